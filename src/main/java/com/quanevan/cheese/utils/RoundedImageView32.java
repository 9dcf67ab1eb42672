/*
 * Rounded image whose height is derived from its width: after the normal measure, the height is
 * replaced by width × 0.6315789, truncated. For example, 1000 px wide gives 631 px high.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 圆角图片，高为宽的 0.6315789 倍（与 SquareFrame32Layout 同比例）
 */
public class RoundedImageView32 extends RoundedImageView {

    public RoundedImageView32(Context context) {
        super(context);
    }

    public RoundedImageView32(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView32(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first; the width is then taken from the spec's size whatever its
        // mode, so a loose spec still sets the width used here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * 0.6315789f));
    }
}
