/*
 * Frame layout whose height is always its given width times a fixed factor, applied after the
 * children are measured.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Relative32Layout extends FrameLayout {

    public Relative32Layout(@NonNull Context context) {
        super(context);
    }

    public Relative32Layout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Relative32Layout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 1000 gives height 631; children keep the sizes measured against the original
        // spec.
        setMeasuredDimension(newWidth, (int) (newWidth * 0.6315789f));
    }
}
