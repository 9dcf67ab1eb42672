/*
 * A ViewPager that blocks touch paging while disabled, the default state, and pages normally after
 * setDisabled(false).
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * viewPager 不可滚动
 *
 */
public class DisableViewPager extends ViewPager {

    private boolean disabled = true;

    public DisableViewPager(Context context) {
        this(context, null);
    }


    public DisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While disabled the superclass gets no touch events, so swipes never turn pages; children
        // still receive touches.
        return !disabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !disabled && super.onTouchEvent(e);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean getDisabled() {
        return disabled;
    }
}
