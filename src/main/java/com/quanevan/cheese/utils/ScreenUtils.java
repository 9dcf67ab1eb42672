/*
 * Static screen helpers: screen size in pixels from the window manager or from system resources,
 * dp and px conversion by display density, and waking the screen and dismissing the keyguard
 * through the application context that ApplicationHolder returns.
 */
package com.quanevan.cheese.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

import androidx.annotation.RequiresPermission;

/**
 * 获取屏幕相关的辅助类
 */
public final class ScreenUtils {

    private ScreenUtils() {
        throw new IllegalStateException();
    }

    /**
     * 获得设备的宽度 单位是PX
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // Display.getSize reports the usable display area, which can leave out system decorations
        // such as a navigation bar.
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * 获得设备的高度 单位是PX
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100px at density 3 gives 33.33 + 0.5, truncated to
        // 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getSystemWidth() {
        // Uses system resources, so no context is needed; these are the system display metrics,
        // not those of a given window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getSystemHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 唤起屏幕
     *
     * @param unlockKeyguard should unlock keyguard flag.
     */
    @SuppressWarnings("deprecation")
    @RequiresPermission(allOf = {Manifest.permission.WAKE_LOCK, "android.permission.DISABLE_KEYGUARD"})
    public static void wakeUpScreen(final boolean unlockKeyguard) {
        PowerManager pm = (PowerManager) ApplicationHolder.getApplication().getSystemService(Context.POWER_SERVICE);
        // The wake lock is only taken when the screen is off; ACQUIRE_CAUSES_WAKEUP turns it on,
        // and the lock is released right after with a 1000 ms timeout as a bound.
        if (!pm.isScreenOn()) {
            final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            // Without reference counting, the single release frees the lock no matter how often it
            // was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(1000);
            wakeLock.release();
        }

        if (unlockKeyguard) {
            KeyguardManager km = (KeyguardManager) ApplicationHolder.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
            kl.reenableKeyguard();
            kl.disableKeyguard();
        }
    }

}
