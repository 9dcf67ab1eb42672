/*
 * Static helpers around a RecyclerView and FasterAdapter. They replace or append a page of items
 * while switching the adapter's load-more footer state, cap the view's height to a number of rows,
 * and scroll to the last item. The class cannot be instantiated, because the private constructor
 * throws.
 */
package com.quanevan.cheese.widget.recycler;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;

import java.util.List;

public final class RecyclerUtils {
    private RecyclerUtils() {
        throw new IllegalStateException();
    }

    /**
     * Replaces the content on a fresh load. Loading is turned off first, then a null list clears
     * the adapter and any other list, including an empty one, goes to fillItems. Finally the
     * adapter is set to show load more.
     */
    public static <T> void setItems(@Nullable List<T> items, @Nullable ItemViewDelegate<T> viewDelegate, @NonNull FasterAdapter<T> adapter) {
        adapter.setLoadingEnabled(false);

        if (items == null) {
            adapter.clear();
        }
        else {
            adapter.fillItems(items, viewDelegate);
        }

        adapter.showLoadMore();
    }

    /**
     * Appends a later page. Null or empty input is taken as the end of the data and switches to
     * showNoMore without touching the items. Otherwise showLoadMore is called before the items are
     * appended.
     */
    public static <T> void updateItems(@Nullable List<T> items, @Nullable ItemViewDelegate<T> viewDelegate, @NonNull FasterAdapter<T> adapter) {
        if ((items == null) || items.isEmpty()) {
            adapter.showNoMore();
        }
        else {
            adapter.showLoadMore();
            adapter.appendItems(items, viewDelegate);
        }
    }

    /**
     * Sets an explicit height that fits at most maxItem rows, once, after the next global layout.
     */
    public static void limitHeightToItemCount(@NonNull final RecyclerView recyclerView, final int maxItem) {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that the setLayoutParams call below, which triggers another
                // layout, does not run this again.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);

                // If position 0 is not laid out yet, the listener is already gone, so the height
                // is never set.
                if (viewHolder == null) {
                    return;
                }

                // Fewer items than maxItem shrink the height to the actual item count.
                int count = Math.min(maxItem, recyclerView.getAdapter().getItemCount());

                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

                Rect rect = new Rect();

                // Decorated bounds include item decoration offsets and margins, so dividers count
                // toward each row's height.
                recyclerView.getDecoratedBoundsWithMargins(viewHolder.itemView, rect);

                // Every item is taken to be as tall as the first. With rect.height() 120, 3 items
                // shown and padding 8 and 8, the height is 376.
                layoutParams.height = (rect.height() * count) + recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();

                recyclerView.setLayoutParams(layoutParams);
            }
        });
    }

    public static void scrollToBottom(final RecyclerView recyclerView) {
        // Scroll to bottom quickly at first.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

        // Then scroll by the remaining offset so the last item is fully visible.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Requires a LinearLayoutManager; any other manager makes this cast throw.
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                if (lastItemPosition < 0) {
                    return;
                }

                int[] viewPosition = new int[2];
                int[] parentPosition = new int[2];

                recyclerView.getLocationInWindow(parentPosition);

                View view = recyclerView.getLayoutManager().findViewByPosition(lastItemPosition);

                if (view == null) {
                    return;
                }

                view.getLocationInWindow(viewPosition);

                // How far the last visible item's bottom extends past the RecyclerView's bottom,
                // both in window coordinates. A parent at y 100 that is 800 tall and an item at y
                // 850 that is 120 tall give 970 - 900 = 70 pixels to scroll.
                int diffY = viewPosition[1] + view.getMeasuredHeight() - parentPosition[1] - recyclerView.getMeasuredHeight();

                if (diffY > 0) {
                    recyclerView.scrollBy(0, diffY);
                }
            }
        });
    }
}
