/*
 * Helps the app keep running in the background. It checks for and requests exemption from battery
 * optimization through the standard system setting, and after a confirmation dialog opens a
 * brand-specific auto-start screen. The device brand is read from Build.BRAND and compared in
 * lower case. openAutoStartSettings tests each brand in turn and opens the matching screen, either
 * by explicit component or by a system app's launch intent, falling back through alternative
 * packages where several are listed; an unmatched brand opens nothing.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.quanevan.cheese.module.mine.dialog.SwitchConfirmDialog;

/**
 * Android 适配的各种奇葩的开启自启动权限
 *
 */
@RequiresApi(api = 23)
public class AutoStartHelper {

    /**
     * android 端操作 需要判断 当前设备的类型  android 提供了  判断的 api  但是只支持 android 版本 >= 6.0
     */

    /**
     * 判断是否在电池优化中忽略本应用，可以被唤醒。
     *
     * @return true 已在电池优化中忽略本应用
     */
    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        // Stays false when the power service is unavailable.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // This call needs API 23, which the class-level RequiresApi declares.
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 界面的跳转
     */
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Request code 999 comes back to the activity's onActivityResult. The intent requires
            // the REQUEST_IGNORE_BATTERY_OPTIMIZATIONS permission in the manifest, and any
            // exception, such as no activity handling it, is printed and ignored.
            activity.startActivityForResult(intent, 999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //弹出确认框，确认后跳转到自启动设置
    public static void showAutoStartDialog(final Activity activity){
        // Both buttons dismiss the dialog; only onCheckClick opens the settings first.
        final SwitchConfirmDialog dialog =  new SwitchConfirmDialog(activity,5);
        dialog.setSwitchConfirmClickListener(new SwitchConfirmDialog.SwitchConfirmClickListener() {
            @Override
            public void onCancelClick(int type) {
                dialog.dismiss();
            }

            @Override
            public void onCheckClick(int type) {
                openAutoStartSettings(activity);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 自启动 厂商的设置  类型
     */

    /**
     * 自动开启设置
     */
    public static void openAutoStartSettings(Activity activity) {
        // These are independent ifs rather than else-ifs, but the brand strings differ, so at most
        // one branch runs for a given BRAND.
        if (isHuawei()) {
            openHuaweiSettings(activity);
        }
        if (isXiaomi()) {
            openXiaomiSettings(activity);
        }
        if (isOppo()) {
            openOppoSettings(activity);
        }
        if (isVivo()) {
            openVivoSettings(activity);
        }
        if (isMeizu()) {
            openMeizuSettings(activity);
        }
        if (isSamsung()) {
            openSamsungSettings(activity);
        }
    }


    private static void startAppByPackage(@NonNull String packageName, Activity activity) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // entry, and startActivity then throws; the open methods' try/catch chains rely on that
        // exception to move to the next package.
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    private static void startComponent(@NonNull String packageName, @NonNull String name, Activity activity) {
        final Intent intent = new Intent();
        // NEW_TASK starts the screen in its own task; a component that does not exist makes
        // startActivity throw ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(packageName, name));
        activity.startActivity(intent);
    }

    /**
     * 华为适配
     */
    public static boolean isHuawei() {
        if (Build.BRAND == null) {
            return false;
        } else {
            // Two brand values share one settings path; toLowerCase uses the default locale.
            return Build.BRAND.toLowerCase().equals("huawei") || Build.BRAND.toLowerCase().equals("honor");
        }
    }

    private static void openHuaweiSettings(Activity activity) {
        try {
            startComponent("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",activity);
        } catch (Exception e) {
            // When the component is missing, the general system settings screen opens instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 小米适配
     */
    public static boolean isXiaomi() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("xiaomi");
    }

    private static void openXiaomiSettings(Activity activity) {
        // No try here, so an exception for an absent component propagates to the caller of
        // openAutoStartSettings.
        startComponent("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity",activity);
    }

    /**
     * oppo适配
     */
    public static boolean isOppo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("oppo");
    }

    private static void openOppoSettings(Activity activity) {
        try {
            // Four packages are tried in order; each failure moves on to the next, and a failure
            // of the last one propagates.
            startAppByPackage("com.coloros.phonemanager",activity);
        } catch (Exception ex) {
            try {
                startAppByPackage("com.oppo.safe",activity);
            } catch (Exception e) {
                try {
                    startAppByPackage("com.coloros.oppoguardelf",activity);
                } catch (Exception e1) {
                    startAppByPackage("com.coloros.safecenter",activity);
                }
            }
        }
    }

    /**
     * vivo适配
     */
    public static boolean isVivo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("vivo");
    }

    private static void openVivoSettings(Activity activity) {
        // A single package with no fallback; a failure propagates to the caller.
        startAppByPackage("com.iqoo.secure",activity);
    }

    /**
     * 魅族适配
     */
    public static boolean isMeizu() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("meizu");
    }

    private static void openMeizuSettings(Activity activity) {
        // A single package with no fallback; a failure propagates to the caller.
        startAppByPackage("com.meizu.safe",activity);
    }

    /**
     * 三星适配
     */
    public static boolean isSamsung() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("samsung");
    }

    private static void openSamsungSettings(Activity activity) {
        try {
            // Two packages, the first preferred; a failure of the second propagates.
            startAppByPackage("com.samsung.android.sm_cn",activity);
        } catch (Exception e) {
            startAppByPackage("com.samsung.android.sm",activity);
        }
    }
}
