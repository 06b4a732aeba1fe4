/*
 * Collects sign-up details for an employer account, checks them on the device, asks the user to
 * confirm the contact number, then queues a background registration job and waits for its result
 * over the event bus. Submit passes through three gates in order: the agreement checkbox, isValid,
 * and the confirmation dialog. Only the dialog's positive button shows the loading dialog and
 * enqueues RegisterUserJob. The result arrives as an AccountEvent on the main thread, and on
 * success the returned user id, TAC code and login are handed to VerificationActivity.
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
import android.util.Patterns;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivitySignUpBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.RegisterUserJob;
import com.cylerix.lame.model.Register;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.util.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {
    private int userType;

    /**
     * Launches with a plain intent that carries no extras, so the screen needs no input from its
     * caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SignUpActivity.class));
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    /**
     * Assigned in onCreate; every click handler and event handler reads the form through it, so it
     * must exist before any of them runs.
     */
    private ActivitySignUpBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil both inflates the layout and returns the binding, which is why the
        // listeners are attached only after this line.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setStatusBarGradient();

        // The activity itself listens to all three views, and onClick tells them apart by
        // comparing the clicked view with the binding's views.
        mBinding.submit.setOnClickListener(this);
        mBinding.tnc.setOnClickListener(this);
        mBinding.pp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.tnc) {
            // The terms and privacy links open HTML bundled in res/raw rather than a remote page.
            WebViewActivity.start(this, "file:///android_res/raw/tnc.html");
        } else if (v == mBinding.pp) {
            WebViewActivity.start(this, "file:///android_res/raw/policy.html");
        } else if (v == mBinding.submit) {
            // The checkbox is tested before field validation, so an unchecked box shows only a
            // toast and no field errors.
            if (!mBinding.agree.isChecked()) {
                ToastUtil.show(this, getString(R.string.please_agree_tnc));
                return;
            }
            attemptSignUp();
        }
    }

    private void attemptSignUp() {
        if (isValid()) {
            // The number is read once into a final local, so the positive callback registers the
            // exact number shown in the confirmation message.
            final String contact = mBinding.contactNumber.getText().toString();
            // Ask the user to confirm the number the TAC code will be sent to before registering
            Util.showYesNoDisableCancelAlertDialog(this, getString(R.string.info), String.format(getString(R.string.confirmation_will_send_to_this_number), contact), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loading dialog stays up until one of the two registration event handlers
                    // below dismisses it.
                    showLoadingDialog();
                    String email = mBinding.email.getText().toString();
                    String fullName = mBinding.fullName.getText().toString();
                    String password = mBinding.password.getText().toString();
                    // Every account created from this screen is flagged as employer; the confirm
                    // password is not sent and only serves validation.
                    Register register = new Register().setEmail(email).setFullName(fullName).setPassword(password).setContactNumber(contact).setEmployer(true);
                    // The job runs in the background, and its outcome comes back later as an
                    // AccountEvent rather than a return value.
                    MyApplication.addJobInBackground(new RegisterUserJob(register));
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private boolean isValid() {
        String email = mBinding.email.getText().toString();
        String fullName = mBinding.fullName.getText().toString();
        String password = mBinding.password.getText().toString();
        String confirmPassword = mBinding.confirmPassword.getText().toString();
        String contactNumber = mBinding.contactNumber.getText().toString();

        // Every field is checked instead of stopping at the first failure, so each bad field shows
        // its own error in one pass.
        boolean valid = true;
        if (TextUtils.isEmpty(email)) {
            mBinding.email.setError(getString(R.string.cannot_empty));
            valid = false;

        }

        if (TextUtils.isEmpty(fullName)) {
            mBinding.fullName.setError(getString(R.string.cannot_empty));
            valid = false;
        }

        if (TextUtils.isEmpty(password)) {
            mBinding.password.setError(getString(R.string.cannot_empty));
            valid = false;
        } else {
            // Length counts characters: "12345" fails and "123456" passes.
            if (password.length() < 6) {
                mBinding.password.setError(getString(R.string.password_at_least_6_character));
                valid = false;
            }
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            mBinding.confirmPassword.setError(getString(R.string.cannot_empty));
            valid = false;
        } else {
            // The confirm field gets its own length check, so a short confirm value is flagged
            // even when the password is fine.
            if (confirmPassword.length() < 6) {
                mBinding.confirmPassword.setError(getString(R.string.password_at_least_6_character));
                valid = false;
            }
        }

        if (TextUtils.isEmpty(contactNumber)) {
            mBinding.contactNumber.setError(getString(R.string.cannot_empty));
            valid = false;
        }

        // Format checks run only once every field has passed the emptiness and length checks. For
        // example, email "abc" with password "12345" shows only the password error until the
        // password is fixed.
        if (valid) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                mBinding.email.setError(getString(R.string.invalid_email));
                valid = false;
            }

            // The comparison is exact and case-sensitive, so "Secret1" against "secret1" fails.
            if (!confirmPassword.equals(password)) {
                mBinding.confirmPassword.setError(getString(R.string.password_not_match));
                valid = false;
            }
        }

        return valid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnRegisterUser event) {
        dismissLoadingDialog();
        // The contact number is reread from the field when the event arrives, and event.getLogin()
        // fills the Facebook login argument, which start stores only when it is non-null.
        VerificationActivity.start(this, event.getUserId(), event.getTacCode(), event.getLogin(), mBinding.contactNumber.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnRegisterUserFailed event) {
        // On failure the form keeps its input, so the user can retry after reading the server
        // message.
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, and the activity finishes only on "yes"; the superclass
        // handling is not invoked.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirmation))
                .setMessage(getString(R.string.are_you_sure_exit))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
