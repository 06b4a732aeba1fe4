/*
 * Completes the Facebook sign-up by adding a contact number to the Facebook Login data. The Login
 * from the previous screen travels as JSON in an intent extra and is rebuilt in onCreate. On
 * submit, the number is set on it and FacebookLoginJob is queued with the flag true. The job's
 * answer arrives as AccountEvent events: a registration moves on to verification, a login goes to
 * MainActivity, and a failure leaves the form for another try.
 */
package com.cylerix.lame.ui.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityPhoneNoVerificationBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.FacebookLoginJob;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers a new Facebook user: asks for the contact number and sends it with the Facebook login
 * data. The TAC code for that number is then checked by VerificationActivity.
 */
public class PhoneNoVerificationActivity extends BaseActivity {
    /**
     * Intent extra key holding the Facebook Login as JSON, written by start and read in onCreate.
     */
    private static final String FACEBOOK_LOGIN_INFO = "facebook_login_info";

    private ActivityPhoneNoVerificationBinding mBinding;
    private Login login;

    public static void start(Context context, Login facebookLogin) {
        Intent intent = new Intent(context, PhoneNoVerificationActivity.class);
        // Passed as JSON text rather than as the object itself, so Login is rebuilt with
        // deserialize on the other side.
        intent.putExtra(FACEBOOK_LOGIN_INFO, facebookLogin.toJson());
        context.startActivity(intent);
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_no_verification);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle(getString(R.string.contact_number));

        // Deserialized once per creation. Each submit sets the typed number on this same object,
        // so a second submit after a failure overwrites the first number.
        login = Login.deserialize(getIntent().getStringExtra(FACEBOOK_LOGIN_INFO));
        mBinding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contactNumber = mBinding.contactNumber.getText().toString();
                // An empty number stops here with an inline error, before any dialog or job.
                if (TextUtils.isEmpty(contactNumber)) {
                    mBinding.contactNumber.setError(getString(R.string.cannot_empty));
                    return;
                }
                showLoadingDialog();
                MyApplication.addJobInBackground(new FacebookLoginJob(login.setContactNumber(contactNumber), true));
            }
        });
    }

    /**
     * This step is done once the code is sent, so it closes; back from verification returns to
     * login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnRegisterUser event) {
        dismissLoadingDialog();
        VerificationActivity.start(this, event.getUserId(), event.getTacCode(), event.getLogin(), event.getContactNo());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnLogin event) {
        dismissLoadingDialog();
        MainActivity.start(this);
        finish();
    }

    /**
     * Failure keeps the typed number so the user can correct it and submit again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnLoginFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }
}
