/*
 * Shows one job position handed over as JSON in the launching intent, filling text, an image and a
 * map marker from it, and adapting the controls to whether the signed-in user is the employer who
 * owns the position, another employer, or a job seeker. Refreshes are queued as background jobs
 * through MyApplication.addJobInBackground, and their results come back as PositionEvent messages
 * to the onHandle subscribers on the main thread, which update views, stop the swipe spinner and
 * dismiss the loading dialog. All of these share the position field, whose id drives every
 * request. After an edit screen returns, a result intent with "should_refresh" is set for the
 * caller.
 */
package com.cylerix.lame.ui.job;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityJobDetailsBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.ApplyJobJob;
import com.cylerix.lame.job.FavouriteJob;
import com.cylerix.lame.job.GetApplicationStatusJob;
import com.cylerix.lame.job.GetPositionByPositionIdJob;
import com.cylerix.lame.job.IsFavouriteJob;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.Constant;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.profile.PersonalDetailsActivity;
import com.cylerix.lame.util.ImageLoader;
import com.cylerix.lame.util.PermissionUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobDetailsActivity extends BaseActivity {
    private ActivityJobDetailsBinding mBinding;

    private SupportMapFragment mSupportMapFragment;
    private GoogleMap googleMap;
    private AppCompatActivity activity;
    /**
     * Set after the first location permission request; nothing here sets it back to false, so a
     * new prompt needs a new activity instance.
     */
    private boolean requested = false;
    /**
     * Deserialized in onCreate and replaced when OnGetPositionByJobId arrives; every background
     * job and every id comparison in the handlers reads its id.
     */
    private Position position;

    private static final String POSITION = "position";
    /**
     * Taken once from the original position in onCreate and not updated by later refreshes; the
     * offset listener shows it as the title when the app bar is fully collapsed.
     */
    private String companyName;
    /**
     * Public key under which setShouldRefreshIntent returns the updated position JSON to the
     * caller.
     */
    public static final String JOB_POSITION = "job_position";
    /**
     * Becomes true once an edit screen returns, and stays true; from then on every fetched
     * position is also written into the result intent.
     */
    private boolean shouldRefresh = false;
    private static final int UPDATED_JOB_REQUEST_CODE = 101;

    /**
     * Employers reload the whole position, others re-query favourite and application status. For
     * job seekers the spinner is stopped by the application status handlers, not by the favourite
     * handler.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (UserHandler.getIsEmployer(JobDetailsActivity.this)) {
                MyApplication.addJobInBackground(new GetPositionByPositionIdJob(position.getId()));
            } else {
                MyApplication.addJobInBackground(new IsFavouriteJob(position.getId()));
                MyApplication.addJobInBackground(new GetApplicationStatusJob(position.getId()));
            }
        }
    };

    /**
     * One listener for all clickable views, dispatching by comparing the clicked view against the
     * binding's views.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.share) {
                ToastUtil.show(JobDetailsActivity.this, "Share");
            } else if (v == mBinding.company) {
                CompanyDetailsActivity.start(JobDetailsActivity.this, position.getCompany());
            } else if (v == mBinding.applyLayout) {
                showLoadingDialog();
                MyApplication.addJobInBackground(new ApplyJobJob(position.getId()));
            } else if (v == mBinding.saveLayout) {
                MyApplication.addJobInBackground(new FavouriteJob(position.getId()));
            } else if (v == mBinding.edit) {
                // Uses UPDATED_JOB_REQUEST_CODE so onActivityResult can either finish on deletion
                // or reload the edited position.
                AddJobActivity.startActivityForResult(JobDetailsActivity.this, position, true, UPDATED_JOB_REQUEST_CODE);
            } else if (v == mBinding.employee) {
                JobApplicantsActivity.start(JobDetailsActivity.this, false, position);
            } else if (v == mBinding.applicants) {
                JobApplicantsActivity.start(JobDetailsActivity.this, true, position);
            } else if (v == mBinding.action) {
                ActionTokensActivity.start(JobDetailsActivity.this, position);
            }  else if (v == mBinding.refresh) {
                // Reuses the pull-to-refresh logic and adds a loading dialog, which the status or
                // position handlers dismiss.
                onRefreshListener.onRefresh();
                showLoadingDialog();
            }

        }
    };

    /**
     * Shows the company name only when the app bar is fully collapsed. With a total range of 300,
     * an offset of -300 gives 0 and sets the title; any other offset afterwards sets a single
     * space once, because isShow limits the reset to one call per transition.
     */
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        boolean isShow = false;
        int scrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Cached on the first callback, so a later change in the app bar's scroll range is not
            // picked up.
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            if (scrollRange + verticalOffset == 0) {
                mBinding.collapsingToolbar.setTitle(companyName);
                isShow = true;
            } else if (isShow) {
                mBinding.collapsingToolbar.setTitle(" ");
                isShow = false;
            }
        }
    };

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    /**
     * Every start variant passes the position as a JSON string under POSITION, which onCreate
     * deserializes.
     */
    public static void start(Context context, Position position) {
        Intent intent = new Intent(context, JobDetailsActivity.class);
        intent.putExtra(POSITION, position.toJson());
        context.startActivity(intent);
    }

    public static void start(Activity activity, Position position, int requestCode) {
        Intent intent = new Intent(activity, JobDetailsActivity.class);
        intent.putExtra(POSITION, position.toJson());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches through the fragment so the result is delivered to that fragment rather than to the
     * activity.
     */
    public static void start(Fragment fragment, Activity activity, Position
            position, int requestCode) {
        Intent intent = new Intent(activity, JobDetailsActivity.class);
        intent.putExtra(POSITION, position.toJson());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Order matters: the binding must exist before initView, and position must be deserialized
     * before populateJobDetails and initializeMap read it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_job_details);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle("  ");
        activity = this;

        position = Position.deserialize(getIntent().getStringExtra(POSITION));
        companyName = position.getCompany().getName();
        initView();
        populateJobDetails();
        initializeMap();

        if (UserHandler.getIsEmployer(this)) {
            Company company = UserHandler.getCompany(this);
            // Only an employer whose company id matches the position's company sees the employer
            // tools and the edit button; the else-if is the exact negation, so every other
            // employer sees neither section.
            if (position.getCompany().getId() == company.getId()) {
                mBinding.employerFeatures.setVisibility(View.VISIBLE);
                mBinding.employeeFeatures.setVisibility(View.GONE);
                mBinding.edit.setVisibility(View.VISIBLE);
            } else if (position.getCompany().getId() != company.getId()) {
                mBinding.employerFeatures.setVisibility(View.GONE);
                mBinding.employeeFeatures.setVisibility(View.GONE);
            }

        } else {
            // Job seekers get the employee section and refresh button, and the favourite and
            // application status requests are fired right away.
            mBinding.employerFeatures.setVisibility(View.GONE);
            mBinding.employeeFeatures.setVisibility(View.VISIBLE);
            mBinding.refresh.setVisibility(View.VISIBLE);
            MyApplication.addJobInBackground(new IsFavouriteJob(position.getId()));
            MyApplication.addJobInBackground(new GetApplicationStatusJob(position.getId()));
            mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    /**
     * Routes every clickable view to the shared listener. apply starts hidden until updateApply
     * sees an applied status, and favorite starts hidden and disabled.
     */
    private void initView() {
        mBinding.appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);
        mBinding.company.setOnClickListener(onClickListener);
        mBinding.share.setOnClickListener(onClickListener);
        mBinding.applyLayout.setOnClickListener(onClickListener);
        mBinding.saveLayout.setOnClickListener(onClickListener);
        mBinding.edit.setOnClickListener(onClickListener);
        mBinding.refresh.setOnClickListener(onClickListener);
        mBinding.applicants.setOnClickListener(onClickListener);
        mBinding.employee.setOnClickListener(onClickListener);
        mBinding.action.setOnClickListener(onClickListener);

        mBinding.apply.setVisibility(View.GONE);
        mBinding.favorite.setEnabled(false);
        mBinding.favorite.setVisibility(View.GONE);

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);
    }


    /**
     * Uses the map fragment from the layout, or creates one and commits it into R.id.map. The map
     * arrives asynchronously, and the marker waits until location permission is granted.
     */
    private void initializeMap() {
        mSupportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        if (mSupportMapFragment == null) {
            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            mSupportMapFragment = SupportMapFragment.newInstance();
            fragmentTransaction.replace(R.id.map, mSupportMapFragment).commit();
        }

        if (mSupportMapFragment != null) {
            mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    if (map != null) {
                        googleMap = map;
                        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                        googleMap.getUiSettings().setCompassEnabled(false);
                        googleMap.getUiSettings().setMapToolbarEnabled(false);
                        // Requests permission only when neither fine nor coarse location is
                        // granted; either one is enough to go straight to initLocation.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.
                                ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Ask for location permission only once per screen
                            if (!requested) {
                                PermissionUtil.requestPermission(activity, PermissionUtil.FINE_LOCATION);
                                requested = true;
                            }
                        } else {
                            initLocation();
                        }
                    }
                }
            });
        }
    }

    /**
     * Rechecks permission because onRequestPermissionsResult also calls it. googleMap is already
     * set in that path, since the request is only made from inside onMapReady. Coordinates are
     * stored as strings, and a value that isn't a number makes Double.parseDouble throw.
     */
    private void initLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        final String address = position.getJob().getAddress();
        final double latitude = Double.parseDouble(position.getJob().getLatitude());
        final double longitude = Double.parseDouble(position.getJob().getLongitude());
        LatLng latLng = new LatLng(latitude, longitude);
        // Centres on the job site at zoom level 15.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

        MarkerOptions options = new MarkerOptions().position(latLng)
                .title(position.getTitle())
                .icon(BitmapDescriptorFactory.defaultMarker());
        googleMap.addMarker(options);

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Matches the job marker by title. Returning true consumes every marker click, so
                // the map's default click behaviour does not run.
                if (marker.getTitle().equals(position.getTitle())) {
                    // For latitude 3.1, longitude 101.7 and address "A B", the URI becomes
                    // "geo:0,0?q=3.1,101.7(A%20B)", with the encoded address as the label.
                    String uri = "geo:0,0?q=" + latitude + "," + longitude + "(" + Uri.encode(address) + ")";
                    Util.showMap(activity, Uri.parse(uri));
                }
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial or any other request code shows the
        // permission-denied toast.
        if (requestCode == PermissionUtil.REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            ToastUtil.show(this, getString(R.string.permission_denied));
        }
    }

    /**
     * Called from onCreate and again after each reload. If state or category is null, the previous
     * text stays in place.
     */
    private void populateJobDetails() {
        String image = position.getJob().getImage();
        String date = Util.getDisplayDate(position.getPositionStartDate()) + " - " + Util.getDisplayDate(position.getPositionEndDate());
        mBinding.date1.setText(date);
        String time = position.getStartWorkingTime() + " - " + position.getEndWorkingTime();
        mBinding.time.setText(time);
        mBinding.title.setText(position.getTitle());
        mBinding.salary1.setText(String.format(getString(R.string.payment_rm_per_day), position.getSalary()));
        // Shows filled places over total; for example, pax 10 with 3 remaining gives "7/10".
        String pax = String.valueOf(position.getPax() - position.getRemainPax()) + "/" + String.valueOf(position.getPax());
        mBinding.pax1.setText(pax);
        Constant state = position.getJob().getState();
        if (state != null) {
            mBinding.location.setText(state.getName());
        }
        if (position.getCategory() !=null){
            mBinding.position.setText(position.getCategory().getName());
        }
        mBinding.address.setText(position.getJob().getAddress());
        mBinding.requirements.setText(position.getDescription());
        mBinding.responsibilities.setText(position.getRemark());

        ImageLoader.glideImageLoadCenterCrop(mBinding.eventLogo, R.drawable.main_bg1, image);
    }


    /**
     * Events for other position ids are ignored. The save button is revealed only once a favourite
     * answer for this position arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnIsFavourite event) {
        if (event.getId() == position.getId()) {
            changeJobBtn(event.isFavourite());
            Util.setViewShown(mBinding.savejob, true);
        }
    }

    /**
     * A failed favourite check is ignored, so the save button stays hidden if it was never shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnIsFavouriteFailed event) {
    }

    private void changeJobBtn(boolean jobSaved) {
        if (jobSaved)
            mBinding.savejob.setText("Job Saved");
        else {
            mBinding.savejob.setText("Save Job");
        }
    }

    /**
     * A message for a "pending" status goes into an OK-only dialog and any other message into a
     * toast; both paths then end the refresh state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetApplicationStatus event) {
        if (position.getId() == event.getPositionId()) {
            String status = event.getApplicationStatus();
            updateApply(status);

            if (!TextUtils.isEmpty(event.getMessage())) {
                String message = event.getMessage();
                if (status.equals("pending")) {
                    String title = getString(R.string.info);
                    Util.showOkOnlyAlertDialog(this, title, message);
                } else {
                    ToastUtil.show(this, event.getMessage());
                }
            }
            mBinding.swipeRefresh.setRefreshing(false);
            dismissLoadingDialog();
        }

    }

    /**
     * Statuses are compared as exact strings. "success" or "pending" reads "Job Applied", while
     * "cancel" or "Application not found." reads "Apply Job". Any other status leaves the text
     * unchanged, but the dialog is still dismissed.
     */
    private void updateApply(String status) {
        if (status.equals("success") || status.equals("pending")) {
            mBinding.applyjob.setText("Job Applied");
            Util.setViewShown(mBinding.apply, true);
        } else if (status.equals("Application not found.") || status.equals("cancel")) {
            mBinding.applyjob.setText("Apply Job");
            Util.setViewShown(mBinding.applyjob, true);
        }

        dismissLoadingDialog();
    }

    /**
     * A message about missing required information opens a dialog whose button listener starts
     * PersonalDetailsActivity; other failures only show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetApplicationStatusFailed event) {
        if (position.getId() == event.getPositionId()) {
            String message = event.getMessage();
            if (message.contains("required to fill in relevant information")) {
                String title = getString(R.string.info);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PersonalDetailsActivity.start(JobDetailsActivity.this);
                    }
                };
                Util.showOkOnlyDisableCancelAlertDialog(this, title, message, listener);
            } else
                ToastUtil.show(this, event.getMessage());
            mBinding.swipeRefresh.setRefreshing(false);
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // favorite is set GONE in initView and nothing in this class shows it again, so
        // non-employers re-query favourite on every resume, including the first one right after
        // onCreate's own request.
        if (!UserHandler.getIsEmployer(this) && mBinding.favorite.getVisibility() == View.GONE) {
            MyApplication.addJobInBackground(new IsFavouriteJob(position.getId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATED_JOB_REQUEST_CODE) {
            // Set even when the result is not RESULT_OK, so any later reload also fills the result
            // intent.
            shouldRefresh = true;
            if (resultCode == RESULT_OK) {
                boolean isDeleteJob = data.getBooleanExtra("is_delete", false);
                // After a deletion the caller gets "should_refresh" without a position and this
                // screen closes; otherwise the edited position is fetched again.
                if (isDeleteJob) {
                    setShouldRefreshIntent(null);
                    finish();
                } else {
                    showLoadingDialog();
                    MyApplication.addJobInBackground(new GetPositionByPositionIdJob(position.getId()));
                }
            }
        }
    }

    /**
     * Builds the result for the caller: "should_refresh" is always true, and the position JSON is
     * added under JOB_POSITION only when a position is given.
     */
    private void setShouldRefreshIntent(@Nullable Position position) {
        Intent intent = new Intent();
        intent.putExtra("should_refresh", true);
        if (position != null) {
            intent.putExtra(JOB_POSITION, position.toJson());
        }
        setResult(RESULT_OK, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPositionByJobId event) {
        mBinding.swipeRefresh.setRefreshing(false);
        // Replaces the shared position, then redraws the text and image from it. The map marker is
        // not rebuilt here.
        position = event.getPosition();
        if (shouldRefresh) {
            setShouldRefreshIntent(position);
        }

        populateJobDetails();
        dismissLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPositionByJobIdFailed event) {
        ToastUtil.show(this, event.getMessage());
        mBinding.swipeRefresh.setRefreshing(false);
        dismissLoadingDialog();
    }
}
