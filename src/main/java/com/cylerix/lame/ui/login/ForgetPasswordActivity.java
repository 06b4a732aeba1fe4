/*
 * Sends a password reset request for the typed email as a background job and reports the server's
 * answer. The click handler checks that the field is filled, shows a loading dialog and queues
 * ForgetPasswordJob. The result comes back as an AccountEvent on the main thread, where each
 * handler hides the dialog and shows the message. Success closes the screen, while failure keeps
 * it open so the email can be corrected and sent again.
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
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityForgetPasswordBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.ForgetPasswordJob;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks the server to reset the password of the account with the given email and shows its answer.
 */
public class ForgetPasswordActivity extends BaseActivity {

    private ActivityForgetPasswordBinding mBinding;

    /**
     * Opens the screen with no extras, since it needs no input.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle(getString(R.string.forget_password));

        mBinding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mBinding.email.getText().toString();
                // An empty field stops here with an inline error, before any dialog is shown or
                // job queued.
                if (TextUtils.isEmpty(email)) {
                    mBinding.email.setError(getString(R.string.cannot_empty));
                    return;
                }
                showLoadingDialog();
                // The Login model carries only the email here, with no password set.
                MyApplication.addJobInBackground(new ForgetPasswordJob(new Login().setEmail(email)));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnForgetPassword event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnForgetPasswordFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }
}
