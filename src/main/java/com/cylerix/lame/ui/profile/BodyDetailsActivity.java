/*
 * Shows and edits the user's body details (measurements, hair, tattoo, braces, shirt and dress
 * size) and saves them through a background job. onCreate takes the profile from UserHandler; when
 * none is stored, it queues GetUserProfileJob and waits for an OnGetUserProfile event. Either path
 * ends in populateUserData, which fills the fields and reveals the form. Five of the fields are
 * not typed but chosen from string arrays in a list dialog. Save copies every field back into the
 * user object and queues UpdateUserProfileJob, whose success event closes the screen and whose
 * failure event only dismisses the loading dialog.
 */
package com.cylerix.lame.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityBodyDetailsBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.GetUserProfileJob;
import com.cylerix.lame.job.UpdateUserProfileJob;
import com.cylerix.lame.model.User;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BodyDetailsActivity extends BaseActivity {

    private ActivityBodyDetailsBinding mBinding;
    /**
     * Profile edited by this screen; null until it comes from UserHandler or an OnGetUserProfile
     * event, and changed in place when the user saves.
     */
    private User user;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    /**
     * Launches this screen with no extras; all data comes from the stored or fetched profile.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BodyDetailsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_body_details);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setStatusBarGradient();

        mBinding.titleImage.setText(R.string.body_details);
        setToolbarTitle(getString(R.string.body_details));

        // Turning off touch focus on these five fields lets a tap reach onClickListener and open
        // the picker rather than the keyboard, so these fields only hold values taken from the
        // arrays.
        mBinding.currentHairLength.setFocusableInTouchMode(false);
        mBinding.tattoo.setFocusableInTouchMode(false);
        mBinding.braces.setFocusableInTouchMode(false);
        mBinding.shirtSize.setFocusableInTouchMode(false);
        mBinding.dressSize.setFocusableInTouchMode(false);
        mBinding.currentHairLength.setOnClickListener(onClickListener);
        mBinding.tattoo.setOnClickListener(onClickListener);
        mBinding.braces.setOnClickListener(onClickListener);
        mBinding.shirtSize.setOnClickListener(onClickListener);
        mBinding.dressSize.setOnClickListener(onClickListener);

        // The form starts hidden and only populateUserData reveals it, which is what the
        // visibility check in onOptionsItemSelected relies on.
        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);
        user = UserHandler.getUserProfile(this);
        // With no stored profile the fields stay empty until the fetched user arrives in
        // onHandle(OnGetUserProfile).
        if (user == null) {
            MyApplication.addJobInBackground(new GetUserProfileJob());
        } else {
            populateUserData();
        }
    }

    /**
     * Maps each picker field to its dialog title and choices; tattoo and braces both use the
     * yes_no array, which save later reads back by comparing the text with R.string.yes.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBinding.currentHairLength) {
                showSelectionDialog(getString(R.string.current_hair_length), getResources().getStringArray(R.array.hair_length), mBinding.currentHairLength);
            } else if (view == mBinding.tattoo) {
                showSelectionDialog(getString(R.string.tattoo), getResources().getStringArray(R.array.yes_no), mBinding.tattoo);
            } else if (view == mBinding.braces) {
                showSelectionDialog(getString(R.string.braces), getResources().getStringArray(R.array.yes_no), mBinding.braces);
            } else if (view == mBinding.shirtSize) {
                showSelectionDialog(getString(R.string.shirt_size), getResources().getStringArray(R.array.size_list), mBinding.shirtSize);
            } else if (view == mBinding.dressSize) {
                showSelectionDialog(getString(R.string.shoes_size), getResources().getStringArray(R.array.shoes_sizes), mBinding.dressSize);
            }
        }
    };

    /**
     * Builds a list dialog over list; tapping entry which writes list[which] into textView, so
     * which 2 puts the third array string there. Only the view changes here; user is updated when
     * save is pressed.
     */
    private void showSelectionDialog(String title, final String[] list, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list[which]);
            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Makes the save item visible each time the menu is prepared; if menu_all has no such
        // item, findItem returns null and nothing is changed.
        final MenuItem menuItem = menu.findItem(R.id.action_save);
        if(menuItem != null)
            menuItem.setVisible(true);

        return super.onPrepareOptionsMenu(menu);
    }

    private String getDigit(TextView textView) {
        String digit = textView.getText().toString();
        return TextUtils.isEmpty(digit) ? "0" : digit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The container is shown only after populateUserData, so until the user has loaded, save
        // is refused.
        if(item.getItemId() == R.id.action_save && mBinding.container.getVisibility() == View.VISIBLE) {
            showLoadingDialog();

            // Every field is read as currently shown, so fields the user did not touch keep the
            // values populateUserData set.
            String vitalStatistic = mBinding.vitalSatisticFemaleOnly.getText().toString();
            String hairLength = mBinding.currentHairLength.getText().toString();
            String hairColor = mBinding.currentHairColor.getText().toString();
            // Any text other than the yes string (compared ignoring case), including an empty
            // field, is saved as false.
            boolean isTattoo = mBinding.tattoo.getText().toString().equalsIgnoreCase(getString(R.string.yes));
            boolean isBraces = mBinding.braces.getText().toString().equalsIgnoreCase(getString(R.string.yes));
            String shirtSize = mBinding.shirtSize.getText().toString();
            String dressSize = mBinding.dressSize.getText().toString();

            // Each setter returns the user so the calls chain, and this same instance is handed to
            // the job.
            user.setVitalStatistic(vitalStatistic).setHairLength(hairLength)
                    .setHairColor(hairColor).setTattoo(isTattoo)
                    .setBraces(isBraces).setShirtSize(shirtSize).setDressSize(dressSize);

            MyApplication.addJobInBackground(new UpdateUserProfileJob(user));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes user into the views, turning the two booleans into the yes/no strings the pickers
     * use, then shows the form; user must be non-null here.
     */
    private void populateUserData() {
        mBinding.vitalSatisticFemaleOnly.setText(user.getVitalStatistic());
        mBinding.currentHairLength.setText(user.getHairLength());
        mBinding.currentHairColor.setText(user.getHairColor());
        mBinding.tattoo.setText(user.isTattoo() ? getString(R.string.yes) : getString(R.string.no));
        mBinding.braces.setText(user.isBraces() ? getString(R.string.yes) : getString(R.string.no));
        mBinding.shirtSize.setText(user.getShirtSize());
        mBinding.dressSize.setText(user.getDressSize());

        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnGetUserProfile event) {
        // Replaces any earlier user, so a later save sends the fetched profile.
        this.user = event.getUser();
        populateUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUpdateUserProfile event) {
        // On success the message is shown and the screen closes.
        ToastUtil.show(this, event.getMessage());
        dismissLoadingDialog();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUpdateUserProfileFailed event) {
        // On failure the screen stays open with the edits kept in the views and in user, so save
        // can be tapped again.
        ToastUtil.show(this, event.getMessage());
        dismissLoadingDialog();
    }

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus) {
                TextView textView = (TextView)view;
                if(textView.getText().toString().equals("0")) {
                    textView.setText("");
                }
            } else {
                TextView textView = (TextView)view;
                if(TextUtils.isEmpty(textView.getText().toString())) {
                    textView.setText("0");
                }
            }
        }

    };
}
