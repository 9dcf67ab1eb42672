/*
 * Sends follow, unfollow and follow-result notices to one user as custom Tencent IM messages. Each
 * sender serializes a FollowStatus with Gson and wraps the JSON bytes in a custom message. It then
 * passes the message to sendCustomMessage with fixed options: no group, priority 1, not limited to
 * online users, and offline push info that ignores the iOS badge. Send failures reach the user
 * only as a toast whose text comes from toErrorMessage.
 */
package com.quanevan.cheese.utils;

import com.google.gson.Gson;
import com.quanevan.cheese.module.chat.bean.FollowStatus;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * 关注/取消关注/关注结果 消息相关
 */

public class FollowMessages {
    /**
     * 发消息-关注
     */
    public static void sendFollowMessage(String followId) {
        // Only the two FollowStatus arguments differ between the three senders; the message
        // building and the send options are identical.
        FollowStatus followStatus = new FollowStatus(1, 390);
        String msgStr = new Gson().toJson(followStatus);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(msgStr.getBytes());

        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setIgnoreIOSBadge(true);

        FollowMessages.sendCustomMessage(message, followId, null, 1, false, info);
    }

    /**
     * 发消息-取消关注
     */
    public static void sendUnfollowMessage(String followId) {
        FollowStatus followStatus = new FollowStatus(2, 391);
        String msgStr = new Gson().toJson(followStatus);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(msgStr.getBytes());

        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setIgnoreIOSBadge(true);

        FollowMessages.sendCustomMessage(message, followId, null, 1, false, info);
    }

    /**
     * 发消息-关注结果
     */
    public static void sendFollowResultMessage(String followId) {
        FollowStatus followStatus = new FollowStatus(2, 415);
        String msgStr = new Gson().toJson(followStatus);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(msgStr.getBytes());

        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setIgnoreIOSBadge(true);

        FollowMessages.sendCustomMessage(message, followId, null, 1, false, info);
    }

    // 发消息
    public static void sendCustomMessage(V2TIMMessage msgStr, String userId, String groupID, int priority, boolean onlineUserOnly, V2TIMOfflinePushInfo info) {
        // Passing a userId with a null groupID sends a one-to-one message. The progress and
        // success callbacks do nothing, so callers get no completion signal.
        V2TIMManager.getMessageManager().sendMessage(msgStr, userId, groupID, priority, onlineUserOnly, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                // A failure shows the mapped text as a toast.
                ToastManager.getInstance().showText(toErrorMessage(code, desc));
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }
        });
    }

    // 转化为错误信息
    public static String toErrorMessage(int code, String desc) {
        // Replaces the SDK description with a fixed Chinese message for the listed error codes,
        // grouped by the text shown. For example, 7501 becomes the too-frequent text, while an
        // unlisted code such as 6014 returns desc unchanged.
        String message = desc;
        if (code == 6009) {
            message = "消息打开失败，请检查网络或消息已过期";
        } else if (code == 7501 || code == 7502 || code == 9506 || code == 9511) {
            message = "操作过于频繁，请稍后再试";
        } else if (code == 9507 || code == 9513) {
            message = "系统繁忙，请稍后再试";
        } else if (code == 9512 || code == 9514 || code == 9516 || code == 9517) {
            message = "网络连接失败，请稍后再试";
        } else if (code == 9510 || code == 9519 || code == 9520) {
            message = "网络连接超时，请稍后再试";
        }
        return message;
    }
}
