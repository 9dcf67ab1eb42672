/*
 * Reads this app's version name from the package manager and the VM's heap limit.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public final class AppUtils {

    private AppUtils() {
        throw new IllegalStateException();
    }

    /**
     * @return 本应用的版本名，读取不到时为 ""
     */
    public static String getVersionName() {
        Context context = ApplicationHolder.getApplication();
        try {
            // Flags 0 ask only for basic package info, which is enough for versionName. A null
            // name or a failed lookup both give "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return 虚拟机可用的最大内存（字节）
     */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }
}
