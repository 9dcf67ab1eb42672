/*
 * Converts between dp, sp and pixels using the system display metrics. It can also rescale one
 * Activity's metrics so layouts fit a fixed design width or height.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

public final class DensityUtils {
    /**
     * Computed once at class load from system metrics. They do not follow later changes made by
     * setCustomDensity.
     */
    public static final int DP_4 = dpToPx(4);
    public static final int DP_8 = dpToPx(8);
    public static final int DP_10 = dpToPx(10);
    public static final int DP_11 = dpToPx(11);
    public static final int DP_12 = dpToPx(12);
    public static final int DP_14 = dpToPx(14);
    public static final int DP_15 = dpToPx(15);
    public static final int DP_16 = dpToPx(16);
    public static final int DP_73 = dpToPx(73);
    /**
     * Math.round rounds halves up, so at density 1.0 the 0.5dp size still gives 1px, and at
     * density 2.0 it gives 1px.
     */
    public static final int DP_0_5 = dpToPx(0.5f);
    public static final int DP_0_7 = dpToPx(.7f);
    public static final int DP_1 = dpToPx(1);

    private DensityUtils() {
        throw new IllegalStateException();
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToSp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int spToPx(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    /**
     * Changes the Activity's own DisplayMetrics in place. For example, a width of 1080px with
     * designSize 360 gives density 3.0 and densityDpi 480. scaledDensity keeps the system
     * font-scale ratio, so the user's text size setting still applies.
     */
    public static void setCustomDensity(@Nullable Activity activity, final float designSize, final boolean widthFit) {
        if (activity == null) {
            return;
        }
        final DisplayMetrics appDisplayMetrics = activity.getResources().getDisplayMetrics();
        final DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        if (widthFit) {
            appDisplayMetrics.density = appDisplayMetrics.widthPixels / designSize;
        } else {
            appDisplayMetrics.density = appDisplayMetrics.heightPixels / designSize;
        }
        appDisplayMetrics.scaledDensity = appDisplayMetrics.density * (systemDisplayMetrics.scaledDensity / systemDisplayMetrics.density);
        appDisplayMetrics.densityDpi = (int) (appDisplayMetrics.density * 160);
    }
}
