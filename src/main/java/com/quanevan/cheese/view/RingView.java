/*
 * Draws a ring sized from the view width and, when checked, a filled dot in its centre, all in one
 * paint colour. onSizeChanged derives the stroke width and dot radius from the width, and onDraw
 * uses them. setChecked redraws only when the state actually changes.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;

public class RingView extends View {
    /**
     * Dot radius and stroke width, each as a fraction of the width.
     */
    public static final float INNER_RATIO = 0.32f;
    public static final float STROKE_RATIO = 0.05f;
    private Paint mPaint;
    private boolean checked;
    private float strokeWidth;
    private float innerRadius;

    public RingView(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RingView);
        checked = ta.getBoolean(0, false);
        int color = ta.getColor(1, ContextCompat.getColor(context, R.color.blue));
        ta.recycle();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (checked) {
            mPaint.setStyle(Paint.Style.STROKE);
            // The radius leaves half the stroke on each side so the ring stays within the width;
            // e.g. width 100 gives stroke 5 and radius 47.5, with a dot radius of 32.
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() - strokeWidth) / 2, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, innerRadius, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() - strokeWidth) / 2, mPaint);
        }
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            // postInvalidate allows this call from outside the UI thread.
            postInvalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        strokeWidth = w * STROKE_RATIO;
        innerRadius = w * INNER_RATIO;

        mPaint.setStrokeWidth(strokeWidth);
    }
}
