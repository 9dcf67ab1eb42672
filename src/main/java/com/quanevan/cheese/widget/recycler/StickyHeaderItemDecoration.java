/*
 * Does two jobs on a linearly laid out RecyclerView: it paints a divider gap between consecutive
 * items of dividerViewType, and it pins a snapshot of the nearest preceding header item over the
 * top of the list. onDrawOver first measures the header height once, then shouldDrawHeader decides
 * visibility and sets headerOffset. findStickyPosition then locates the header's adapter position.
 * The header is rebound and rendered into headerBitmap only when that position changes, and the
 * bitmap is drawn at headerOffset, which goes negative to push it up as the next item approaches.
 */
package com.quanevan.cheese.widget.recycler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private int headerViewType;
    private int dividerViewType;

    /**
     * Cached rendering of the header at headerPosition, rebuilt when the sticky position changes.
     */
    private Bitmap headerBitmap = null;
    /**
     * Measured height of an unbound header view; 0 means it has not been measured yet.
     */
    private int headerHeight = 0;
    /**
     * Vertical draw offset of the bitmap, written by shouldDrawHeader on each frame before it is
     * used.
     */
    private int headerOffset;
    private int headerPosition = RecyclerView.NO_POSITION;

    private int divider = 0;
    private Drawable dividerDrawable;

    public StickyHeaderItemDecoration(int headerViewType, int dividerViewType, int divider, int dividerColor) {
        this.headerViewType = headerViewType;
        this.dividerViewType = dividerViewType;
        this.divider = divider;
        dividerDrawable = new ColorDrawable(dividerColor);
    }

    /**
     * Measures a detached view as if it were a child. Width is taken from the parent's width minus
     * padding per the LayoutParams, and height is unspecified so wrap_content gets its natural
     * height. Laying out at 0,0 gives the view a size, so draw() works outside the hierarchy.
     */
    private void measureAndLayoutHeader(RecyclerView parent, View view) {
        // The measure specs below read width and height from the LayoutParams, so a view without
        // any gets wrap_content on both axes.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Runs only while headerHeight is still 0. It creates a throwaway, unbound header holder from
     * the adapter and keeps its measured height. It is skipped while the adapter is missing or
     * empty, and retried on later frames.
     */
    private void ensureHeaderMeasured(RecyclerView parent) {
        if (headerHeight <= 0) {
            if ((parent.getAdapter() != null) && (parent.getAdapter().getItemCount() > 0)) {
                RecyclerView.ViewHolder holder = parent.getAdapter().onCreateViewHolder(parent, headerViewType);

                View view = holder.itemView;

                measureAndLayoutHeader(parent, view);

                headerHeight = view.getMeasuredHeight();
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only an item of dividerViewType whose next item is also of dividerViewType gets a bottom
        // gap of divider pixels; the last item and all others get zero offsets.
        int currentPosition = parent.getChildAdapterPosition(view);

        if (currentPosition < (parent.getAdapter().getItemCount() - 1)) {
            if (parent.getAdapter().getItemViewType(currentPosition) == dividerViewType) {
                if (parent.getAdapter().getItemViewType(currentPosition + 1) == dividerViewType) {
                    outRect.set(0, 0, 0, divider);
                    return;
                }
            }
        }

        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider > 0) {
            drawDividers(c, parent);
        }
    }

    /**
     * Paints a strip in exactly the gap getItemOffsets reserves, using the same test. The strip
     * spans the parent's width inside padding and follows the item's vertical translation.
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            int position = parent.getChildViewHolder(view).getAdapterPosition();

            if ((position < (parent.getAdapter().getItemCount() - 1))
                    && (parent.getAdapter().getItemViewType(position) == dividerViewType)
                    && (parent.getAdapter().getItemViewType(position + 1) == dividerViewType)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int transitionY = Math.round(ViewCompat.getTranslationY(view));
                int top = view.getBottom() + params.bottomMargin + transitionY;
                int bottom = top + divider;

                dividerDrawable.setBounds(parentLeft, top, parentRight, bottom);
                dividerDrawable.draw(c);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Must run before shouldDrawHeader, whose offset math subtracts headerHeight.
        ensureHeaderMeasured(parent);

        if (shouldDrawHeader(parent)) {
            int firstVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            int currentHeaderPosition = findStickyPosition(parent, firstVisibleItemPosition, headerViewType);

            if (currentHeaderPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // Rebinding and rendering happen only when the sticky position changes, so scrolling
            // within one section reuses the bitmap.
            if ((headerPosition != currentHeaderPosition) || (headerBitmap == null)) {
                RecyclerView.ViewHolder holder = parent.getAdapter().onCreateViewHolder(parent, headerViewType);

                View view = holder.itemView;

                parent.getAdapter().onBindViewHolder(holder, currentHeaderPosition, null);
                measureAndLayoutHeader(parent, view);

                headerBitmap = createBitmapFromView(view);
                headerPosition = currentHeaderPosition;
            }

            // Drawn at x 0, the parent's left edge, and at the offset set by shouldDrawHeader.
            c.drawBitmap(headerBitmap, 0f, headerOffset, null);
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its measured size. The view must be measured
     * and laid out first, because Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap createBitmapFromView(@NonNull View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);

        view.draw(c);

        return bitmap;
    }

    /**
     * Nothing is pinned when no item is completely visible. If that item is of dividerViewType,
     * the header sits at offset 0. Otherwise the header is drawn only when the item's top is below
     * the parent's top, and it is pushed up by any overlap: an item top 30 px down with
     * headerHeight 50 gives offset min(30 - 50, 0) = -20.
     */
    private boolean shouldDrawHeader(RecyclerView parent) {
        int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        if (parent.getAdapter().getItemViewType(firstCompletelyVisibleItemPosition) == dividerViewType) {
            headerOffset = 0;
            return true;
        }
        else {
            int[] headerPosition = new int[2];
            int[] parentPosition = new int[2];

            parent.findViewHolderForAdapterPosition(firstCompletelyVisibleItemPosition).itemView.getLocationInWindow(headerPosition);
            parent.getLocationInWindow(parentPosition);

            if ((headerPosition[1] - parentPosition[1]) > 0) {
                headerOffset = Math.min(headerPosition[1] - parentPosition[1] - headerHeight, 0);
                return true;
            }

            return false;
        }
    }

    /**
     * Walks back from the first visible position to the closest item of stickyType. It returns
     * NO_POSITION when none precedes it or when the start is out of range, such as NO_POSITION
     * itself.
     */
    private int findStickyPosition(RecyclerView parent, int adapterPosition, int stickyType) {
        for (int index = adapterPosition; (index >= 0) && (index < parent.getAdapter().getItemCount()); --index) {
            if (parent.getAdapter().getItemViewType(index) == stickyType) {
                return index;
            }
        }

        return RecyclerView.NO_POSITION;
    }
}
