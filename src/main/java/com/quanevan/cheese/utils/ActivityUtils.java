/*
 * Static helpers that start activities with chosen slide animations, open the dialer, or open this
 * app's system settings page. startActivity2 is the core, and startActivity only forwards to it. A
 * context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires outside an
 * activity, and the animation is applied only for an Activity.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.quanevan.cheese.R;

/**
 * Activity 跳转
 */
public final class ActivityUtils {

    /**
     * Throws, so the class cannot be instantiated even through reflection.
     */
    private ActivityUtils() {
        throw new IllegalStateException();
    }

    /**
     * 打开页面
     *
     * @param context  发起的页面（非 Activity 时以新任务打开）
     * @param clazz    目标页面
     * @param animated 是否使用从右侧滑入的动画
     */
    public static void startActivity2(Context context, Class<?> clazz, boolean animated) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // overridePendingTransition must come right after startActivity for it to apply to that
        // transition.
        if (animated && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void startActivity(Context context, Class<?> clazz, boolean animated) {
        startActivity2(context, clazz, animated);
    }

    /**
     * 打开页面，从底部滑入
     */
    public static void startActivityFromBottom(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
    }

    /**
     * 打开拨号页面并填入号码
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer, so it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 打开本应用的系统设置页面（权限设置）
     */
    public static void openAppSettings() {
        // The application context is used, which is why FLAG_ACTIVITY_NEW_TASK must be added
        // below.
        Context context = ApplicationHolder.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
