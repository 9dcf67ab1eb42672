/* Stand-in for the Umeng share SDK (not served here): a share reports its result to the listener; sign-in through a platform answers that it is not available. */
package com.umeng.socialize.utils;

public final class ContextUtil {

    private ContextUtil() {
    }

    /**
     * The running application's package name.
     */
    public static String getPackageName() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return ((android.content.Context) app).getPackageName();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
