/*
 * Adapts a list of positions to a RecyclerView, using a trailing null entry as a "load more"
 * progress row. The list is the caller's and is changed in place. hasMorePage must be set before
 * addAll, because addAll drops any old trailing null, appends the new page, and adds a null row
 * back only when more pages are expected. updateJob swaps in changed positions by id.
 */
package com.cylerix.lame.ui.job;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cylerix.lame.R;
import com.cylerix.lame.listener.JobListener;
import com.cylerix.lame.model.Position;

import java.util.ArrayList;

public class JobLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Position> positions;
    private Context context;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    private JobListener jobListener;
    /**
     * False by default, so no progress row is added until hasMorePage(true) is called.
     */
    private boolean hasMore;

    public JobLoadMoreAdapter(Context context, ArrayList<Position> positions, JobListener jobListener) {
        this.context = context;
        this.positions = positions;
        this.jobListener = jobListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_work_item, parent, false);
            vh = new JobViewHolder(view, jobListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JobViewHolder) {
            JobViewHolder jobViewHolder = (JobViewHolder) holder;
            jobViewHolder.update(positions.get(position));
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the trailing "load more" progress row
        return positions.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }


    /**
     * Empties the shared list without notifying the RecyclerView; the caller must notify it or
     * follow with addAll.
     */
    public void clear() {
        positions.clear();
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    /**
     * For example, [A, B, null] plus [C] gives [A, B, C] when hasMore is false and [A, B, C, null]
     * when it is true. On an empty list lastIndex is -1, so the removal is skipped.
     */
    public void addAll(ArrayList<Position> positions) {
        int lastIndex = this.positions.size() - 1;
        if (lastIndex >= 0) {
            if (this.positions.get(lastIndex) == null) {
                this.positions.remove(lastIndex);
            }
        }
        this.positions.addAll(positions);
        if (hasMore) {
            this.positions.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns this so it can be chained before addAll.
     */
    public JobLoadMoreAdapter hasMorePage(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    /**
     * Replaces every non-null entry whose id matches, skipping the progress row, and redraws only
     * if at least one entry changed.
     */
    public JobLoadMoreAdapter updateJob(Position position) {
        boolean hasUpdated = false;
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i) != null) {
                if (positions.get(i).getId() == position.getId()) {
                    positions.set(i, position);
                    hasUpdated = true;
                }
            }
        }

        if (hasUpdated)
            notifyDataSetChanged();

        return this;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

}
