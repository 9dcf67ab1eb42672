package com.quanevan.cheese.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests the next page when the end of the list comes within visibleThreshold items of the
 * visible window.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int previousTotal = 0; // The total number of items in the dataset after the last load.
    private boolean loading = true; // True if we are still waiting for the last set of data to load.

    public int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;

    public static String TAG = "x";
    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // The wait ends only when the item count grows past previousTotal. A load that adds no
        // items leaves loading true, so no further pages are requested.
        if (loading)
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }

        // Example: 20 items, 5 visible, first visible at 10. Then 20 - 5 = 15 <= 10 + 5 = 15, so
        // more is loaded.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

            // currentPage starts at 1, so the first request is for page 2.
            currentPage++;
            onLoadMore(currentPage);
            loading = true;

        }
    }

    /**
     * Defines the process for actually loading more data based on page
     */
    public abstract void onLoadMore(int page);

    /**
     * Makes the listener wait for the next growth from zero items, for example after the list was
     * cleared.
     */
    public void reset() {
        this.previousTotal = 0;
        this.loading = true;
    }
}
