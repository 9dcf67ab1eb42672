/*
 * Decides once per process whether the display's long side is at least 1.97 times its short side,
 * and caches the answer in static flags. It measures the real display size, and the sides are
 * sorted before dividing so orientation does not change the result.
 */
package com.quanevan.cheese.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

@SuppressLint("MissingPermission")
public class LongScreenDetector {

    private static volatile boolean detected = false;
    private static volatile boolean longScreen = false;

    public static boolean isLongScreen(Context context) {
        if (detected) {
            return longScreen;
        }
        // Marked detected before measuring, so the early returns for an older API level or a
        // missing window manager also cache false for later calls.
        detected = true;
        longScreen = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display d = wm.getDefaultDisplay();
        Point physicalSize = new Point();
        d.getRealSize(physicalSize);
        // For example, 1080x2340 gives 2340/1080 ≈ 2.17 and counts as long, while 1080x1920 gives
        // about 1.78 and does not.
        int width = physicalSize.x < physicalSize.y ? physicalSize.x : physicalSize.y;
        int height = physicalSize.x < physicalSize.y ? physicalSize.y : physicalSize.x;
        float ratio = height / ((float) width);
        if (ratio >= 1.97f) {
            longScreen = true;
            return true;
        } else {
            return false;
        }
    }
}
