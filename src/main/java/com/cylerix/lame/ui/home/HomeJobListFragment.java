/*
 * Shows one paged list of job positions for the position type given to newInstance. getData queues
 * a background GetPositionJob, and results come back as EventBus events on the main thread. Each
 * handler ignores events for another type, since both home tabs hear the same events. A reply for
 * skip 0 replaces the list, later replies append to it, and a page of exactly TAKE items signals
 * that more may follow. Pull-to-refresh, scrolling near the end and a result from the details
 * screen all lead into getData.
 */
package com.cylerix.lame.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylerix.lame.BaseFragment;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.FragmentRecyclerViewBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetPositionJob;
import com.cylerix.lame.listener.JobListener;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.job.JobDetailsActivity;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.EndlessRecyclerViewScrollListener;
import com.cylerix.lame.widget.VerticalSpaceItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeJobListFragment extends BaseFragment {

    // attribute
    private static final int TAKE = 15;
    /**
     * Request code for the details screen; onActivityResult reacts only to results that carry it.
     */
    private static final int SHOULD_REFRESH_REQUEST = 101;
    private static final String POSITION_TYPE = "position_type";
    private int positionType;

    private FragmentRecyclerViewBinding mBinding;
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    private HomeJobLoadMoreAdapter jobAdapter;

    @Override
    public String fragmentName() {
        return getClass().getSimpleName();
    }

    public HomeJobListFragment() {
    }

    public static HomeJobListFragment newInstance(int positionType) {
        Bundle args = new Bundle();
        args.putInt(POSITION_TYPE, positionType);
        HomeJobListFragment fragment = new HomeJobListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type comes only from the arguments, so the fragment has to be made through
        // newInstance.
        positionType = getArguments().getInt(POSITION_TYPE);
        // The adapter starts empty and is kept across view rebuilds. jobListener is already set
        // here because field initializers run at construction, before onCreate.
        jobAdapter = new HomeJobLoadMoreAdapter(getActivity(), new ArrayList<Position>(), jobListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.actionbarToolbar.setVisibility(View.GONE);

        // initialize adapter and refresh listener
        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);

        mBinding.recyclerView.setBackgroundResource(R.color.black10);
        mBinding.recyclerView.setLayoutManager(llm);
        mBinding.recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(1));
        mBinding.recyclerView.setAdapter(jobAdapter);
        mBinding.recyclerView.addOnScrollListener(loadMoreListener);

        // 1 = featured, 2 = urgent
        if (1 == positionType) {
            // Any other type keeps the empty text set in the layout.
            mBinding.empty.setText(getString(R.string.no_feature_job_found));
        } else if (2 == positionType) {
            mBinding.empty.setText(getString(R.string.no_urgent_job_found));
        }

        // The first load starts at skip 0, which also resets the scroll listener. The fragment is
        // subscribed before it, so a quick reply cannot come before onStart.
        EventBusUtil.register(this);
        getData(0);

        // The list is marked not shown until the first reply; both event handlers mark it shown
        // again.
        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);
    }

    // call getData when refresh and load more
    public void getData(int skip) {
        // A load from 0 restarts paging, so the scroll listener's state is reset before the
        // request goes out.
        if (skip == 0) {
            loadMoreListener.resetState();
        }

        // The request runs off the main thread, and its result reaches onHandle, not this method.
        MyApplication.addJobInBackground(new GetPositionJob(positionType, TAKE, skip));
    }

    // listen when user scroll at bottom on device
    private EndlessRecyclerViewScrollListener loadMoreListener = new EndlessRecyclerViewScrollListener(llm) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // The item count includes the trailing null loading row, so one is taken off to count
            // only real rows. For example, 15 jobs plus the row give 16, and the next request
            // skips 15. This field is declared after llm because field initializers run in order,
            // and an earlier declaration would pass a null layout manager.
            getData(jobAdapter.getItemCount() - 1);
        }
    };

    // listen when user pull to refresh
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull reloads from the start, so the reply replaces the list.
            getData(0);
        }
    };

    // clear old data, add new data and update
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPosition event) {
        if (positionType == event.getPositionType()) {
            // Skip 0 means a first load or a refresh, so the old rows are removed before the new
            // page is added.
            if (event.getSkip() == 0) {
                jobAdapter.clear();
            }

            // A full page of TAKE (15) may have more behind it, while 14 or fewer ends paging.
            // Both flags are set before addAll, which reads the adapter's flag to decide whether
            // to append the loading row.
            boolean hasMore = (event.getPositions().size() == TAKE);
            jobAdapter.hasMorePage(hasMore);
            loadMoreListener.hasMorePage(hasMore);

            jobAdapter.addAll(event.getPositions());

            mBinding.swipeRefresh.setRefreshing(false);
            // The count includes the loading row whenever more pages are expected.
            displayEmptyView(mBinding.empty, jobAdapter.getItemCount());
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    // hide progress loading and show error message
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPositionFailed event) {
        // A failed load keeps the rows already shown; it only shows the message and stops the
        // spinner.
        if (positionType == event.getPositionType()) {
            ToastUtil.show(getActivity(), event.getMessage());
            mBinding.swipeRefresh.setRefreshing(false);
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    private JobListener jobListener = new JobListener() {
        @Override
        public void onJobItemSelected(Position position) {
            // Opened for a result so the list can change when the details screen reports an
            // update.
            JobDetailsActivity.start(HomeJobListFragment.this, getActivity(), position, SHOULD_REFRESH_REQUEST);
        }
    };

    // check if should_refresh equal true, if it has position update list, if it has no position call get data from server
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOULD_REFRESH_REQUEST && resultCode == Activity.RESULT_OK) {
            // If the result carries a position, only that row is replaced by id. Without one, the
            // whole list is reloaded, and the spinner is turned on by hand because this refresh
            // did not come from a pull.
            if (data.getBooleanExtra("should_refresh", false)) {
                String positionJson = data.getStringExtra(JobDetailsActivity.JOB_POSITION);
                if (!TextUtils.isEmpty(positionJson)) {
                    Position position = Position.deserialize(positionJson);
                    jobAdapter.updateJob(position);
                } else {
                    mBinding.swipeRefresh.setRefreshing(true);
                    getData(0);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are handled from onViewCreated or onStart until the view is destroyed, so a
        // reply that comes while stopped still arrives.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
        // The layout manager outlives the view; freed here, it can take the next view's list.
        mBinding.recyclerView.setLayoutManager(null);
    }
}
