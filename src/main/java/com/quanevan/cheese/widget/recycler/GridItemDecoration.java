/*
 * Computes per-item offsets for a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager. It splits one divider width across the columns so that every gap
 * between neighbouring columns adds up to that width. An optional header type and a list of
 * excluded view types get no offsets. When a header is configured, positions are shifted down by
 * one so the column math starts after it. getItemOffsets fills left, top, right and bottom from
 * the divider, then applySpacing shifts left and right to add outer spacing.
 */
package com.quanevan.cheese.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Px;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quanevan.cheese.utils.EmptyUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held by reference, so setter calls on the same Builder after build() change the offsets of
     * later layout passes.
     */
    private Builder builder;

    public GridItemDecoration(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

        if (holder == null) {
            return;
        }

        // Header and excluded items return early with the zero offsets set by super.
        boolean isHeader = (builder.hasHeader && holder.getItemViewType() == builder.headerViewType);
        boolean isExcluded = isExcludedType(holder.getItemViewType());

        if (isHeader || isExcluded) {
            return;
        }

        // Layout position rather than adapter position, so the value matches where the item sits
        // in this layout pass.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Counting the header as slot -1 makes the first real item position 0, which is column 0
        // of the first row.
        if (builder.hasHeader) {
            position--;
        }

        if (position < 0) {
            return;
        }

        int spanCount = getSpanCount(parent);
        int top = 0;

        // Top
        if (builder.includeTop && position < spanCount) {
            // Only items in the first row get a top gap, and only when includeTop is set.
            top = builder.divider;
        }

        // Excludes the header from the count so it can be compared with the header-adjusted
        // position.
        int itemCount = parent.getAdapter().getItemCount() - (builder.hasHeader ? 1 : 0);
        int column = position % spanCount;

        // With divider 12 and spanCount 3, column 0 gets left 0 and right 8, column 1 gets 4 and
        // 4, and column 2 gets 8 and 0. Each inner gap is then 8+4 or 4+8 = 12, and the outer
        // edges get nothing.
        int left = builder.divider * column / spanCount;
        int right = builder.divider - (column + 1) * builder.divider / spanCount;

        int bottom = 0;

        // Bottom
        if (! isLastRow(parent, position, spanCount, itemCount)) {
            // Scans the spanCount - column adapter positions after this item, which run through
            // the first item of the next row. With spanCount 3 and column 1 that is the two
            // following positions. The first excluded type found ends the method early, with the
            // bottom gap decided only by includeBottom.
            for (int i = 1; i <= spanCount - column; ++ i) {
                int nextPosition = position;

                // Undoes the header shift so nextPosition is an adapter position again.
                if (builder.hasHeader) {
                    nextPosition ++;
                }

                nextPosition += i;

                if (nextPosition < parent.getAdapter().getItemCount()) {
                    int type = parent.getAdapter().getItemViewType(nextPosition);

                    // An excluded type follows, so this item only gets a bottom divider when requested.
                    if (isExcludedType(type)) {
                        if (builder.includeBottom) {
                            bottom = builder.divider;
                        }

                        outRect.set(left, top, right, bottom);

                        applySpacing(outRect, spanCount, position);
                        return;
                    }
                }
                else {
                    // Reaching the adapter end stops the scan, and the item still gets the full
                    // bottom gap set below.
                    break;
                }
            }

            // No excluded type follows, so an item that is not in the last row gets the full
            // divider beneath it.
            bottom = builder.divider;
        }
        else {
            // The last row gets a bottom gap only when includeBottom is set.
            if (builder.includeBottom) {
                bottom = builder.divider;
            }
        }

        outRect.set(left, top, right, bottom);

        applySpacing(outRect, spanCount, position);
    }

    /**
     * Leaves the offsets untouched when both spacings are 0; otherwise it spreads leftSpacing +
     * rightSpacing over the columns. With 30 and 30 over 3 columns, spacing is 20. Column 0 gets
     * left +30 and right -10, column 1 gets +10 and +10, and column 2 gets -10 and +30.
     */
    private void applySpacing(Rect outRect, int spanCount, int position) {
        if ((builder.rightSpacing == 0) && (builder.leftSpacing == 0)) {
            return;
        }

        int spacing = (builder.leftSpacing + builder.rightSpacing) / spanCount;

        int left = outRect.left;
        int right = outRect.right;

        left += builder.leftSpacing;
        left -= position % spanCount * spacing;

        right += spacing * (position % spanCount + 1);
        right -= builder.leftSpacing;

        outRect.left = left;
        outRect.right = right;
    }

    private boolean isExcludedType(int type) {
        // Linear scan of the configured types; it returns false when EmptyUtils.isNull reports the
        // array or when nothing matches.
        if (! EmptyUtils.isNull(builder.excludedTypes)) {
            for (int t : builder.excludedTypes) {
                if (t == type) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns -1 for any layout manager other than the two grid types.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * For a vertical grid with spanCount 3, 7 items (7 % 3 = 1) makes only position 6 the last
     * row, while 6 items makes positions 3 to 5 the last row. A horizontal staggered grid instead
     * marks each position where position + 1 is a multiple of spanCount. Other layout managers
     * always get false.
     */
    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int itemCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            if ((itemCount % spanCount) == 0) {
                if (position >= (itemCount - spanCount)) {
                    return true;
                }
            }
            else {
                if (position >= (itemCount - (itemCount % spanCount))) {
                    return true;
                }
            }
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemCount % spanCount) == 0) {
                    if (position >= (itemCount - spanCount)) {
                        return true;
                    }
                }
                else {
                    if (position >= (itemCount - (itemCount % spanCount))) {
                        return true;
                    }
                }
            }
            else {
                // HORIZONTAL

                if (((position + 1) % spanCount) == 0) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Fluent settings for GridItemDecoration; every setter returns this so calls can be chained
     * before build().
     */
    public static class Builder {
        /**
         * Total gap in pixels between two neighbouring columns, also used as the top and bottom
         * gap.
         */
        private int divider;
        private int leftSpacing;
        private int rightSpacing;
        private int[] excludedTypes = new int[] {};
        /**
         * Only compared when hasHeader is true, and setHeaderViewType sets both together.
         */
        private int headerViewType = -1;
        private boolean hasHeader = false;
        private boolean includeTop = false;
        private boolean includeBottom = false;

        public Builder setDivider(@Px int divider) {
            this.divider = divider;
            return this;
        }

        public Builder setSpacing(@Px int leftSpacing, @Px int rightSpacing) {
            this.leftSpacing = leftSpacing;
            this.rightSpacing = rightSpacing;
            return this;
        }

        /**
         * Replaces the excluded list rather than adding to it; the default is an empty array.
         */
        public Builder setExcludedTypes(int...excludedTypes) {
            this.excludedTypes = excludedTypes;
            return this;
        }

        public Builder setHeaderViewType(int headerViewType) {
            this.headerViewType = headerViewType;
            this.hasHeader = true;
            return this;
        }

        public Builder setIncludeTop(boolean includeTop) {
            this.includeTop = includeTop;
            return this;
        }

        public Builder setIncludeBottom(boolean includeBottom) {
            this.includeBottom = includeBottom;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
