/*
 * Shows a read-only profile for one employee passed in by the caller. start turns the User into
 * JSON and puts it in the intent; onCreate sets up the layout and toolbar, wires the link views in
 * initView, then rebuilds the User and fills the views in populateUserData. initView must run
 * after setContentView because both listeners read mBinding. The listeners read the link text when
 * they fire, so they act on whatever populateUserData later wrote. A User that cannot be rebuilt
 * leaves the fields empty and shows a toast, and the screen stays open.
 */
package com.cylerix.lame.ui.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityEmployeeDetailsBinding;
import com.cylerix.lame.model.Constant;
import com.cylerix.lame.model.User;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.SocialUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.PhotoViewPagerActivity;

public class EmployeeDetailsActivity extends BaseActivity {

    /**
     * Intent extra key that start writes and onCreate reads; both sides must use the same key.
     */
    private static final String USER = "user";
    private ActivityEmployeeDetailsBinding mBinding;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    /**
     * The User goes across as a JSON string, not as the object itself, and onCreate rebuilds it
     * with User.deserialize.
     */
    public static void start(Context context, User user) {
        Intent starter = new Intent(context, EmployeeDetailsActivity.class);
        starter.putExtra(USER, user.toJson());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_employee_details);

        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle(getString(R.string.employee));

        initView();

        // deserialize can return null here, for example when the extra is missing. That case shows
        // a toast instead of populating the views.
        User user = User.deserialize(getIntent().getStringExtra(USER));
        if (user != null) {
            populateUserData(user);
        } else {
            ToastUtil.show(this, getString(R.string.invalid_user));
        }
    }

    private void initView() {
        // One handler serves both links and tells them apart by comparing the clicked view. A tap
        // on any other view leaves url null, so nothing is started.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = null;
                if (view == mBinding.facebookLink) {
                    url = mBinding.facebookLink.getText().toString();
                } else if (view == mBinding.instagramLink) {
                    url = mBinding.instagramLink.getText().toString();
                }
                // Empty link text, such as a profile with no Facebook link, opens nothing.
                if (!TextUtils.isEmpty(url)) {
                    Intent i = SocialUtil.getOpenSocialMediaIntent(EmployeeDetailsActivity.this, url);
                    startActivity(i);
                }
            }
        };

        // A long press copies the link text to the clipboard. The clip label names which link it
        // is.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String type = "";
                String link = "";
                if (view == mBinding.facebookLink) {
                    type = getString(R.string.facebook_link);
                    link = mBinding.facebookLink.getText().toString();
                } else if (view == mBinding.instagramLink) {
                    type = getString(R.string.instagram_link);
                    link = mBinding.instagramLink.getText().toString();
                }
                // getSystemService may return null. In that case nothing is copied and no toast is
                // shown, but the press is still consumed.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(type, link);
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.show(EmployeeDetailsActivity.this, getString(R.string.link_copied));
                }
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the click listener and open the link.
                return true;
            }
        };

        // OR-ing in the underline flag keeps whatever paint flags the view already has and only
        // adds underlining.
        mBinding.facebookLink.setPaintFlags(mBinding.facebookLink.getPaintFlags() | Paint
                .UNDERLINE_TEXT_FLAG);
        mBinding.instagramLink.setPaintFlags(mBinding.instagramLink.getPaintFlags() | Paint
                .UNDERLINE_TEXT_FLAG);

        mBinding.facebookLink.setOnClickListener(onClickListener);
        mBinding.instagramLink.setOnClickListener(onClickListener);

        mBinding.facebookLink.setOnLongClickListener(onLongClickListener);
        mBinding.instagramLink.setOnLongClickListener(onLongClickListener);

    }

    private void populateUserData(final User user) {
        //load user profile picture
        ImageLoader.glideImageLoadCenterCrop(mBinding.image, R.drawable.user_placeholder,
                user.getProfilePicture());
        mBinding.name.setText(user.getFullName());
        mBinding.contactNo.setText(user.getContactNumber());
        mBinding.email.setText(user.getEmail());
        // The IC number is masked by replacing its last four characters with asterisks. For
        // example, ABCDEFGH shows as ABCD****. A value of four characters or fewer shows as just
        // ****. A null value leaves the field as the layout set it.
        String ic = user.getIcNo();
        if (ic != null) {
            mBinding.icNo.setText((ic.length() > 4 ? ic.substring(0, ic.length() - 4) : "") + "****");
        }
        mBinding.dob.setText(Util.getDisplayDate(user.getDateOfBirth()));
        mBinding.race.setText(user.getRace());
        mBinding.nationality.setText(user.getNationality());
        mBinding.gender.setText(user.getGender());
        // Weight, height and hair length are numeric and go through String.valueOf, unlike the
        // other fields, which are strings already.
        mBinding.weight.setText(String.valueOf(user.getWeight()));
        mBinding.height.setText(String.valueOf(user.getHeight()));
        mBinding.hairLength.setText(String.valueOf(user.getHairLength()));
        mBinding.hairColor.setText(user.getHairColor());
        mBinding.vitalStatistic.setText(user.getVitalStatistic());
        // The tattoo and braces flags appear as the localized yes or no strings.
        mBinding.tattoo.setText(user.isTattoo() ? getString(R.string.yes) : getString(R.string.no));
        mBinding.braces.setText(user.isBraces() ? getString(R.string.yes) : getString(R.string.no));
        mBinding.shirtSize.setText(user.getShirtSize());
        mBinding.dressSize.setText(user.getDressSize());
        mBinding.transportationMethod.setText(user.getTransportationMethod());
        mBinding.facebookLink.setText(user.getFacebookLink());
        mBinding.instagramLink.setText(user.getInstagramLink());
        mBinding.emergencyContact.setText(user.getEmergencyContact());
        mBinding.freelanceExperience.setText(user.getFreelanceExperience());
        mBinding.aboutMe.setText(user.getAboutMe());
        mBinding.address.setText(user.getAddress());
        // The state is an object, and only its name is shown. A null state leaves the field
        // untouched.
        Constant state = user.getState();
        if (state != null) {
            mBinding.state.setText(state.getName());
        }

        // Tapping the photo opens the full-screen viewer at index 0 with the single profile
        // picture. user is final so this inner listener can capture it.
        mBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewPagerActivity.start(EmployeeDetailsActivity.this,
                        user.getFullName(), 0, user.getProfilePicture());
            }
        });
    }
}
