/*
 * Shows a menu of three rows and opens the matching editor screen on each tap; it holds no profile
 * data of its own. onCreate binds the layout, sets up a gradient toolbar with a white up arrow,
 * and sends the three rows' clicks to onClick.
 */
package com.cylerix.lame.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityEditProfileBinding;

/**
 * Menu of the profile editors: personal, body and other details.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    private ActivityEditProfileBinding mBinding;

    /**
     * Takes no extras, so any caller with a Context can open the menu this way.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    @Override
    public String activityName() {
        // Reports the runtime class's simple name, so a subclass would report its own name.
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setStatusBarGradient();
        setToolbarTitle(getString(R.string.edit_profile));

        // The activity is the one listener for all three rows, so onClick has to tell them apart
        // by which view was clicked.
        mBinding.personalDetails.setOnClickListener(this);
        mBinding.bodyDetails.setOnClickListener(this);
        mBinding.otherDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view references rather than ids; a click from any other view falls through and
        // does nothing.
        if (v == mBinding.personalDetails) {
            PersonalDetailsActivity.start(this);
        } else if (v == mBinding.bodyDetails) {
            BodyDetailsActivity.start(this);
        } else if (v == mBinding.otherDetails) {
            OtherDetailsActivity.start(this);
        }
    }
}
