/*
 * Frame layout that measures its children as usual, then sets its own height to its width times a
 * fixed factor; it reads an aspect ratio attribute when built from XML.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.R;

public class SquareFrame32Layout extends FrameLayout {
    private float aspectRatio = 1.0f;

    public SquareFrame32Layout(@NonNull Context context) {
        super(context);
    }

    public SquareFrame32Layout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the styleable's first attribute as a float, with 1 when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SquareFrameLayout);
        aspectRatio = ta.getFloat(0, 1.0f);
        ta.recycle();
    }

    public SquareFrame32Layout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 1000 gives height 631; the children keep the sizes measured against the
        // incoming spec.
        setMeasuredDimension(newWidth, (int) (newWidth * 0.6315789f));
    }
}
