package com.quanevan.cheese.view.holocircularprogressbar;

import android.content.Context;

/**
 * Pixel and dp conversions for the progress bar's callers.
 */
public final class ViewMetrics {

    private ViewMetrics() {
        throw new IllegalStateException();
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
