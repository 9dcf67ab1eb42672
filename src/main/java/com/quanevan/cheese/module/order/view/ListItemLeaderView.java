/*
 * Draws one row's piece of a vertical timeline: a circle centred horizontally at height circleY,
 * optionally joined by lines to the top and bottom edges of the view. The mode set by setMode or
 * setModeAndCircleY decides which pieces onDraw paints and whether the circle uses the "current"
 * or "other" colour pair. Every draw step reuses the single shared mPaint, so each helper sets
 * style, width and colour itself before drawing. Sizes default to dp values converted to pixels,
 * and the three-argument constructor lets layout attributes override any of them.
 */
package com.quanevan.cheese.module.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ListItemLeaderView extends View {
    private Paint mPaint = new Paint();
    /**
     * Defaults to 0, so unless a layout attribute or setModeAndCircleY sets it, the circle is
     * centred on the top edge of the view.
     */
    private int circleY = 0;
    private int mode = LeaderState.leaderCurrent;
    private int currentFillColor = 0xFFFD7A60, currentStrokeColor = 0x30FD7A60,
            otherFillColor = 0xffdedede, otherStrokeColor = 0x50dedede;
    private int lineColor = 0xffdedede;
    private int circleRadius = DensityUtils.dpToPx(16);
    private int circleStrokeWidth = DensityUtils.dpToPx(5);
    private int lineWidth = DensityUtils.dpToPx(5);

    /**
     * Reads no attributes, so only the field defaults apply until a setter is called.
     */
    public ListItemLeaderView(Context context) {
        super(context);
        init();
    }

    /**
     * The numbers passed to ta.get* are positions within
     * R.styleable.ListItemLeaderView. Reordering that array silently swaps which
     * attribute feeds which field.
     */
    public ListItemLeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListItemLeaderView);
            // Must hold one of the LeaderState values; any other number matches no case in onDraw,
            // and nothing is drawn.
            mode = ta.getInt(8, mode);

            currentFillColor = ta.getColor(6, currentFillColor);
            currentStrokeColor = ta.getColor(7, currentStrokeColor);

            otherFillColor = ta.getColor(2, otherFillColor);
            otherStrokeColor = ta.getColor(3, otherStrokeColor);

            lineColor = ta.getColor(0, lineColor);

            // getDimensionPixelOffset truncates the dimension to whole pixels.
            circleRadius = ta.getDimensionPixelOffset(4, circleRadius);
            circleStrokeWidth = ta.getDimensionPixelOffset(5, circleStrokeWidth);
            lineWidth = ta.getDimensionPixelOffset(1, lineWidth);

            circleY = ta.getDimensionPixelOffset(9, circleY);

            // Recycled only after the last read, because reading a recycled TypedArray fails.
            ta.recycle();
        }
    }

    public ListItemLeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMode(@LeaderState int mode) {
        this.mode = mode;
        // invalidate schedules a redraw; circleY keeps its previous value.
        invalidate();
    }

    public void setModeAndCircleY(@LeaderState int mode, int circleY) {
        this.mode = mode;
        // Both values are stored before a single invalidate, so the next draw never sees the new
        // mode with the old height.
        this.circleY = circleY;
        invalidate();
    }

    private void init() {
        // A software layer makes this view draw on the CPU instead of through hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // current draws a lone circle; last draws a line from the top into the circle, using
        // current colours; next draws an other-coloured circle with a line down; connect draws
        // both lines around an other-coloured circle.
        switch (mode) {
            case LeaderState.leaderCurrent:
                drawCircle(canvas, true);
                break;
            case LeaderState.leaderLast:
                drawTopLine(canvas);
                drawCircle(canvas, true);
                break;
            case LeaderState.leaderNext:
                drawCircle(canvas, false);
                drawBottomLine(canvas);
                break;
            case LeaderState.leaderConnect:
                drawTopLine(canvas);
                drawCircle(canvas, false);
                drawBottomLine(canvas);
                break;
        }
    }

    private void drawCircle(Canvas canvas, boolean isCurrent) {
        // The ring is drawn first and the fill on top, so the fill covers the inner part of the
        // stroke.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(circleStrokeWidth);
        if (isCurrent) {
            mPaint.setColor(currentStrokeColor);
        } else {
            mPaint.setColor(otherStrokeColor);
        }
        // A stroke straddles its path, so the radius is reduced by half the stroke width to keep
        // the outer edge near circleRadius. For example, with 48px and 15px, integer division
        // gives 48 - 7 = 41, and the ring covers 33.5 to 48.5.
        canvas.drawCircle(getMeasuredWidth() >> 1, circleY, circleRadius - circleStrokeWidth / 2, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        if (isCurrent) {
            mPaint.setColor(currentFillColor);
        } else {
            mPaint.setColor(otherFillColor);
        }
        // The fill radius is circleRadius minus the full stroke width; in the 48/15 example that
        // is 33, just inside the ring's inner edge.
        canvas.drawCircle(getMeasuredWidth() >> 1, circleY, circleRadius - circleStrokeWidth, mPaint);
    }

    private void drawTopLine(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(lineColor);
        // Stops at the circle's outer edge (circleY - circleRadius), so the line does not run
        // through the circle.
        canvas.drawLine(getMeasuredWidth() >> 1, 0, getMeasuredWidth() >> 1, circleY - circleRadius, mPaint);
    }

    private void drawBottomLine(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(lineColor);
        // Runs from the circle's lower edge down to the measured bottom of the view.
        canvas.drawLine(getMeasuredWidth() >> 1, circleY + circleRadius, getMeasuredWidth() >> 1, getMeasuredHeight(), mPaint);
    }

    /**
     * SOURCE retention keeps the annotation out of the compiled class; it only marks which ints
     * the mode parameters accept. The numbers are not in switch order, so match cases by name.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LeaderState {
        int leaderCurrent = 1;
        int leaderLast = 3;
        int leaderNext = 2;
        int leaderConnect = 4;
    }
}
