/*
 * Edits a few optional profile fields of the signed-in user: transport method, social links,
 * freelance experience and an about-me text. onCreate uses the profile held by UserHandler, or
 * requests it with GetUserProfileJob and fills the form when AccountEvent.OnGetUserProfile
 * arrives. The save menu item copies the form back into that User object and posts
 * UpdateUserProfileJob. The success event closes the screen, and the failure event keeps it open
 * so the user can try again.
 */
package com.cylerix.lame.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityOtherDetailsBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.GetUserProfileJob;
import com.cylerix.lame.job.UpdateUserProfileJob;
import com.cylerix.lame.model.User;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherDetailsActivity extends BaseActivity {

    private ActivityOtherDetailsBinding mBinding;
    /**
     * The profile being edited. It stays null until the cached profile is found or the fetch event
     * arrives, and saving writes into this same object.
     */
    private User user;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, OtherDetailsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_other_details);

        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setStatusBarGradient();
        mBinding.titleImage.setText(R.string.other_details);
        setToolbarTitle(getString(R.string.other_details));

        // Making the transport field unfocusable in touch mode means a tap goes to the click
        // listener and opens the choice dialog, not the keyboard.
        mBinding.transportationMethod.setFocusableInTouchMode(false);
        mBinding.transportationMethod.setOnClickListener(onClickListener);

        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);

        // A cached profile fills the form at once. Otherwise the form stays in its loading state
        // until the fetch event arrives.
        user = UserHandler.getUserProfile(this);
        if (user == null) {
            MyApplication.addJobInBackground(new GetUserProfileJob());
        } else {
            populateUserData();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.transportationMethod) {
                showSelectionDialog(getString(R.string.transportation_method), getResources().getStringArray(R.array.transport_list), mBinding.transportationMethod);
            }
        }
    };

    /**
     * Builds a single-choice list dialog. Picking an entry writes that string into textView, and
     * the dialog is dismissed by AlertDialog's default item behaviour.
     */
    private void showSelectionDialog(String title, final String[] list, final TextView textView) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(title);

        adb.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list[which]);
            }
        });
        adb.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_all may be shared with other screens, so the save item is shown explicitly here.
        MenuItem menuItem = menu.findItem(R.id.action_save);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_save) {
            // setListShown is called with true only in populateUserData, so a visible container
            // means user was loaded. Before that, the press returns false and does nothing.
            if (mBinding.container.getVisibility() == View.VISIBLE) {
                showLoadingDialog();
                String transportationMethod = mBinding.transportationMethod.getText().toString();
                String facebookLinkOptional = mBinding.facebookLinkOptional.getText().toString();
                String instagramLinkOptional = mBinding.instagramLinkOptional.getText().toString();
                String freelanceExperience = mBinding.freelanceExperience.getText().toString();
                String aboutMe = mBinding.aboutMe.getText().toString();

                // The setters change user in place before the server answers, so on failure the
                // object already holds the edited values.
                user.setTransportationMethod(transportationMethod)
                        .setFacebookLink(facebookLinkOptional)
                        .setInstagramLink(instagramLinkOptional)
                        .setFreelanceExperience(freelanceExperience)
                        .setAboutMe(aboutMe);

                MyApplication.addJobInBackground(new UpdateUserProfileJob(user));
            } else {
                return false;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void populateUserData() {
        mBinding.transportationMethod.setText(user.getTransportationMethod());
        mBinding.facebookLinkOptional.setText(user.getFacebookLink());
        mBinding.instagramLinkOptional.setText(user.getInstagramLink());
        mBinding.freelanceExperience.setText(user.getFreelanceExperience());
        mBinding.aboutMe.setText(user.getAboutMe());
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnGetUserProfile event) {
        // The fetched profile replaces user, and the form is filled from it.
        user = event.getUser();
        populateUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUpdateUserProfile event) {
        ToastUtil.show(this, event.getMessage());
        dismissLoadingDialog();
        // Finishing only on success means a failed update leaves the form and its edits in place.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUpdateUserProfileFailed event) {
        ToastUtil.show(this, event.getMessage());
        dismissLoadingDialog();
    }

}
