/*
 * Backs the job list with a list of positions in which a null entry stands for a loading row at
 * the end. Non-null entries are drawn by HomeJobViewHolder and the null one by a progress row. The
 * owner calls hasMorePage before addAll, since addAll reads that flag to decide whether to put the
 * loading row back.
 */
package com.cylerix.lame.ui.home;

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

public class HomeJobLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // attribute
    private Context context;
    private ArrayList<Position> positions;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;
    private boolean hasMore;
    private JobListener jobListener;

    public HomeJobLoadMoreAdapter(Context context, ArrayList<Position> positions, JobListener jobListener) {
        this.context = context;
        this.positions = positions;
        this.jobListener = jobListener;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_item_view, parent, false);
            holder = new HomeJobViewHolder(view, jobListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeJobViewHolder) {
            HomeJobViewHolder homeJobViewHolder = (HomeJobViewHolder) holder;
            homeJobViewHolder.update(positions.get(position));
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends on the entry: null gives the progress row, anything else a job
        // row.
        return positions.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }

    /**
     * Nothing is notified here; the fragment follows this with addAll, which notifies.
     */
    public void clear() {
        positions.clear();
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    // if has more page add null to showing loading bar
    public void addAll(ArrayList<Position> positions) {
        // The old loading row is removed first so new items land after the real ones. For example,
        // 15 jobs and a null plus 15 more become 30 jobs, then a new null if more pages remain,
        // for 31 entries.
        int lastIndex = this.positions.size() - 1;
        if (lastIndex >= 0 && this.positions.get(lastIndex) == null) {
            this.positions.remove(lastIndex);
        }
        this.positions.addAll(positions);
        if (hasMore) {
            this.positions.add(null);
        }

        notifyDataSetChanged();
    }

    public HomeJobLoadMoreAdapter hasMorePage(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    /**
     * Matches by id and replaces every match with the given object. The list is redrawn only if
     * something matched, and the adapter is returned for chaining.
     */
    public HomeJobLoadMoreAdapter updateJob(Position position) {
        boolean hasFound = false;
        for (int i = 0; i < positions.size(); i++) {
            // skip the null loading placeholder
            if (positions.get(i) != null && positions.get(i).getId() == position.getId()) {
                positions.set(i, position);
                hasFound = true;
            }
        }
        if (hasFound) {
            notifyDataSetChanged();
        }
        return this;
    }

}
