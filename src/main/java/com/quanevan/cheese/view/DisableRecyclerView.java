/*
 * A RecyclerView that ignores touch while disabled, which is the default state; setDisabled(false)
 * restores normal scrolling and flinging.
 */
package com.quanevan.cheese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可禁用触摸事件的 RecyclerView
 *
 */
public class DisableRecyclerView extends RecyclerView {

    private boolean disabled = true;

    public DisableRecyclerView(Context context) {
        this(context, null);
    }

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns off the over-scroll edge effect for this list.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The && short-circuits, so while disabled the superclass never sees the gesture and
        // tracks no scroll; returning false here still lets child views get the touch.
        return !disabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !disabled && super.onTouchEvent(e);
    }

    /**
     * Takes effect at the next touch event; a gesture already in progress is simply cut off from
     * the superclass.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean getDisabled() {
        return disabled;
    }
}
