/*
 * Reserves space around each item of a RecyclerView and paints divider strips into that space when
 * the layout manager is a LinearLayoutManager. shouldDrawDivider is the single gate.
 * getItemOffsets uses it to reserve leftWidth, topHeight, rightWidth and bottomHeight, and
 * drawDividers uses the same test, so strips are painted only where space was reserved. Items of
 * excluded view types get neither; with skipLast, so do the last item and any item followed by an
 * excluded type. Each strip is drawn either with one shared drawable or with a layered drawable
 * that puts the divider colour over a background, with per-side insets.
 */
package com.quanevan.cheese.widget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private int backgroundColor;
    private int dividerColor;
    /**
     * Either taken from the Builder or, on the first strip drawn with a non-negative
     * backgroundColor, replaced by a ColorDrawable of dividerColor. That drawable is then reused
     * for every later strip and frame.
     */
    private Drawable dividerDrawable;
    private int leftWidth;
    private int leftInsetTop;
    private int leftInsetBottom;
    private int topHeight;
    private int topInsetStart;
    private int topInsetEnd;
    private int rightWidth;
    private int rightInsetTop;
    private int rightInsetBottom;
    private int bottomHeight;
    private int bottomInsetStart;
    private int bottomInsetEnd;
    /**
     * When true, the last adapter item and items followed by an excluded type get no offset and no
     * divider.
     */
    private boolean skipLast;
    private int[] excludedTypes;

    /**
     * Copies every value out of the Builder, so later setter calls on it do not change this
     * decoration.
     */
    private LinearItemDecoration(Builder builder) {
        dividerDrawable = builder.dividerDrawable;
        backgroundColor = builder.backgroundColor;
        dividerColor = builder.dividerColor;
        leftWidth = builder.leftWidth;
        leftInsetTop = builder.leftInsetTop;
        leftInsetBottom = builder.leftInsetBottom;
        topHeight = builder.topHeight;
        topInsetStart = builder.topInsetStart;
        topInsetEnd = builder.topInsetEnd;
        rightWidth = builder.rightWidth;
        rightInsetTop = builder.rightInsetTop;
        rightInsetBottom = builder.rightInsetBottom;
        bottomHeight = builder.bottomHeight;
        bottomInsetStart = builder.bottomInsetStart;
        bottomInsetEnd = builder.bottomInsetEnd;
        skipLast = builder.skipLast;
        excludedTypes = builder.excludedTypes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (shouldDrawDivider(view, parent)) {
            // Every included item gets the same four sizes; items that fail the test are left
            // without a set call.
            outRect.set(leftWidth, topHeight, rightWidth, bottomHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Other layout managers still get offsets from getItemOffsets but no painted strips.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            drawDividers(canvas, parent);
        }
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        // Top and bottom strips span the parent's width inside its padding, not just the item's
        // width.
        int parentLeft = parent.getPaddingLeft();
        int parentRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        // Only attached children are visited, so strips are painted for on-screen items alone.
        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);

            if (shouldDrawDivider(view, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Adding the view's translation keeps the strips attached to items while they
                // animate.
                int transitionX = Math.round(ViewCompat.getTranslationX(view));
                int transitionY = Math.round(ViewCompat.getTranslationY(view));

                // Left
                if (leftWidth > 0) {
                    int top = view.getTop() - params.topMargin + transitionY;
                    int bottom = view.getBottom() + params.bottomMargin + transitionY;
                    // The left strip fills the leftWidth reserved just outside the item's left
                    // margin and spans the item's height including vertical margins.
                    int left = view.getLeft() - params.leftMargin - leftWidth + transitionX;

                    // With the default backgroundColor 0 this is true, so the field becomes a
                    // ColorDrawable of dividerColor and the layered branch below is skipped. A
                    // colour int is negative only when its alpha is 0x80 or more, and only such a
                    // value keeps the layered branch.
                    if (dividerDrawable == null && backgroundColor >= 0) {
                        dividerDrawable = new ColorDrawable(dividerColor);
                    }

                    if (dividerDrawable == null) {
                        // The local named dividerDrawable shadows the field, so the field stays
                        // null and these drawables are built again for every strip on every frame.
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);
                        GradientDrawable dividerDrawable = new GradientDrawable();
                        dividerDrawable.setColor(dividerColor);

                        // Layer 0 fills the whole strip with backgroundColor, and layer 1 is inset
                        // so the divider colour covers only part of it.
                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                                backgroundDrawable, dividerDrawable
                        });

                        // Left and right strips are inset at their top and bottom; top and bottom
                        // strips below are inset at their start and end.
                        layerDrawable.setLayerInset(1, 0, leftInsetTop, 0, leftInsetBottom);
                        layerDrawable.setBounds(left, top, left + leftWidth, bottom);
                        layerDrawable.draw(canvas);
                    }
                    else {
                        // Without layering, the insets shrink the drawn bounds, which leaves the
                        // inset part of the reserved space unpainted.
                        dividerDrawable.setBounds(left, top + leftInsetTop, left + leftWidth, bottom - leftInsetBottom);
                        dividerDrawable.draw(canvas);
                    }
                }

                // Top
                if (topHeight > 0) {
                    // The top strip sits directly above the item's top margin, in the topHeight
                    // reserved by getItemOffsets.
                    int top = view.getTop() - params.topMargin - topHeight + transitionY;

                    if (dividerDrawable == null && backgroundColor >= 0) {
                        dividerDrawable = new ColorDrawable(dividerColor);
                    }

                    if (dividerDrawable == null) {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);
                        GradientDrawable dividerDrawable = new GradientDrawable();
                        dividerDrawable.setColor(dividerColor);

                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                                backgroundDrawable, dividerDrawable
                        });

                        // Start and end insets are applied as left and right, whatever the layout
                        // direction.
                        layerDrawable.setLayerInset(1, topInsetStart, 0, topInsetEnd, 0);
                        layerDrawable.setBounds(parentLeft + transitionX, top, parentRight + transitionX, top + topHeight);
                        layerDrawable.draw(canvas);
                    }
                    else {
                        dividerDrawable.setBounds(parentLeft + transitionX + topInsetStart, top, parentRight + transitionX - topInsetEnd, top + topHeight);
                        dividerDrawable.draw(canvas);
                    }
                }

                // Right
                if (rightWidth > 0) {
                    // Vertical extent matches the left strip: the item's height plus its top and
                    // bottom margins.
                    int top = view.getTop() - params.topMargin + transitionY;
                    int bottom = view.getBottom() + params.bottomMargin + transitionY;
                    int right = view.getRight() + params.rightMargin + rightWidth + transitionX;

                    if (dividerDrawable == null && backgroundColor >= 0) {
                        dividerDrawable = new ColorDrawable(dividerColor);
                    }

                    if (dividerDrawable == null) {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);
                        GradientDrawable dividerDrawable = new GradientDrawable();
                        dividerDrawable.setColor(dividerColor);

                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                                backgroundDrawable, dividerDrawable
                        });

                        layerDrawable.setLayerInset(1, 0, rightInsetTop, 0, rightInsetBottom);
                        // The right strip is anchored just past the item's right margin, in the
                        // space reserved beside it.
                        layerDrawable.setBounds(right - rightWidth, top, right, bottom);
                        layerDrawable.draw(canvas);
                    }
                    else {
                        dividerDrawable.setBounds(right - rightWidth, top + rightInsetTop, right, bottom - rightInsetBottom);
                        dividerDrawable.draw(canvas);
                    }
                }

                // Bottom
                if (bottomHeight > 0) {
                    // The bottom strip starts right under the item's bottom margin and extends
                    // bottomHeight downward.
                    int top = view.getBottom() + params.bottomMargin + transitionY;

                    if (dividerDrawable == null && backgroundColor >= 0) {
                        dividerDrawable = new ColorDrawable(dividerColor);
                    }

                    if (dividerDrawable == null) {
                        GradientDrawable backgroundDrawable = new GradientDrawable();
                        backgroundDrawable.setColor(backgroundColor);
                        GradientDrawable dividerDrawable = new GradientDrawable();
                        dividerDrawable.setColor(dividerColor);

                        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                                backgroundDrawable, dividerDrawable
                        });

                        layerDrawable.setLayerInset(1, bottomInsetStart, 0, bottomInsetEnd, 0);
                        layerDrawable.setBounds(parentLeft + transitionX, top, parentRight + transitionX, top + bottomHeight);
                        layerDrawable.draw(canvas);
                    }
                    else {
                        dividerDrawable.setBounds(parentLeft + transitionX + bottomInsetStart, top, parentRight + transitionX - bottomInsetEnd, top + bottomHeight);
                        dividerDrawable.draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * Returns false for an excluded current holder. With skipLast it also returns false for the
     * last adapter position and for items whose next position is laid out with an excluded type. A
     * next item that is not currently laid out gives a null holder, which isExcludedViewHolder
     * treats as not excluded, so the divider is kept.
     */
    private boolean shouldDrawDivider(View view, RecyclerView parent) {
        RecyclerView.ViewHolder currentViewHolder = parent.getChildViewHolder(view);

        // If the current holder is an excluded type, neither draws divider nor offset.
        if (isExcludedViewHolder(currentViewHolder, excludedTypes)) {
            return false;
        }

        if (skipLast) {
            if ((currentViewHolder != null) && (currentViewHolder.getAdapterPosition() == (parent.getAdapter().getItemCount() - 1))) {
                // This view is the last item. Neither draw divider nor offset.
                return false;
            }

            // Get the next view of the list.
            RecyclerView.ViewHolder nextViewHolder = parent.findViewHolderForAdapterPosition(currentViewHolder.getAdapterPosition() + 1);

            // If the next view is an excluded type, neither draws divider nor offset.
            if (isExcludedViewHolder(nextViewHolder, excludedTypes)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null holder or a null type array counts as not excluded; otherwise the array is scanned
     * linearly for the holder's view type.
     */
    private static boolean isExcludedViewHolder(@Nullable RecyclerView.ViewHolder viewHolder, @Nullable int[] excludedTypes) {
        if ((viewHolder == null) || (excludedTypes == null)) {
            return false;
        }

        for (int type : excludedTypes) {
            if (viewHolder.getItemViewType() == type) {
                return true;
            }
        }

        return false;
    }


    /**
     * Fluent builder. Every setter returns this, and build() hands the builder to the private
     * constructor, which copies each field.
     */
    public static final class Builder {
        private Drawable dividerDrawable;
        /**
         * The default 0 takes the single ColorDrawable path in drawDividers; only a negative value
         * selects the layered background.
         */
        private int backgroundColor = 0;
        /**
         * Colour of the strips in both drawing paths, unless a divider drawable is set.
         */
        private int dividerColor = 0xFFD7D7D7;
        /**
         * Widths, heights and insets all default to 0, so no side gets space or a strip until its
         * size setter is called with a positive value.
         */
        private int leftWidth = 0;
        private int leftInsetTop = 0;
        private int leftInsetBottom = 0;
        private int topHeight = 0;
        private int topInsetStart = 0;
        private int topInsetEnd = 0;
        private int rightWidth = 0;
        private int rightInsetTop = 0;
        private int rightInsetBottom = 0;
        private int bottomHeight = 0;
        private int bottomInsetStart = 0;
        private int bottomInsetEnd = 0;
        /**
         * On by default, so the last item has no trailing divider unless this is turned off.
         */
        private boolean skipLast = true;
        /**
         * Default excluded view types. setExcludedTypes replaces this list rather than adding to
         * it, and passing a null array turns exclusion off.
         */
        private int[] excludedTypes = new int[] {
                -10000,
                -10001,
                -10003,
                -10002,
                -10004
        };

        public Builder() {

        }

        /**
         * When set, this drawable is used for every strip, and backgroundColor never takes effect.
         */
        public Builder setDividerDrawable(Drawable dividerDrawable) {
            this.dividerDrawable = dividerDrawable;
            return this;
        }

        /**
         * Only a negative value, such as a colour with high alpha, makes strips draw a background
         * layer behind the divider.
         */
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setDividerColor(@ColorInt int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Pixels reserved and painted to the left of each included item; 0 or less skips the left
         * strip.
         */
        public Builder setLeftWidth(int leftWidth) {
            this.leftWidth = leftWidth;
            return this;
        }

        /**
         * Pixels at the top of the left strip that show the background layer, or stay unpainted,
         * instead of the divider colour.
         */
        public Builder setLeftInsetTop(int leftInsetTop) {
            this.leftInsetTop = leftInsetTop;
            return this;
        }

        public Builder setLeftInsetBottom(int leftInsetBottom) {
            this.leftInsetBottom = leftInsetBottom;
            return this;
        }

        /**
         * Pixels reserved and painted above each included item, across the parent's full inner
         * width.
         */
        public Builder setTopHeight(int topHeight) {
            this.topHeight = topHeight;
            return this;
        }

        public Builder setTopInsetStart(int topInsetStart) {
            this.topInsetStart = topInsetStart;
            return this;
        }

        public Builder setTopInsetEnd(int topInsetEnd) {
            this.topInsetEnd = topInsetEnd;
            return this;
        }

        /**
         * Pixels reserved and painted to the right of each included item; 0 or less skips the
         * right strip.
         */
        public Builder setRightWidth(int rightWidth) {
            this.rightWidth = rightWidth;
            return this;
        }

        public Builder setRightInsetTop(int rightInsetTop) {
            this.rightInsetTop = rightInsetTop;
            return this;
        }

        public Builder setRightInsetBottom(int rightInsetBottom) {
            this.rightInsetBottom = rightInsetBottom;
            return this;
        }

        /**
         * Pixels reserved and painted below each included item, across the parent's full inner
         * width.
         */
        public Builder setBottomHeight(int bottomHeight) {
            this.bottomHeight = bottomHeight;
            return this;
        }

        public Builder setBottomInsetStart(int bottomInsetStart) {
            this.bottomInsetStart = bottomInsetStart;
            return this;
        }

        public Builder setBottomInsetEnd(int bottomInsetEnd) {
            this.bottomInsetEnd = bottomInsetEnd;
            return this;
        }

        public Builder setSkipLast(boolean skipLast) {
            this.skipLast = skipLast;
            return this;
        }

        public Builder setExcludedTypes(int...excludedTypes) {
            this.excludedTypes = excludedTypes;
            return this;
        }

        public LinearItemDecoration build() {
            return new LinearItemDecoration(this);
        }
    }
}
