/*
 * Horizontal strip of equal-width title labels with a coloured line drawn under the current page
 * after the children are drawn. setTitles builds one weighted TextView per title and sets the page
 * count. The size callback makes the line one cell wide, and updateIndicatorPosition slides the
 * line as a pager scrolls. Both of those divide by the page count, so setTitles should run before
 * the view is laid out.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleViewPagerIndicator extends LinearLayout {

    private Paint mPaint = new Paint();

    private int indicatorColor = DEFAULT_INDICATOR_COLOR;

    // fields to be set
    private int pageCount;
    private String[] titles;

    // fields to be computed
    private int indicatorWidth;
    private float indicatorOffset;

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF00FF00;
    private static final int TEXT_COLOR_BLACK = 0xFF000000;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint.setColor(indicatorColor);
        // The stroke is 9 px thick and the line sits 2 px above the bottom, so part of the stroke
        // reaches below the view's height.
        mPaint.setStrokeWidth(9);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division, so 1080 px over 3 pages gives cells of 360 px.
        int cellWidth = w / pageCount;
        indicatorWidth = cellWidth;
    }

    public void setTitles(String[] titleStrings) {
        titles = titleStrings;
        pageCount = titles.length;
        rebuildTitleViews();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        mPaint.setColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the line lies on top of the labels.
        super.dispatchDraw(canvas);

        // The translation is undone by the restore, so it does not affect later drawing.
        canvas.save();

        // draw indicator line
        canvas.translate(indicatorOffset, getHeight() - 2);
        canvas.drawLine(0, 0, indicatorWidth, 0, mPaint);

        canvas.restore();
    }

    public void updateIndicatorPosition(int position, float positionOffset) {
        int width = getWidth();
        int cellWidth = width / pageCount;
        // Adds the pager's scroll fraction to the page index. On page 1 scrolled 40% with 360 px
        // cells, the offset is 360 × 1.4 = 504 px.
        indicatorOffset = cellWidth * (position + positionOffset);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    private void rebuildTitleViews() {
        if (getChildCount() > 0)
            this.removeAllViews();
        final int count = titles.length;

        // The weight sum equals the count, and each label has zero width with weight 1, so the
        // labels split the width evenly.
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(TEXT_COLOR_BLACK);
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setLayoutParams(lp);

            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    return;
                }
            });
            addView(tv);
        }
    }
}
