/*
 * Asks AppOpsManager, through reflection on checkOpNoThrow, whether operation 10021 is allowed for
 * this app's uid and package. It reports false when the check cannot be made.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.app.AppOpsManager;

import com.umeng.socialize.utils.ContextUtil;

import java.lang.reflect.Method;

/**
 * AppOps 权限检查
 */

public class OpsPermissionChecker {
    private static final String TAG = "";

    private boolean isOpAllowed(Activity activity) {
        AppOpsManager mAppOpsManager = (AppOpsManager)activity.getSystemService(android.content.Context.APP_OPS_SERVICE);
        boolean isOpAllowed = false;
        try {
            // Any failure from here on, such as the method being absent on a device, is caught
            // below and leaves the result false.
            Method method = mAppOpsManager.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int result = (int)method.invoke(mAppOpsManager, 10021, android.os.Process.myUid(), ContextUtil.getPackageName());
            // Only MODE_ALLOWED counts; the ignored, errored and default modes all return false.
            isOpAllowed = (result == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            Logger.error(TAG, "not support");
        }
        return isOpAllowed;
    }
}
