/*
 * Lets the user change their password: the button runs isValid over three fields, then shows a
 * loading dialog and queues ResetPasswordJob with the current and new password. The outcome comes
 * back as an OnResetPassword or OnResetPasswordFailed event. Both handlers dismiss the dialog and
 * show the event's message, and only success closes the screen.
 */
package com.cylerix.lame.ui.profile;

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
import com.cylerix.lame.databinding.ActivityChangePasswordBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.ResetPasswordJob;
import com.cylerix.lame.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePasswordActivity extends BaseActivity {

    private ActivityChangePasswordBinding mBinding;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);

        setStatusBarGradient();
        setToolbarTitle(getString(R.string.change_password));
        mBinding.changePassword.setOnClickListener(onClickListener);
        // The layout's own back button just finishes the activity, with no confirmation.
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == mBinding.changePassword) {
                // When the input is invalid, errors stay on the fields and nothing is sent, so no
                // loading dialog is opened.
                if(isValid()) {
                    showLoadingDialog();
                    String currentPassword = mBinding.currentPassword.getText().toString();
                    String newPassword = mBinding.newPassword.getText().toString();
                    MyApplication.addJobInBackground(new ResetPasswordJob(currentPassword, newPassword));
                }
            }
        }
    };

    /**
     * Checks all three fields so each empty one gets its own error instead of stopping at the
     * first. The match check runs only when none is empty: new "abc" with confirm "abd" puts
     * password_not_match on confirmPassword, while an empty confirm shows only cannot_empty.
     */
    private boolean isValid() {
        boolean isValid = true;

        String currentPassword = mBinding.currentPassword.getText().toString();
        String newPassword = mBinding.newPassword.getText().toString();
        String confirmPassword = mBinding.confirmPassword.getText().toString();

        if(TextUtils.isEmpty(currentPassword)) {
            mBinding.currentPassword.setError(getString(R.string.cannot_empty));
            isValid = false;
        }

        if(TextUtils.isEmpty(newPassword)) {
            mBinding.newPassword.setError(getString(R.string.cannot_empty));
            isValid = false;
        }

        if(TextUtils.isEmpty(confirmPassword)) {
            mBinding.confirmPassword.setError(getString(R.string.cannot_empty));
            isValid = false;
        }

        if(isValid && !confirmPassword.equals(newPassword)) {
            mBinding.confirmPassword.setError(getString(R.string.password_not_match));
            isValid = false;
        }

        return isValid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnResetPassword event) {
        // On success the dialog is dismissed, the event's message is shown and the screen closes.
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnResetPasswordFailed event) {
        // On failure the screen and the typed passwords stay, so the user can correct them and try
        // again.
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }
}
