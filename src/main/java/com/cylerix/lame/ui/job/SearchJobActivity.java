/*
 * A screen for searching job positions by free text. Each edit of the input, a tap on the search
 * button and a swipe all call searchQuery. That method queues a SearchJob for a non-blank query or
 * clears the list for a blank one. The reply arrives on the main thread as a PositionEvent and
 * replaces the whole list. Results are not paged, so the adapter is told at once that no further
 * page exists and no scroll listener is attached. Tapping a result opens JobDetailsActivity, whose
 * result can update that row or run the search again.
 */
package com.cylerix.lame.ui.job;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivitySearchBinding;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.SearchJob;
import com.cylerix.lame.listener.JobListener;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchJobActivity extends BaseActivity {

    private ActivitySearchBinding binding;
    private JobLoadMoreAdapter jobLoadMoreAdapter;
    /**
     * Built during field initialisation with the activity itself as its context.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(this);
    /**
     * Request code that lets onActivityResult recognise results from JobDetailsActivity.
     */
    private static final int SHOULD_REFRESH_REQUEST = 101;
    /**
     * A swipe runs the current query again rather than loading a fixed list.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    searchQuery();
                }
            };
    /**
     * Searches on every keystroke, so typing a word queues one SearchJob per edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            searchQuery();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Opens the details with the request code so that edits made there can come back to this
     * screen.
     */
    private JobListener jobListener = new JobListener() {
        @Override
        public void onJobItemSelected(Position position) {
            JobDetailsActivity.start(SearchJobActivity.this, position, SHOULD_REFRESH_REQUEST);
        }
    };

    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchJobActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        jobLoadMoreAdapter = new JobLoadMoreAdapter(this, new ArrayList<Position>(), jobListener);
        // Set before any results arrive, so the list never shows a trailing loading row.
        jobLoadMoreAdapter.hasMorePage(false);
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(jobLoadMoreAdapter);
        binding.empty.setText(getString(R.string.no_job_found));
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        binding.swipeRefresh.setOnRefreshListener(onRefreshListener);
        binding.input.addTextChangedListener(textWatcher);
        binding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchQuery();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSearch event) {
        // Each reply replaces the list instead of appending to it.
        jobLoadMoreAdapter.clear();
        jobLoadMoreAdapter.addAll(event.getPositions());
        binding.swipeRefresh.setRefreshing(false);
        displayEmptyView(binding.empty, jobLoadMoreAdapter.getItemCount());
        Util.setListShown(binding.container, binding.progressContainer, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(PositionEvent.OnSearchFailed event) {
        // A failed search keeps the previous results on screen.
        ToastUtil.show(this, event.getMessage());
        binding.swipeRefresh.setRefreshing(false);
        Util.setListShown(binding.container, binding.progressContainer, true, true);
    }

    /**
     * The same query runs for typing, the button and a swipe. A whitespace-only query such as "  "
     * clears the list and sends no request.
     */
    private void searchQuery() {
        String query = binding.input.getText().toString();
        if (!TextUtils.isEmpty(query.trim())) {
            // The list gives way to the progress view until the search reply arrives.
            Util.setListShown(binding.container, binding.progressContainer, false, true);
            MyApplication.addJobInBackground(new SearchJob(query));
        } else {
            jobLoadMoreAdapter.clear();
            // No reply will come for a blank query, so a refresh started by a swipe must be
            // stopped here or its spinner would keep turning.
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A returned position JSON updates that row in place. Otherwise the search is run again,
        // with the spinner started by hand because no swipe started it.
        if (requestCode == SHOULD_REFRESH_REQUEST && resultCode == RESULT_OK) {
            if (intent.getBooleanExtra("should_refresh", false)) {
                String positionJson = intent.getStringExtra(JobDetailsActivity.JOB_POSITION);
                if (!TextUtils.isEmpty(positionJson)) {
                    Position position = Position.deserialize(positionJson);
                    jobLoadMoreAdapter.updateJob(position);
                } else {
                    binding.swipeRefresh.setRefreshing(true);
                    searchQuery();
                }
            }
        }
    }
}
