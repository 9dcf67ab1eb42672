/*
 * A plain View that can outline its padded area with a stroked rectangle. The three-argument
 * constructor reads whether to draw the border, its width and its colour from attributes; the
 * one-argument constructor keeps the defaults of off, 3 dp and gray. init then copies width and
 * colour into the single Paint, so the paint is set once, after attributes are read. setDrawBorder
 * toggles drawing at runtime.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

public class BorderView extends View {

    private boolean drawBorder = false;

    private int borderWidth = DensityUtils.dpToPx(3.0F);
    private int borderColor = Color.GRAY;

    private Paint mPaint = new Paint();

    public BorderView(@NonNull Context context) {
        super(context);
        init();
    }

    public BorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styleable entries are read by index: 0 is the on/off flag, 1 the colour and 2 the width,
        // and each falls back to the field's current default when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderView);
        drawBorder = typedArray.getBoolean(0, drawBorder);
        borderWidth = typedArray.getDimensionPixelOffset(2, borderWidth);
        borderColor = typedArray.getColor(1, borderColor);
        typedArray.recycle();

        init();
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawBorder) {
            // A stroke is centred on its path, so each edge moves in by half the border width to
            // keep the whole stroke inside the padding; a 6 px border moves every edge in 3 px.
            canvas.drawRect(
                    getPaddingLeft() + (borderWidth >> 1),
                    getPaddingTop() + (borderWidth >> 1),
                    getMeasuredWidth() - getPaddingRight() - (borderWidth >> 1),
                    getMeasuredHeight() - getPaddingBottom() - (borderWidth >> 1),
                    mPaint);
        }
    }

    /**
     * Invalidates only when the flag really changes, so repeated calls with the same value cause
     * no redraw.
     */
    public void setDrawBorder(boolean drawBorder) {
        if (this.drawBorder != drawBorder) {
            this.drawBorder = drawBorder;
            invalidate();
        }
    }

    public boolean getDrawBorder() {
        return this.drawBorder;
    }

}
