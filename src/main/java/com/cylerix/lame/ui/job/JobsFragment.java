/*
 * Shows a paged, pull-to-refresh list of job positions of one type, with inline search and, for
 * employers, a button to add a job. Loading is asynchronous: getData queues a GetPositionJob for
 * TAKE items from a skip offset, and the reply comes back on the main thread as a PositionEvent.
 * onHandle then clears the adapter for a first page, records whether another page may follow and
 * appends the items. Scrolling near the end asks for the next page. A swipe or an emptied search
 * box reloads from 0, and typed text runs a SearchJob whose results replace the list. Replies
 * reach the fragment only while it is registered with the event bus, up to onStop.
 */
package com.cylerix.lame.ui.job;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylerix.lame.BaseFragment;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.FragmentJobsViewBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetPositionJob;
import com.cylerix.lame.job.SearchJob;
import com.cylerix.lame.listener.JobListener;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.profile.EditCompanyActivity;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobsFragment extends BaseFragment {

    private FragmentJobsViewBinding mBinding;
    /**
     * Argument key under which newInstance stores the position type.
     */
    private static final String POSITION_TYPE = "position_type";
    /**
     * Request code that lets onActivityResult recognise results coming back from
     * JobDetailsActivity.
     */
    private static final int SHOULD_REFRESH_REQUEST = 101;
    /**
     * Page size for every request; it also serves as the test for whether another page may exist.
     */
    private static final int TAKE = 15;
    /**
     * Sent with every request and compared with every position reply, so instances for different
     * types ignore each other's results. The value 5 also hides the toolbar.
     */
    private int positionType;
    private JobLoadMoreAdapter jobLoadMoreAdapter;
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    /**
     * Runs on every keystroke, so each edit queues a new search or reload. Clearing the box brings
     * back the first page of the normal list.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (mBinding.searchET.getText().toString().equals(""))
                getData(0);
            else
                searchQuery();
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    };
    /**
     * Passes this fragment and the request code so the detail screen's result comes back to
     * onActivityResult here.
     */
    private JobListener jobListener = new JobListener() {
        @Override
        public void onJobItemSelected(Position position) {
            JobDetailsActivity.start(JobsFragment.this, getActivity(),
                    position, SHOULD_REFRESH_REQUEST);
        }
    };
    /**
     * The add and search buttons share this listener and are told apart by identity. An employer
     * whose company details are incomplete is asked to fill them in first; "yes" opens
     * EditCompanyActivity and "no" just closes the dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBinding.add) {
                if (UserHandler.isCompanyInfoComplete(getActivity())) {
                    AddJobActivity.start(getActivity());
                } else {
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.info)
                            .setMessage(R.string.you_required_to_fill_up)
                            .setCancelable(true)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    EditCompanyActivity.start(getActivity());
                                }})
                            .setNegativeButton(android.R.string.no, null).create().show();
                }
            } else if (view == mBinding.search) {
                SearchJobActivity.start(getActivity());
            }
        }
    };
    private EndlessRecyclerViewScrollListener loadMoreListener = new EndlessRecyclerViewScrollListener(llm) {
        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // The next page starts after the items already shown, not counting the trailing
            // loading row: after two full pages of 15, skip is 30.
            getData(jobLoadMoreAdapter.getItemCount() - 1);
        }
    };
    /**
     * A swipe reloads from the first page; the spinner stops in whichever reply handler runs.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getData(0);
                }
            };

    @Override
    public String fragmentName() {
        return this.getClass().getSimpleName();
    }

    /**
     * The type goes into the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static JobsFragment newInstance(int positionType) {
        Bundle args = new Bundle();
        args.putInt(POSITION_TYPE, positionType);
        JobsFragment fragment = new JobsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Falls back to type 0 when no type was given.
        positionType = getArguments().getInt(POSITION_TYPE, 0);
        // Created here rather than in onCreateView, so the adapter and its items outlive
        // recreation of the view.
        jobLoadMoreAdapter = new JobLoadMoreAdapter(getActivity(), new ArrayList<Position>(), jobListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_jobs_view, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.actionbarToolbar.setTitle(R.string.jobs);
        if (positionType == 5)
            mBinding.actionbarToolbar.setVisibility(View.GONE);
        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(onRefreshListener);
        mBinding.recyclerView.setLayoutManager(llm);
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mBinding.recyclerView.setAdapter(jobLoadMoreAdapter);
        mBinding.recyclerView.addOnScrollListener(loadMoreListener);
        mBinding.empty.setText(getString(R.string.no_job_found));
        mBinding.search.setVisibility(View.VISIBLE);
        mBinding.search.setOnClickListener(onClickListener);
        mBinding.add.setOnClickListener(onClickListener);
        // Only employers see the add button.
        if (UserHandler.getIsEmployer(getActivity()))
            mBinding.add.setVisibility(View.VISIBLE);
        else
            mBinding.add.setVisibility(View.GONE);
        // Before the first reply the list is not shown (third argument false); every reply handler
        // later passes true.
        Util.setListShown(mBinding.container, mBinding.progressContainer, false, false);
        mBinding.searchET.addTextChangedListener(textWatcher);
        // This replaces the listener set on the search button a few lines above. A tap therefore
        // runs searchQuery on the typed text instead of opening SearchJobActivity.
        mBinding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery();
            }
        });
        // Subscribed before the first load, so a quick reply cannot come before onStart.
        EventBusUtil.register(this);
        getData(0);
    }

    /**
     * A skip of 0 also resets the endless-scroll listener so that its paging counts from the start
     * again. The reply is handled in onHandle.
     */
    public void getData(int skip) {
        if (skip == 0)
            loadMoreListener.resetState();
        MyApplication.addJobInBackground(new GetPositionJob(positionType, TAKE, skip));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPosition event) {
        // Replies for other position types are ignored.
        if (positionType == event.getPositionType()) {
            if (event.getSkip() == 0)
                jobLoadMoreAdapter.clear();
            // A full page means more may follow: 15 items returned marks more, while 7 marks the
            // last page. If exactly 15 items remain, one extra request comes back empty and then
            // stops paging.
            boolean hasMorePage = event.getPositions().size() == TAKE;
            // Both are told: the adapter for its trailing loading row, the scroll listener so it
            // stops asking once there are no more pages.
            jobLoadMoreAdapter.hasMorePage(hasMorePage);
            loadMoreListener.hasMorePage(hasMorePage);
            jobLoadMoreAdapter.addAll(event.getPositions());
            mBinding.swipeRefresh.setRefreshing(false);
            displayEmptyView(mBinding.empty, jobLoadMoreAdapter.getItemCount());
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnGetPositionFailed event) {
        // A failed load leaves the items already shown; it only reports the message, stops the
        // spinner and shows the list again.
        if (positionType == event.getPositionType()) {
            ToastUtil.show(getActivity(), event.getMessage());
            mBinding.swipeRefresh.setRefreshing(false);
            Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSearch event) {
        // Unlike the position handlers, this one does not compare positionType, so every
        // registered instance replaces its list with the search results.
        jobLoadMoreAdapter.clear();
        // A search has no further pages.
        jobLoadMoreAdapter.hasMorePage(false);
        loadMoreListener.hasMorePage(false);
        jobLoadMoreAdapter.addAll(event.getPositions());
        mBinding.swipeRefresh.setRefreshing(false);
        displayEmptyView(mBinding.empty, jobLoadMoreAdapter.getItemCount());
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSearchFailed event) {
        // Previous items stay in place when a search fails.
        ToastUtil.show(getActivity(), event.getMessage());
        mBinding.swipeRefresh.setRefreshing(false);
        Util.setListShown(mBinding.container, mBinding.progressContainer, true, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event handlers run from onViewCreated or onStart until onStop.
        EventBusUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this no event handlers run until the next registration.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout manager outlives the view; freed here, it can take the next view's list.
        mBinding.recyclerView.setLayoutManager(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only when the detail screen finished with RESULT_OK and set should_refresh.
        if (requestCode == SHOULD_REFRESH_REQUEST && resultCode == Activity.RESULT_OK) {
            if (intent.getBooleanExtra("should_refresh", false)) {
                String positionJson = intent.getStringExtra(JobDetailsActivity.JOB_POSITION);
                // With the updated position as JSON, only that row is changed in place. Without
                // it, the whole first page is reloaded, and the spinner is started by hand because
                // no swipe started it.
                if (!TextUtils.isEmpty(positionJson)) {
                    Position position = Position.deserialize(positionJson);
                    // A position that cannot be deserialized is skipped, and the list stays as it
                    // was.
                    if (position != null)
                        jobLoadMoreAdapter.updateJob(position);
                } else {
                    mBinding.swipeRefresh.setRefreshing(true);
                    getData(0);
                }
            }
        }
    }

    /**
     * A query of only whitespace, such as "  ", clears the list without a request. A non-blank
     * query such as " cook " is sent untrimmed. A non-blank query shows the progress view until a
     * search reply arrives.
     */
    private void searchQuery() {
        String query = mBinding.searchET.getText().toString();
        if (!TextUtils.isEmpty(query.trim())) {
            Util.setListShown(mBinding.container, mBinding.progressContainer, false, true);
            MyApplication.addJobInBackground(new SearchJob(query));
        } else {
            jobLoadMoreAdapter.clear();
        }
    }
}
