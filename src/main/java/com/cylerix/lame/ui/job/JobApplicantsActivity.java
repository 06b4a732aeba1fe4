/*
 * Lists the applicants of one job position in one of two modes chosen by start(). Select mode
 * fetches with an empty status filter and offers a save action for changing who is hired. The
 * other mode fetches only "success" applicants as employees. GetJobApplicantJob results come back
 * as events that refill the adapter. Save sends the applicants whose selection changed as
 * SelectUser pairs through SelectEmployeeJob, and that job's success closes the screen.
 */
package com.cylerix.lame.ui.job;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityListViewBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetJobApplicantJob;
import com.cylerix.lame.job.SelectEmployeeJob;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.model.SelectUser;
import com.cylerix.lame.model.User;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobApplicantsActivity extends BaseActivity {
    /**
     * Intent key for the mode flag; a missing flag defaults to false, the employee list.
     */
    private static final String IS_SELECT_MODE = "is_select_mode";
    private static final String POSITION = "position";

    private ActivityListViewBinding mBinding;
    private JobApplicantsAdapter mAdapter;
    private boolean isSelectMode;
    private Position position;


    /**
     * The position is passed as JSON and is rebuilt in onCreate, where its id drives every fetch
     * and save.
     */
    public static void start(Context context, boolean isSelectMode, Position position) {
        Intent intent = new Intent(context, JobApplicantsActivity.class);
        intent.putExtra(IS_SELECT_MODE, isSelectMode);
        intent.putExtra(POSITION, position.toJson());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_view);

        setStatusBarGradient();
        isSelectMode = getIntent().getBooleanExtra(IS_SELECT_MODE, false);
        // Select mode uses the toolbar's back navigation, while the employee list shows the
        // layout's own back button.
        if (isSelectMode) {
            setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
            setDisplayHomeAsUpEnabled(true);
            setBackNavigation();
            mBinding.titleImage.setText(R.string.select_applicants);
        } else {
            mBinding.backButton.setVisibility(View.VISIBLE);
            mBinding.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mBinding.titleImage.setText(R.string.employee);
        }

        position = Position.deserialize(getIntent().getStringExtra(POSITION));

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);

        // Starts empty; rows arrive only through the OnGetJobApplicant handler.
        mAdapter = new JobApplicantsAdapter(this, new ArrayList<User>());
        mAdapter.setSelectMode(isSelectMode);
        mBinding.listView.setEmptyView(mBinding.empty);
        mBinding.listView.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.black30)));
        mBinding.listView.setDividerHeight(Util.dpToPx(this, 1));
        // The list is told there are no further pages.
        mBinding.listView.hasMorePages(false);
        mBinding.listView.setAdapter(mAdapter);

        getData();

        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);
    }

    /**
     * Select mode passes an empty status filter and the employee list passes "success". Refresh
     * reuses this, so both paths fetch the same way.
     */
    private void getData() {
        if (isSelectMode) {
            MyApplication.addJobInBackground(new GetJobApplicantJob(position.getId(), ""));
        } else {
            MyApplication.addJobInBackground(new GetJobApplicantJob(position.getId(), "success"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetJobApplicant event) {
        dismissLoadingDialog();

        // Old rows are cleared first, so a refresh replaces the list rather than adding to it.
        if (mAdapter.getCount() > 0) {
            mAdapter.clear();
        }
        // Successful applicants start selected, whether or not their row is ever drawn.
        for (User user : event.getUsers()) {
            // The match ignores case, so a status of "SUCCESS" also starts selected.
            user.setSelect("success".equalsIgnoreCase(user.getStatus()));
        }
        mAdapter.addAll(event.getUsers());

        mBinding.swipeRefresh.setRefreshing(false);
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetJobApplicantFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());

        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item is shown only in select mode, so in the employee list save can never be
        // chosen.
        MenuItem item = menu.findItem(R.id.action_save);
        if (item != null) {
            item.setVisible(isSelectMode);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Only users whose selection differs from their current status are sent
            ArrayList<User> selectedUsers = mAdapter.getSelectedUsers();
            ArrayList<SelectUser> selectUsers = new ArrayList<>();
            for (int i = 0; i < selectedUsers.size(); i++) {
                if (!selectedUsers.get(i).getStatus().equalsIgnoreCase("success")) {
                    selectUsers.add(new SelectUser(String.valueOf(position.getId()), String.valueOf(selectedUsers.get(i).getId())));
                }
            }

            // Each change is sent as one SelectUser. For example, a "success" user who was
            // unticked is sent, a pending user who was ticked is sent, and a "success" user still
            // ticked is not. Both kinds of change are sent as the same position id and user id
            // pair.
            ArrayList<User> unselectedUsers = mAdapter.getUnselectedUsers();
            for (int i = 0; i < unselectedUsers.size(); i++) {
                if (unselectedUsers.get(i).getStatus().equalsIgnoreCase("success")) {
                    selectUsers.add(new SelectUser(String.valueOf(position.getId()), String.valueOf(unselectedUsers.get(i).getId())));
                }
            }

            // When nothing changed, no job is queued and no loading dialog is shown.
            if (selectUsers.size() > 0) {
                showLoadingDialog();
                MyApplication.addJobInBackground(new SelectEmployeeJob(selectUsers));
            }
        }
        // super is called for every item, save included, so the base class can still handle home
        // and back.
        return super.onOptionsItemSelected(item);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSelectEmployee event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSelectEmployeeFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }


    /**
     * Pull-to-refresh runs the same getData fetch as onCreate.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getData();
        }
    };


    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }
}
