/*
 * Lays out image children in one of two ways: a single image sized from its drawable within
 * width-based bounds, or a grid of equal squares three cells to the width. setContent grows or
 * shrinks the child list to match the data, then passes each ImageView and its item to a binder
 * that fills it and handles clicks. onMeasure stores the rows and columns from computeGrid in
 * fields that onLayout then reads to place children, so layout relies on the preceding measure.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.List;

public class NineGridLayout extends ViewGroup {

    private int rows;
    private int columns;
    /**
     * Gap in pixels between cells, used both across and down.
     */
    private int spacing = DensityUtils.dpToPx(5.0f);
    /**
     * These four ratios are fractions of the available width that bound the size of a lone child.
     */
    private float minWidthRatio = 0.5f;
    private float minHeightRatio = 0.5f;
    private float maxWidthRatio = 1.0f;
    private float maxHeightRatio = 1.0f;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
            spacing = ta.getDimensionPixelOffset(0, spacing);
            minWidthRatio = ta.getFloat(4, minWidthRatio);
            minHeightRatio = ta.getFloat(3, minHeightRatio);
            maxWidthRatio = ta.getFloat(2, maxWidthRatio);
            maxHeightRatio = ta.getFloat(1, maxHeightRatio);
            // Ratios are clamped to 0..1 and each max is raised to at least its min, so a min of
            // 0.6 with a max of 0.4 yields a max of 0.6.
            minWidthRatio = Math.min(1, Math.max(minWidthRatio, 0));
            minHeightRatio = Math.min(1, Math.max(minHeightRatio, 0));
            maxWidthRatio = Math.min(1, Math.max(maxWidthRatio, 0));
            maxHeightRatio = Math.min(1, Math.max(maxHeightRatio, 0));
            maxWidthRatio = Math.max(minWidthRatio, maxWidthRatio);
            maxHeightRatio = Math.max(minHeightRatio, maxHeightRatio);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        computeGrid(count);

        if (count == 0) {
            this.setMeasuredDimension(0, 0);
            return;
        }

        if (count == 1) {
            View child = this.getChildAt(0);

            // Every bound, height included, is a fraction of the width, so with width 1000 and the
            // defaults the child stays within 500..1000 in both directions.
            final int partWidth = MeasureSpec.getSize(widthMeasureSpec);

            final int minWidth = (int) (minWidthRatio * partWidth);
            final int minHeight = (int) (minHeightRatio * partWidth);
            final int maxWidth = (int) (maxWidthRatio * partWidth);
            final int maxHeight = (int) (maxHeightRatio * partWidth);

            Drawable drawable = ((ImageView) child).getDrawable();
            // With no drawable yet, the view takes the minimum box.
            if (drawable == null) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                this.setMeasuredDimension(minWidth, minHeight);
                return;
            }

            int newW = drawable.getIntrinsicWidth();
            int newH = drawable.getIntrinsicHeight();

            // Scales a width that falls outside the bounds while keeping the aspect ratio, e.g.
            // intrinsic 2000x1000 with a max of 1000 gives 1000x500. Height is then clamped on its
            // own, which can change the ratio.
            if (newW > maxWidth) {
                newH = (int) (newH / 1.0f / newW * maxWidth);
                newW = maxWidth;
            } else if (newW < minWidth) {
                newH = (int) (newH / 1.0f / newW * minWidth);
                newW = minWidth;
            }

            newH = Math.min(newH, maxHeight);
            newH = Math.max(newH, minHeight);

            int childWidthSpec = MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(newH, MeasureSpec.EXACTLY);
            measureChild(child, childWidthSpec, childHeightSpec);
            setMeasuredDimension(newW, newH);
            return;
        }

        //根据父容器控件宽度，确定各个子 item 的宽度和高度
        final int partWidth = (MeasureSpec.getSize(widthMeasureSpec) - spacing * 2) / 3;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(partWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(partWidth, MeasureSpec.EXACTLY);

        for (int i = 0; i < count; i++) {
            //通知 item 依照指定的参数进行测量
            measureChild(this.getChildAt(i), childWidthSpec, childHeightSpec);
        }

        // Height is one cell per row plus a gap between each pair of rows.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (partWidth * rows) + (Math.max(rows - 1, 0) * spacing));
    }

    /**
     * One to three items form one row, four form a 2x2 grid, five or six form two rows of three,
     * and any larger count gets three rows of three.
     */
    private void computeGrid(int count) {
        if (count <= 3) {
            rows = 1;
            columns = count;
        } else if (count <= 6) {
            rows = 2;
            if (count == 4) {
                columns = 2;
            } else {
                columns = 3;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = this.getChildCount();
        if (childCount == 1) {
            this.getChildAt(0).layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            return;
        }

        // With four items columns is 2, so the fourth child lands at row 1, column 1.
        for (int i = 0; i < childCount; i++) {
            int l2, t2, r2, b2;
            int column = i % columns;
            int row = i / columns;

            // Recomputes the same cell size as onMeasure, from the measured width.
            int wh = (this.getMeasuredWidth() - spacing * 2) / 3;
            l2 = column * (wh + spacing);
            t2 = row * (wh + spacing);
            r2 = l2 + wh;
            b2 = t2 + wh;

            this.getChildAt(i).layout(l2, t2, r2, b2);
        }
    }

    /**
     * Reuses the existing children and adds or removes only the difference in count; a list that
     * EmptyUtils reports empty removes every child.
     */
    public <T> void setContent(final List<T> items, final ItemBinder<T> binder) {
        if (EmptyUtils.isCollectionEmpty(items)) {
            this.removeAllViews();
            return;
        }

        final int oldSize = this.getChildCount();
        final int newSize = items.size();
        if (newSize < oldSize) {
            //移除多余的 View
            this.removeViews(items.size(), oldSize - items.size());
        } else if (items.size() > oldSize) {
            //添加新增的 View
            int newAdd = items.size() - oldSize;
            for (int i = 0; i < newAdd; i++) {
                this.addView(createImageView());
            }
        }

        final int childrenCount = this.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            final ImageView imageView = (ImageView) this.getChildAt(i);
            // Without a binder, views are neither rebound nor given new click listeners.
            if (binder != null) {
                final int position = i;
                binder.bindItem(imageView, items.get(i), i);
                // position is captured per view, so a click reports the index the view had when it
                // was bound, together with the whole list.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binder.onItemClick(imageView, items.get(position), position, items);
                    }
                });
            }
        }
    }

    /**
     * Overridable factory for new cells; CENTER_CROP fills the square cells.
     */
    protected ImageView createImageView() {
        ImageView imageView = new ImageView(this.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public interface ItemBinder<T> {
        void bindItem(ImageView iv, T item, int iIndex);

        void onItemClick(ImageView iv, T item, int iIndex, List<T> items);
    }
}
