/*
 * Linear layout with the standard constructors whose measuring goes straight to the inherited
 * code, so it sizes and places children exactly as LinearLayout does.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SelectCountryCodeLimitLayout extends LinearLayout {

    public SelectCountryCodeLimitLayout(Context context) {
        super(context);
    }

    public SelectCountryCodeLimitLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCountryCodeLimitLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures with the inherited rules unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
