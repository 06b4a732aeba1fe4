package com.cylerix.lame.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the last few adapter positions come into view. Positions are adapter
 * positions, so a reverse layout loads when scrolled toward its visual top. One load runs at a
 * time: it ends when the item count grows, or with hasMorePage or resetState.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = false;
    private boolean hasMorePage = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
        }
        if (!loading && hasMorePage && totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            previousTotalItemCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    /**
     * For a fresh first page, e.g. on pull to refresh.
     */
    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = false;
        hasMorePage = true;
    }

    /**
     * Ends the running load; with false no further page is asked for.
     */
    public void hasMorePage(boolean hasMorePage) {
        this.hasMorePage = hasMorePage;
        loading = false;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
