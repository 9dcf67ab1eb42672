/*
 * A rounded image view whose measured height is 0.5625 times the width from the parent's width
 * spec, which makes a 16:9 box.
 */
package com.quanevan.cheese.module.course.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.utils.RoundedImageView;

/**
 * 宽高比为 16:9 (1:0.5625) 的容器
 *
 */
public class RoundedImageView056 extends RoundedImageView {


    public RoundedImageView056(@NonNull Context context) {
        super(context);
    }

    public RoundedImageView056(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView056(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first and its size is then replaced. The height spec is ignored;
        // for example, a 320px width spec gives 320x180.
        int needWidth = MeasureSpec.getSize(widthMeasureSpec);
        int needHeight = (int) (needWidth * 0.5625f);
        setMeasuredDimension(needWidth, needHeight);
    }
}
