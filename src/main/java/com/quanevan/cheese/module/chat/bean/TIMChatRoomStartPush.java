/*
 * Sends its own fields as a custom message to an IM group, serialised to JSON by Gson. The same
 * JSON bytes are attached to the offline push, so the payload reaches devices that get only the
 * push. Fields must be filled through setters before sendToTIM, since no constructor or factory
 * sets them.
 */
package com.quanevan.cheese.module.chat.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.network.exception.ApiException2;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

public class TIMChatRoomStartPush {
    private String imGroupId;
    private String pushPlayUrl;
    private long userId;
    private String imAccount;
    private String desc;


    public void sendToTIM(@NonNull String groupId, Callback2<Throwable> callback) {
        String json = new Gson().toJson(this);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        // The push is told not to change the iOS badge count.
        offlinePushInfo.setIgnoreIOSBadge(true);
        offlinePushInfo.setExt(json.getBytes());
        // This push desc is fixed text, separate from the desc field that goes into the JSON.
        offlinePushInfo.setDesc("Chat_Room_Start_Push");
        // Receiver is null and groupId is given, so this is a group message; onlineUserOnly is
        // false.
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, 1, false, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callback != null) {
                    callback.call(null);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    // Failure reports only the error text and the code i is dropped; a null
                    // callback is skipped on both paths.
                    callback.call(new ApiException2(s));
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });

    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getPushPlayUrl() {
        return pushPlayUrl;
    }

    public void setPushPlayUrl(String pushPlayUrl) {
        this.pushPlayUrl = pushPlayUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
