/*
 * Drops clicks that arrive within one second of the last accepted click; subclasses handle
 * accepted clicks in onThrottledClick.
 */
package com.quanevan.cheese.utils;

import android.view.View;

/**
 * 防止重复点击
 */

public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final int CLICK_INTERVAL_MS = 1000;
    /**
     * The field is static, so the window is shared by every instance: a click on one view blocks
     * clicks on any other view for that second.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // For example, if the last accepted click was at 5000 ms, a click at 5999 is dropped and
        // one at 6000 passes.
        if (currentTime - lastClickTime >= CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
