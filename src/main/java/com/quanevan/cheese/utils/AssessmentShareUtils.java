/*
 * Builds one line of text with the report name, order id, assessment id and link, and sends it as
 * a one-to-one message through the Tencent IM SDK.
 */
package com.quanevan.cheese.utils;

import com.quanevan.cheese.base.ResultCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.quanevan.cheese.widget.helper.ToastManager;

/**
 * 将测评报告分享给心理老师：以一条文字消息发到老师的 IM 账号
 */
public final class AssessmentShareUtils {

    private AssessmentShareUtils() {
        throw new IllegalStateException();
    }

    /**
     * Sends the report's name and address to imAccount; callback gets true once sent, false on a
     * failure (after a toast with the reason).
     */
    public static void shareToMentor(String shareUrl, String shareName, String orderId, long assessId, String imAccount,
                                     ResultCallback callback) {
        // For example, name "A", order "7", assessment 3 and url "u" give "我分享了测评报告《A》（订单 7，测评
        // 3）：u".
        String text = "我分享了测评报告《" + shareName + "》（订单 " + orderId + "，测评 " + assessId + "）：" + shareUrl;
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        // The null group id makes this a one-to-one message to imAccount. false means delivery is
        // not limited to online users, and the second null sends no offline push info.
        V2TIMManager.getMessageManager().sendMessage(message, imAccount, null, 1, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                // The toast text comes from FollowMessages, built from the SDK error code and
                // description.
                ToastManager.getInstance().showText(FollowMessages.toErrorMessage(code, desc));
                callback.call(false);
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                callback.call(true);
            }
        });
    }
}
