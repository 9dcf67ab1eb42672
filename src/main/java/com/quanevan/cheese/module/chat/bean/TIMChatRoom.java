/*
 * Builds call-signalling payloads for voice and video calls, keyed by an integer cmd, and sends
 * each to a single user as a custom IM message holding the object's Gson JSON. The static
 * factories set cmd, the group id and desc "Chat_Room". sendToTIM serialises and sends; for every
 * cmd other than the call-start codes 100 and 101, it then posts an "update_chat_room_chat" event
 * carrying a CallMessage. getSummary maps cmd and duration to a short preview text.
 */
package com.quanevan.cheese.module.chat.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.module.chat.message.CallMessage;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

public class TIMChatRoom {
    public static TIMChatRoom createByCall(String imGroupId, boolean isVideo) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        // Voice start is 100 and video start is 101. Only this factory records masterUserId, read
        // from App.user, which must be non-null when it runs.
        chatRoom.setCmd(isVideo ? 101 : 100);
        chatRoom.setImGroupId(imGroupId);
        chatRoom.setMasterUserId(App.user.getId());
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    public static TIMChatRoom createByCancel(String imGroupId, boolean isVideo) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        // Video codes are the voice code plus 10: cancel 1/11, reject 2/12, end 3/13.
        chatRoom.setCmd(isVideo ? 11 : 1);
        chatRoom.setImGroupId(imGroupId);
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    public static TIMChatRoom createByReject(String imGroupId, boolean isVideo) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        chatRoom.setCmd(isVideo ? 12 : 2);
        chatRoom.setImGroupId(imGroupId);
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    public static TIMChatRoom createByEnd(String imGroupId, boolean isVideo, long duration) {
        TIMChatRoom chatRoom = new TIMChatRoom();
        chatRoom.setCmd(isVideo ? 13 : 3);
        // Only the end factory sets duration; objects from the other factories carry 0.
        chatRoom.setDuration(duration);
        chatRoom.setImGroupId(imGroupId);
        chatRoom.setDesc("Chat_Room");
        return chatRoom;
    }

    /**
     * Gson writes these fields under their own names, so renaming one changes the JSON key that is
     * sent. channelName is never set by the factories, so it stays null, and Gson's default
     * settings leave it out.
     */
    private int cmd;
    private String imGroupId;
    private long duration;
    private long masterUserId;
    private String desc;
    private String channelName;

    public V2TIMMessage sendToTIM(@NonNull String userId, Callback2<Throwable> callback) {
        String json = new Gson().toJson(this);
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        // Keeps a reference to this object, because inside the anonymous callback this refers to
        // the callback.
        TIMChatRoom chatRoom = this;
        // Passes the user id as receiver and null as group id, so the message goes one-to-one;
        // onlineUserOnly is false and the push info is empty.
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // Call-start messages are not echoed locally. Every other command is wrapped, with
                // the sent message, in a CallMessage filled from App.user and posted as an event.
                if (cmd != 100 && cmd != 101) {
                    CallMessage message1 = new CallMessage(message, chatRoom, null);
                    message1.setSummary(App.user.getAvatar());
                    message1.setSubStatus(R.drawable.icon_user);
                    message1.setExtra(String.valueOf(App.user.getId()));
                    //用作用户IM帐号
                    message1.setLocalPath(App.user.getImAccount());
                    message1.setSenderNickName(App.user.getNickname());
                    message1.setType(App.user.getType());
                    EventPoster.postWithBody("update_chat_room_chat", message1);
                }
                if (callback != null) {
                    callback.call(null);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    // Only the error text reaches the callback; the numeric code i is dropped.
                    callback.call(new ApiException2(s));
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });

        // Returns as soon as sending starts; success or failure arrives later through the
        // callback.
        return message;
    }

    /**
     * Cancel and reject map to the same text for both voice and video. Codes 4 and 14 are also
     * accepted, though no factory above sets them, and any other cmd returns null. For example,
     * cmd 13 gives the duration text built by TimeFormatUtils.formatClock(duration).
     */
    public String getSummary() {
        switch (cmd) {
            case 100://拨打电话
            case 101://拨打视频
                return "[发起了一个通话]";
            case 1://取消或拒绝电话
            case 2:
                return "[已取消通话]";
            case 11://取消或拒绝视频
            case 12:
                return "[已取消通话]";
            case 3://挂断电话
            case 4:
            case 13://挂断视频
            case 14:
                return "[通话时长:" + TimeFormatUtils.formatClock(duration) + "]";
        }
        return null;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getMasterUserId() {
        return masterUserId;
    }

    public void setMasterUserId(long masterUserId) {
        this.masterUserId = masterUserId;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
