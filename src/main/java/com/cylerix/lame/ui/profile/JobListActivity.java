/*
 * Shows one category of job positions as a paged list with pull-to-refresh and endless scrolling.
 * getData posts a GetPositionJob asking for TAKE items after skip items, and the results come back
 * as PositionEvent messages on the main thread. The first page replaces the adapter contents and
 * later pages are appended. The scroll listener and the adapter share the hasMorePage flag that
 * each response decides. Returning from job details with a refresh flag reloads from the start.
 */
package com.cylerix.lame.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.FragmentRecyclerViewBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetPositionJob;
import com.cylerix.lame.listener.JobListener;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.job.JobDetailsActivity;
import com.cylerix.lame.ui.job.JobLoadMoreAdapter;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobListActivity extends BaseActivity {

    private static final String POSITION_TYPE = "position_type";
    /**
     * Request code for job details. onActivityResult matches it to decide whether to reload.
     */
    private static final int SHOULD_REFRESH_REQUEST = 101;
    /**
     * Sentinel that marks a missing position type. If getIntExtra returns it, the screen closes.
     */
    private static final int DEFAULT_VALUE = 10009;
    /**
     * Page size. It is sent with each request, and a response of exactly this size signals that
     * another page may exist.
     */
    private static final int TAKE = 15;

    private FragmentRecyclerViewBinding mBinding;
    private int positionType;
    private JobLoadMoreAdapter workLoadMoreAdapter;
    /**
     * Built as a field initializer so it exists before loadMoreListener, which is declared later
     * in the class and takes it in its constructor.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(this);

    public static void start(Context context, int positionType) {
        Intent intent = new Intent(context, JobListActivity.class);
        intent.putExtra(POSITION_TYPE, positionType);
        context.startActivity(intent);
    }

    private JobListener jobListener = new JobListener() {
        @Override
        public void onJobItemSelected(Position position) {
            JobDetailsActivity.start(JobListActivity.this, position, SHOULD_REFRESH_REQUEST);
        }
    };

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_recycler_view);
        mBinding.backButton.setVisibility(View.VISIBLE);
        setStatusBarGradient();

        positionType = getIntent().getIntExtra(POSITION_TYPE, DEFAULT_VALUE);
        if (positionType == DEFAULT_VALUE) {
            finish();
        }
        // Only types 3 and 4 get a title here. Any other type keeps the title the layout provides.
        switch (positionType) {
            case 3:
                mBinding.titleImage.setText(R.string.favorite_job);
                break;
            case 4:
                mBinding.titleImage.setText(R.string.job_applied);
                break;
        }

        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        workLoadMoreAdapter = new JobLoadMoreAdapter(this, new ArrayList<Position>(), jobListener);
        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);
        mBinding.recyclerView.setLayoutManager(llm);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        mBinding.recyclerView.setAdapter(workLoadMoreAdapter);
        mBinding.recyclerView.addOnScrollListener(loadMoreListener);
        getData(0);

        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);
    }

    /**
     * A skip of 0 starts the list again. Resetting the scroll listener first clears its paging
     * state so endless scrolling works after a refresh.
     */
    private void getData(int skip) {
        if (skip == 0) {
            loadMoreListener.resetState();
        }
        MyApplication.addJobInBackground(new GetPositionJob(positionType, TAKE, skip));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPosition event) {
        // Events for other position types are ignored, so responses to requests this screen did
        // not make do not alter its list.
        if (positionType == event.getPositionType()) {
            if (event.getSkip() == 0) {
                workLoadMoreAdapter.clear();
            }

            // A full page of 15 means more pages may follow, and anything shorter ends paging. For
            // example, 7 results stop further loads. A total that is an exact multiple of 15 costs
            // one extra request, which returns 0 items.
            boolean hasMorePage = event.getPositions().size() == TAKE;
            workLoadMoreAdapter.hasMorePage(hasMorePage);
            loadMoreListener.hasMorePage(hasMorePage);

            workLoadMoreAdapter.addAll(event.getPositions());
            // Success and failure both stop the refresh spinner and call setListShown with true,
            // the opposite of the call at the end of onCreate.
            mBinding.swipeRefresh.setRefreshing(false);
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPositionFailed event) {
        // Failures are filtered by position type in the same way. The existing items stay in place
        // and only a toast reports the error.
        if (positionType == event.getPositionType()) {
            ToastUtil.show(this, event.getMessage());
            mBinding.swipeRefresh.setRefreshing(false);
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getData(0);
        }
    };

    /**
     * After a first page of 15, the adapter reports 16 rows, so the next request uses skip 15.
     */
    private EndlessRecyclerViewScrollListener loadMoreListener = new EndlessRecyclerViewScrollListener(llm) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // The next skip is the number of items already in the adapter, less the trailing
            // loading row.
            getData(workLoadMoreAdapter.getItemCount() - 1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from job details with should_refresh set reloads the list. The
        // spinner is turned on by hand because this reload does not come from a swipe.
        if (requestCode == SHOULD_REFRESH_REQUEST && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("should_refresh", false)) {
                mBinding.swipeRefresh.setRefreshing(true);
                getData(0);
            }
        }
    }
}
