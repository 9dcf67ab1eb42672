/*
 * Draws a centred row of page markers, either dots or bars, with the current page in a highlight
 * colour and the rest in a hint colour. Sizes come from defaults, which XML attributes or setters
 * can override. onMeasure takes the width the markers need, onSizeChanged stores the left offset
 * that centres them, and onDraw places each marker from that offset. Setters that change geometry
 * request layout, while colour and index setters only redraw.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.cheese.R;
import com.quanevan.cheese.utils.DensityUtils;

public class PagerIndicatorView extends View {
    private Paint mPaint; //画笔
    private int mStyle;//样式，可选：0、点；其他、线；
    private int pageCount; //页数
    private int mIndex; //当前索引

    private int colorHint;
    private int colorLight;
    private int pointRadius;
    private int lineHeight;
    private int lineWidth;
    private int padding;

    /**
     * Left edge of the first marker: half the space left over after the markers.
     */
    private int startOffset;

    public PagerIndicatorView(Context context) {
        super(context);
        mPaint = new Paint();
        mStyle = 0;
        pageCount = 0;
        mIndex = 0;
        colorHint = 0xFFE5E5E5;
        colorLight = 0xFF919191;
        pointRadius = DensityUtils.dpToPx(3);
        lineWidth = DensityUtils.dpToPx(9);
        lineHeight = DensityUtils.dpToPx(1.5f);
        padding = DensityUtils.DP_12;

        init();
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mStyle = 0;
        pageCount = 0;
        mIndex = 0;
        colorHint = 0xFFE5E5E5;
        colorLight = 0xFF919191;
        pointRadius = DensityUtils.dpToPx(3);
        lineWidth = DensityUtils.dpToPx(9);
        lineHeight = DensityUtils.dpToPx(1.5f);
        padding = DensityUtils.DP_12;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicatorView);
        mStyle = ta.getInt(8, mStyle);
        pageCount = ta.getInt(7, pageCount);
        mIndex = ta.getInt(2, mIndex);
        colorHint = ta.getColor(0, colorHint);
        colorLight = ta.getColor(1, colorLight);
        pointRadius = ta.getDimensionPixelOffset(6, pointRadius);
        lineWidth = ta.getDimensionPixelOffset(4, lineWidth);
        lineHeight = ta.getDimensionPixelOffset(3, lineHeight);
        padding = ta.getDimensionPixelOffset(5, padding);
        ta.recycle();

        init();
    }

    /**
     * The required width changes with the count, so a new layout is requested.
     */
    public void setPager(int count) {
        pageCount = count;
        requestLayout();
    }

    /**
     * An index outside 0..pageCount-1 highlights no marker.
     */
    public void setIndex(int newIndex) {
        mIndex = newIndex;
        invalidate();
    }

    public void setStyle(int style) {
        mStyle = style;
        requestLayout();
        invalidate();
    }

    public void setIndicatorPadding(int padding) {
        this.padding = padding;
        requestLayout();
        invalidate();
    }

    public void setIndicatorPointRadius(int radius) {
        pointRadius = radius;
        requestLayout();
        invalidate();
    }

    public void setIndicatorLineWidth(int width) {
        lineWidth = width;
        requestLayout();
        invalidate();
    }

    public void setIndicatorLineHeight(int height) {
        lineHeight = height;
        requestLayout();
        invalidate();
    }

    public void setColorHint(int color) {
        colorHint = color;
        invalidate();
    }

    public void setColorLight(int color) {
        colorLight = color;
        invalidate();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //设置画笔
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeight;
        // Height is taken as given when exact, and otherwise is the marker height. Width comes
        // from the markers, clamped at zero because with no pages the formula gives minus one
        // padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            newHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            newHeight = getMinDrawHeight();
        }
        setMeasuredDimension(Math.max(0, getMinDrawWidth()), newHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pageCount; i++) {
            if (mIndex == i) {
                mPaint.setColor(colorLight);
            } else {
                mPaint.setColor(colorHint);
            }
            if (mStyle == 0) {
                // Dot i is centred at startOffset + r + i*(padding + 2r); e.g. r 9, padding 36 and
                // offset 0 give centres at 9, 63 and 117.
                canvas.drawCircle(startOffset + pointRadius + (padding + (pointRadius << 1)) * i, getHeight() >> 1, pointRadius, mPaint);
            } else {
                // Bars span the full view height; lineHeight only sets the height when it is not
                // exact.
                canvas.drawRect(startOffset + (padding + lineWidth) * i, 0, startOffset + (padding + lineWidth) * i + lineWidth, getHeight(), mPaint);
            }
        }
    }

    private int getMinDrawWidth() {
        if (mStyle == 0) {
            // Multiplication binds before the shift, so this is 2*pageCount*radius plus the gaps;
            // e.g. 3 pages, radius 9 and padding 36 give 54 + 72 = 126.
            return (pageCount * pointRadius << 1) + (pageCount - 1) * padding;
        } else {
            return (pageCount * lineWidth) + (pageCount - 1) * padding;
        }
    }

    private int getMinDrawHeight() {
        if (mStyle == 0) {
            return pointRadius << 1;
        } else {
            return lineHeight;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. width 200 with markers 126 wide gives an offset of 37.
        startOffset = (w - getMinDrawWidth()) >> 1;
    }

    public void onPageSelected(int position) {
        setIndex(position);
    }
}
