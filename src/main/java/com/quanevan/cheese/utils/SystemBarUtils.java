/*
 * Status bar helpers that act on an activity's window flags and its decor view's system UI flags.
 * initStatusBar makes the bar transparent with content laid out beneath it, then chooses dark or
 * light icons. getStatusBarHeight and addStatusBarMargin let a view move down out from under the
 * bar.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置
 */
public final class SystemBarUtils {

    private SystemBarUtils() {
        throw new IllegalStateException();
    }

    /**
     * 状态栏图标与文字是否使用深色（浅色背景时为 true）
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write: only the light-status-bar bit changes, and any other system UI flags
        // already set are kept.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 内容延伸到状态栏下面，状态栏为白色，透明度 alpha（0 全透明，255 不透明）
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // The status bar colour takes effect only with the translucent flag cleared and system bar
        // backgrounds drawn by the window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Lets content start at the top of the screen, under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Alpha is clamped to 0..255 (300 becomes 255, -5 becomes 0) and applied to white.
        window.setStatusBarColor(Color.argb(Math.max(0, Math.min(255, alpha)), 255, 255, 255));
    }

    /**
     * 透明状态栏，并设置图标颜色
     */
    public static void initStatusBar(Activity activity, boolean light) {
        // Order matters little here, because setLightStatusBar keeps the layout flag set just
        // before it.
        setStatusBarAlpha(activity, 0);
        setLightStatusBar(activity, light);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight() {
        android.content.res.Resources resources = ApplicationHolder.getApplication().getResources();
        // Looks up the platform dimen by name; when it is not found the id is 0 and the method
        // returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 给视图加上状态栏高度的上边距，使其不被状态栏遮住
     */
    public static void addStatusBarMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight();
            view.setLayoutParams(params);
        }
    }
}
