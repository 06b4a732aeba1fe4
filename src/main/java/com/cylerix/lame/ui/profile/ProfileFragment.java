/*
 * Shows the signed-in account's profile, with one layout for employers (company details and
 * credit) and another for other users (personal details). Each refresh draws whatever UserHandler
 * has stored straight away and queues a background job to fetch fresh data. The fetched data comes
 * back as EventBus events, handled on the main thread only while the fragment is registered
 * between onStart and onStop. Taps are routed by one shared listener to other screens, to the
 * photo picker and upload, or to logout, which clears local account state and returns to login.
 */
package com.cylerix.lame.ui.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.cylerix.lame.BaseFragment;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.FragmentProfileBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.GetMyCompanyJob;
import com.cylerix.lame.job.GetUserProfileJob;
import com.cylerix.lame.job.LogoutJob;
import com.cylerix.lame.job.UploadProfilePhotoJob;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.User;
import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.ui.wallet.EWalletActivity;
import com.cylerix.lame.util.ChatNotificationHandler;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.WebViewActivity;
import com.facebook.login.LoginManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragment extends BaseFragment {

    /**
     * Holds the inflated layout's views; it is set in onCreateView, and every populate method
     * writes through it, so none of them may run before inflation.
     */
    private FragmentProfileBinding mBinding;

    @Override
    public String fragmentName() {
        return getClass().getSimpleName();
    }

    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        // Runs after inflation because the cached data is written straight into mBinding; each
        // call also queues a fresh fetch job.
        checkHasUserData();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.titleImage.setText(R.string.profile);
        mBinding.creditTv.setVisibility(View.VISIBLE);
        mBinding.editCompany.setOnClickListener(onClickListener);
        mBinding.postedJob.setOnClickListener(onClickListener);
        mBinding.ewallet.setOnClickListener(onClickListener);
        mBinding.editProfile.setOnClickListener(onClickListener);
        mBinding.favoriteJob.setOnClickListener(onClickListener);
        mBinding.jobApplied.setOnClickListener(onClickListener);
        mBinding.inbox.setOnClickListener(onClickListener);
        mBinding.faq.setOnClickListener(onClickListener);
        mBinding.setting.setOnClickListener(onClickListener);
        mBinding.profile.setOnClickListener(onClickListener);
        mBinding.logout.setOnClickListener(onClickListener);
        mBinding.details.setMovementMethod(new ScrollingMovementMethod());
        mBinding.details1.setMovementMethod(new ScrollingMovementMethod());
        // The employer flag chooses which container is shown and which one the LL block is placed
        // below, so the same layout serves both account types.
        if (UserHandler.getIsEmployer(getActivity())) {
            mBinding.companyContainer.setVisibility(View.VISIBLE);
            mBinding.tokenLayout.setVisibility(View.VISIBLE);
            mBinding.creditTv.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.company_container);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.LL);
            mBinding.LL.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.user_container);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.LL);
            mBinding.creditTv.setVisibility(View.GONE);
            mBinding.LL.setLayoutParams(params);
            mBinding.userContainer.setVisibility(View.VISIBLE);
            mBinding.tokenLayout.setVisibility(View.VISIBLE);
        }
        // checkHasUserData is called again here, in onActivityCreated and in onResume, so one
        // fragment start can queue several fetch jobs.
        checkHasUserData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkHasUserData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the first picked image only, since the picker is opened in single mode; a null or
        // empty list, such as after a cancelled pick, leaves the photo unchanged.
        List<Image> images = ImagePicker.getImages(data);
        if (images != null && !images.isEmpty()) {
            String imagePath = images.get(0).getPath();
            // The local file is shown at once as a preview. The success event later reloads the
            // photo from the upload result.
            ImageLoader.glideImageLoadCenterCrop(mBinding.profile, imagePath);
            ToastUtil.show(getActivity(), getString(R.string.uploading_photo));
            MyApplication.addJobInBackground(new UploadProfilePhotoJob(imagePath));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Detaching and re-attaching rebuilds the view, which reruns onCreateView and onViewCreated
     * and so refreshes the data each time the page becomes visible. getFragmentManager is null
     * while the fragment is not attached, so the rebuild is skipped then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            if (getFragmentManager() != null)
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUploadProfilePicture event) {
        // The event's message is used as the image source for the uploaded photo.
        ImageLoader.glideImageLoadCenterCrop(mBinding.profile, event.getMessage());
        ToastUtil.show(getActivity(), getString(R.string.upload_photo_success));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnUploadProfilePictureFailed event) {
        ToastUtil.show(getActivity(), event.getMessage());
    }

    /**
     * One listener serves every tappable view and tells them apart by identity comparison with the
     * binding's fields.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBinding.setting) {
                SettingActivity.start(getActivity());
            } else if (view == mBinding.editProfile) {
                EditProfileActivity.start(getActivity());
            } else if (view == mBinding.favoriteJob) {
                // The two job list entries open the same activity and differ only in the value
                // passed, 3 here and 4 below.
                JobListActivity.start(getActivity(), 3);
            } else if (view == mBinding.jobApplied) {
                JobListActivity.start(getActivity(), 4);
            } else if (view == mBinding.inbox) {
                // Inbox has no action here
            } else if (view == mBinding.faq) {
                WebViewActivity.start(getActivity(), "file:///android_res/raw/faq.html");


            } else if (view == mBinding.editCompany) {
                EditCompanyActivity.start(getActivity());
            } else if (view == mBinding.postedJob) {
                PostedJobActivity.start(getActivity());
            } else if (view == mBinding.profile) {
                // The picker opens only when both camera and storage read permissions are granted.
                // Otherwise both are requested with request code 0, and this tap does not open the
                // picker.
                if (ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker.create(ProfileFragment.this)
                            .returnMode(ReturnMode.ALL)
                            .folderMode(true)
                            .single()
                            .toolbarFolderTitle(getString(R.string.folder))
                            .toolbarImageTitle(getString(R.string.tap_to_select))
                            .start(0);
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                }
            } else if (view == mBinding.logout) {
                new AlertDialog.Builder(getContext())
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to logout?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // The access token is read before UserHandler.clearAll runs
                                // further down, so LogoutJob still gets it.
                                String token = UserHandler.getAccessToken(getActivity());
                                MyApplication.addJobInBackground(new LogoutJob(token));

                                ChatNotificationHandler.clearUnreadChat(getActivity());
                                // Signs out of the Facebook SDK session too, so the next login
                                // does not reuse it.
                                LoginManager.getInstance().logOut();
                                UserHandler.clearAll(getActivity());
                                // Login is started before this activity is finished, so the
                                // profile screen does not stay in the back stack.
                                LoginActivity.restart(getActivity());
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();


            } else if (view == mBinding.ewallet) {
                EWalletActivity.start(getActivity());
            }

        }
    };


    /**
     * Employer header: the credit balance goes into the token view as plain digits, for example 25
     * becomes "25". A null name is shown as the text "null".
     */
    private void populateUserData(String imageUrl, String name, int credit) {
        populateUserData(imageUrl);
        mBinding.token.setText(String.valueOf(credit));
        mBinding.name.setText(String.valueOf(name));
    }

    /**
     * A null or empty URL is skipped, so the current photo, such as a local preview, stays in
     * place.
     */
    private void populateUserData(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl))
            ImageLoader.glideImageLoadCenterCrop(mBinding.profile, imageUrl);
    }

    /**
     * Fills the person layout. The token view is reused for the contact number with "+6" put in
     * front, so "123456" shows as "+6123456". String concatenation turns null fields into the text
     * "null".
     */
    private void populateUserData(String name, String contactNo, String dateOfBirth, String gender,
                                  String address, String race, String nationality) {
        mBinding.name.setText(String.valueOf(name));
        mBinding.token.setText("+6" + contactNo);
        mBinding.details1.setText("- Date of Birth: " + dateOfBirth + "\n" +
                "- Gender: " + gender + "\n" +
                "- Address: " + address + "\n" +
                "- Race: " + race + "\n" +
                "- Nationality: " + nationality);
    }

    /**
     * In employer mode the details view lists the company's registration number and contacts.
     */
    private void populateUserData(String contactOffice, String registrationNo, String address, String contactName, String contactNo, String email) {
        // Builds one six-line block of text. Each field is joined as is, so a missing value shows
        // as "null".
        mBinding.details.setText("- Registration No.: " + registrationNo + "\n" +
                "- Email: " + email + "\n" +
                "- Address: " + address + "\n" +
                "- Contact Person: " + contactName + "\n" +
                "- Contact (Mobile): " + contactNo + "\n" +
                "- Contact (Office): " + contactOffice);
    }

    /**
     * The cached profile or company is shown first when present, and the fetch job is queued
     * either way. With no cache, the views stay empty until the matching event arrives.
     */
    private void checkHasUserData() {
        if (UserHandler.getIsEmployer(getActivity())) {
            Company company = UserHandler.getCompany(getActivity());
            MyApplication.addJobInBackground(new GetMyCompanyJob());
            if (company != null) {
                populateCompany(company);
            }
        } else {
            User profile = UserHandler.getUserProfile(getActivity());
            MyApplication.addJobInBackground(new GetUserProfileJob());
            if (profile != null) {
                // The person layout hides the credit label and swaps details for details1;
                // populateCompany swaps them back the other way.
                mBinding.creditTv.setVisibility(View.GONE);
                mBinding.details1.setVisibility(View.VISIBLE);
                mBinding.details.setVisibility(View.GONE);
                populateUserData(profile.getFullName(), profile.getContactNumber(), profile.getDateOfBirth(),
                        profile.getGender(), profile.getAddress(), profile.getRace(), profile.getNationality());
                populateUserData(profile.getProfilePicture());
            }
        }
    }

    /**
     * Shows the company's lines in place of the person's; the cached and the fetched company both
     * come through here.
     */
    private void populateCompany(Company company) {
        // Sets the same visibility as the employer branch, so fetched and cached company data look
        // the same on screen.
        mBinding.creditTv.setVisibility(View.VISIBLE);
        mBinding.details.setVisibility(View.VISIBLE);
        mBinding.details1.setVisibility(View.GONE);
        populateUserData(company.getImage(), company.getName(), company.getCreditBalance());
        populateUserData(company.getContactOffice(), company.getRegistrationNo(), company.getAddress(),
                company.getContactPerson(), company.getContactNumber(), company.getEmail());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means the data is redrawn and refetched after returning from the edit
        // screens.
        checkHasUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnGetUserProfile event) {
        // Fills the same views as the cached path in checkHasUserData, but leaves visibility as it
        // is.
        populateUserData(event.getUser().getFullName(), event.getUser().getContactNumber(),
                event.getUser().getDateOfBirth(), event.getUser().getGender(), event.getUser().getAddress(), event.getUser().getRace(), event.getUser().getNationality());
        populateUserData(event.getUser().getProfilePicture());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnGetMyCompany event) {
        populateCompany(event.getCompany());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so fetch and upload events that arrive while
        // the fragment is stopped are not handled.
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBusUtil.unregister(this);
    }

}
