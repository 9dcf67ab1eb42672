// Stand-in for the JVerify (JiGuang carrier one-key login) SDK: no carrier authentication can be had
// here, so every login attempt answers that it is not available.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public final class JVerificationInterface {

    /**
     * Result code for a failed login: carrier authentication is not available.
     */
    public static final int CODE_NOT_AVAILABLE = 6001;

    private JVerificationInterface() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void clearPreLoginCache() {
    }

    /**
     * Opens no page: answers at once that one-key login is not available here.
     */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, "one-key login is not available", null);
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
