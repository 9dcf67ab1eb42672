/* Stand-in for the Alipay SDK's PayTask (the served SDK needs the Alipay app and its servers): every
   payment answers unpaid, unless a test itself sets the next answer with setNextResultStatus. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The status the SDK reports for a payment that did not go through.
     */
    public static final String STATUS_UNPAID = "4000";

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status that the next payV2 call answers (e.g. "9000" for paid).
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * @return resultStatus, memo and result of the payment of orderInfo
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : STATUS_UNPAID;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", STATUS_UNPAID.equals(status) ? "支付宝在本机不可用，订单未支付" : "");
        result.put("result", "");
        return result;
    }
}
