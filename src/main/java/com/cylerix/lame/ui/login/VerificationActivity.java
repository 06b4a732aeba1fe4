/*
 * Verifies a newly registered user's contact number by TAC code and lets the user resend the code,
 * optionally to a changed number. start packs the user id, expected code, contact number and an
 * optional Facebook login as JSON into the intent, and onCreate unpacks them into fields shared by
 * the click and event handlers. Submit checks the typed code against the stored tacCode before
 * queueing VerifyTacCodeJob, while a resend queues ResendTacCodeJob, whose success event replaces
 * tacCode. After verification, a Facebook sign-up continues into FacebookLoginJob, whose login
 * events close the screen; other sign-ups return to the login screen.
 */
package com.cylerix.lame.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityTacCodeBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.FacebookLoginJob;
import com.cylerix.lame.job.ResendTacCodeJob;
import com.cylerix.lame.job.VerifyTacCodeJob;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These keys are written by start and read back in onCreate, so both sides must use the same
     * constants.
     */
    private static final String USER_ID = "user_id";
    private static final String TAC_CODE = "tac_code";
    private static final String FACEBOOK_LOGIN_INFO = "facebook_login_info";
    private static final String CONTACT_NO = "contact_no";

    public static void start(Context context, int userId, String tacCode, Login facebookLogin, String contactNo) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(TAC_CODE, tacCode);
        intent.putExtra(CONTACT_NO, contactNo);

        // When facebookLogin is null no extra is written, and onCreate then leaves the field null.
        if (facebookLogin != null) {
            intent.putExtra(FACEBOOK_LOGIN_INFO, facebookLogin.toJson());
        }
        context.startActivity(intent);
    }

    @Override
    public String activityName() {
        return null;
    }

    private ActivityTacCodeBinding binding;
    private int userId;
    /**
     * Starts from the intent and is replaced on each successful resend, so only the latest code
     * passes isValid.
     */
    private String tacCode;
    /**
     * Overwritten when the resend dialog is confirmed, so the label and the next resend prefill
     * show the changed number.
     */
    private String contactNo;
    /**
     * Non-null only when the intent carried a Facebook login; it picks the branch taken in the
     * OnVerifyTacCode handler.
     */
    private Login facebookLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tac_code);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();

        // A missing extra yields 0.
        userId = getIntent().getIntExtra(USER_ID, 0);
        tacCode = getIntent().getStringExtra(TAC_CODE);
        contactNo = getIntent().getStringExtra(CONTACT_NO);
        binding.label.setText("We have sent TAC code to " + contactNo + " via SMS for contact number verifications");
        String login = getIntent().getStringExtra(FACEBOOK_LOGIN_INFO);
        // isEmpty covers both a missing extra (null) and an empty string.
        if (!TextUtils.isEmpty(login)) {
            facebookLogin = Login.deserialize(login);
        }
        binding.resend.setOnClickListener(this);
        binding.submit.setOnClickListener(this);
    }

    private boolean isValid() {
        String tac = binding.tacCode.getText().toString();
        boolean valid = true;
        if (TextUtils.isEmpty(tac)) {
            binding.tacCode.setError(getString(R.string.cannot_empty));
            valid = false;
        } else if (tac.length() != 6) {
            binding.tacCode.setError(getString(R.string.wrong_verification));
            valid = false;
        }

        // The entered code is checked against the code received from the server
        if (valid && !tacCode.equalsIgnoreCase(tac)) {
            binding.tacCode.setError(getString(R.string.wrong_verification));
            valid = false;
        }

        return valid;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.resend) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.change_contact, null);
            final EditText contactNoField = view.findViewById(R.id.contact_number);
            // The resend dialog also lets the user change the number, because the field is
            // prefilled with the current contactNo.
            contactNoField.setText(contactNo);
            builder.setView(view);
            builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoadingDialog();
                    // The number and the label are updated before the job's result is known, so
                    // they show the new number even if the resend later fails.
                    contactNo = contactNoField.getText().toString();
                    MyApplication.addJobInBackground(new ResendTacCodeJob(userId, contactNo));
                    binding.label.setText("We have sent TAC code to " + contactNo + " via SMS for contact number verifications");
                }
            });
            // Cancel adds nothing to the dialog's default dismissal.
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else if (v == binding.submit) {
            if (!isValid()) {
                return;
            }
            showLoadingDialog();
            String tac = binding.tacCode.getText().toString();
            // The server receives the typed text only after it has matched locally.
            MyApplication.addJobInBackground(new VerifyTacCodeJob(userId, tac));
        }
    }

    /**
     * In the Facebook branch the loading dialog is left up, because the OnLogin and OnLoginFailed
     * handlers dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnVerifyTacCode event) {
        // Users who signed up through Facebook are logged in directly after verification
        if (facebookLogin != null && !TextUtils.isEmpty(facebookLogin.getFacebookId())) {
            MyApplication.addJobInBackground(new FacebookLoginJob(facebookLogin, false));
        } else {
            dismissLoadingDialog();
            ToastUtil.show(this, event.getMessage());
            LoginActivity.restart(this);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnVerifyTacCodeFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnResendTacCode event) {
        dismissLoadingDialog();
        // The input is cleared along with the code swap, so a code typed earlier is not submitted
        // against the new one.
        tacCode = event.getTacCode();
        binding.tacCode.setText("");
        ToastUtil.show(this, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnResendTacCodeFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnLogin event) {
        dismissLoadingDialog();
        MainActivity.start(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnLoginFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
        LoginActivity.restart(this);
        finish();
    }
}
