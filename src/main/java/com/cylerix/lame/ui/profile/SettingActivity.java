/*
 * Shows the settings screen: links to the terms, policy and change password screens, an app
 * version label, and a notification switch whose state is saved through UserHandler. The change
 * password entry is hidden for non-employer accounts whose stored profile has a Facebook ID.
 */
package com.cylerix.lame.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivitySettingBinding;
import com.cylerix.lame.util.PolicyWebViewActivity;
import com.cylerix.lame.util.TnCWebView;
import com.cylerix.lame.util.UserHandler;

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding mBinding;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        setStatusBarGradient();
        setToolbarTitle(getString(R.string.setting));
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A single tinted drawable object is set as the end icon on all three rows. Its MULTIPLY
        // filter darkens the chevron with the black50 color.
        Drawable drawableArrow = ContextCompat.getDrawable(this, R.drawable.ic_chevron_right_wrapper);
        drawableArrow.setColorFilter(ContextCompat.getColor(this, R.color.black50), PorterDuff.Mode.MULTIPLY);

        mBinding.tnc.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
        mBinding.pp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);
        mBinding.changePassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableArrow, null);

        // The version label is a fixed literal and is not read from the package info.
        mBinding.version.setText("1.0.11");

        mBinding.tnc.setOnClickListener(onClickListener);
        mBinding.pp.setOnClickListener(onClickListener);
        mBinding.changePassword.setOnClickListener(onClickListener);

        // The listener is attached before the stored value is applied. If setChecked changes the
        // switch, the listener fires and saves that same value back.
        mBinding.notificationSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        mBinding.notificationSwitch.setChecked(UserHandler.getEnabledNotification(this));

        // Non-employer accounts with a non-empty Facebook ID lose both the row and its divider;
        // all other accounts keep them.
        if(!UserHandler.getIsEmployer(this) && !TextUtils.isEmpty(UserHandler.getUserProfile(this).getFacebookId())){
            // Hide change password item
            mBinding.changePassword.setVisibility(View.GONE);
            mBinding.changePasswordDivider.setVisibility(View.GONE);
        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Each toggle is saved at once, with no separate save step.
            UserHandler.setEnabledNotification(SettingActivity.this, isChecked);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBinding.tnc) {
                // The row's own label is passed as the page title, together with a URL for an HTML
                // file bundled in the app's raw resources.
                TnCWebView.start(SettingActivity.this, mBinding.tnc.getText().toString(), "file:///android_res/raw/tnc.html");
            } else if (view == mBinding.pp) {
                PolicyWebViewActivity.start(SettingActivity.this, mBinding.pp.getText().toString(), "file:///android_res/raw/policy.html");
            } else if (view == mBinding.changePassword) {
                ChangePasswordActivity.start(SettingActivity.this);
            }
        }
    };
}
