/*
 * Carries call signalling data between two users: a command code, channel and token, the sender's
 * id and IM account, a duration and an optional status. Static factories fill it from the
 * logged-in user in App.user. sendToTIM serializes a room with Gson and sends it as a Tencent IM
 * custom message with an offline push text, and getSummary turns the command code into a short
 * display line. After a successful send, a CallMessage wrapping this instance is posted on the
 * update_chat_room_chat event. Parcel writing and reading must keep the same field order.
 */
package com.quanevan.cheese.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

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

public class AgoraChatRoom implements Parcelable {
    public static final int OTHER_STATUS_CHAT = 5;

    /**
     * Command code; getSummary groups it into cancelled, ended-with-duration and started texts,
     * and sendToTIM checks it again after a send succeeds.
     */
    private int cmd;

    /**
     * 聊天时间
     */
    private long duration;


    /**
     * 声网token
     */
    private String token;
    /**
     * 声网频道号
     */
    private String channelId;

    /**
     * 用户Id
     */
    private long userId;
    /**
     * 用户im账号
     */
    private String imAccount;

    private String pouroutId;

    private String roomId;
    /**
     * Set by createByCancel only when a non-empty status is given, and unconditionally by the
     * four-argument createByEnd.
     */
    private String operationStatus;
    /**
     * Copied from channelId by the cancel, reject and end factories; both call factories leave it
     * null.
     */
    private String channelName;

    /**
     * No factory sets it; it only moves through its setter and the Parcel methods.
     */
    private int isKefu;

    @Override
    public int describeContents() {
        return 0;
    }

    public AgoraChatRoom() {

    }

    /**
     * Builds an outgoing invite: token and channel come from the caller, the id and IM account
     * from App.user, and channelName stays null.
     */
    public static AgoraChatRoom createByCall(int cmd, String token, String channelId) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        return agoraChatRoom;
    }

    /**
     * Same as createByCall, plus the pouroutId that is carried in the Gson JSON and the Parcel.
     */
    public static AgoraChatRoom createByPourCall(int cmd, String token, String channelId,String pouroutId) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        agoraChatRoom.setPouroutId(pouroutId);
        return agoraChatRoom;
    }

    public static AgoraChatRoom createByCancel(int cmd, String token, String channelId, String status) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);
        // A null or empty status leaves operationStatus null, so a default Gson omits it from the
        // JSON instead of writing an empty string.
        if (status != null && !status.equals("")) {
            agoraChatRoom.setOperationStatus(status);
        }

        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        return agoraChatRoom;
    }

    /**
     * Rejections carry no token; channelName mirrors channelId as in the cancel and end factories.
     */
    public static AgoraChatRoom createByReject(int cmd, String channelId) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        return agoraChatRoom;
    }

    public static AgoraChatRoom createByEnd(int cmd, String channelId, long duration) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);
        // Unlike the other factories, this one checks the id first, so a user without an id leaves
        // userId at 0.
        if (App.user.getId() != null) {
            agoraChatRoom.setUserId(App.user.getId());
        }

        agoraChatRoom.setImAccount(App.user.getImAccount());
        agoraChatRoom.setDuration(duration);
        return agoraChatRoom;
    }

    /**
     * Variant of createByEnd that always sets operationStatus, even to null, and reads the id
     * without the null check above.
     */
    public static AgoraChatRoom createByEnd(int cmd, String channelId, long duration, String operationStatus) {
        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setChannelName(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        agoraChatRoom.setDuration(duration);
        agoraChatRoom.setOperationStatus(operationStatus);
        return agoraChatRoom;
    }

    /**
     * 以自定义消息发送通话信息，并附带离线推送描述
     */
    public V2TIMMessage sendToTIM(int cmd, String userId, @NonNull String imId, AgoraChatRoom room, Callback2<Throwable> callback) {
        // Starts from getSummary, which reads this instance's cmd rather than the cmd argument;
        // the switch below replaces it only for listed codes. For example cmd 100 is not listed,
        // so the push text is whatever getSummary gives for this.cmd, which can be null.
        String desc = getSummary();
        // Each case pairs two codes that share one text, e.g. 3 and 230 both give "<userId> ended
        // the voice call"; userId here is the string argument, not the field.
        switch (cmd) {
            case 102:
            case 200:
            case 370:
                desc = userId + " 邀请您进行语音倾诉";
                break;
            case 1:
            case 210:
                desc = userId + " 取消了语音通话";
                break;
            case 2:
            case 220:
                desc = userId + " 拒绝了您的语音通话邀请";
                break;
            case 3:
            case 230:
                desc = userId + " 结束了语音通话";
                break;
            case 101:
            case 201:
                desc = userId + " 邀请您进行视频通话";
                break;
            case 11:
            case 211:
                desc = userId + " 取消了视频通话";
                break;
            case 12:
            case 221:
                desc = userId + " 拒绝了您的视频通话邀请";
                break;
            case 13:
            case 231:
                desc = userId + " 结束了视频通话";
                break;
        }
        // The JSON of the room argument, not of this instance, becomes both the message body and
        // the push extension.
        String json = new Gson().toJson(room);


        // The message is created before sending so the same object can be returned and also
        // wrapped in a CallMessage inside the callback.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());

        // iOS badge updates are turned off for this push, and its visible text is desc.
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setIgnoreIOSBadge(true);
        info.setExt(json.getBytes());
        info.setDesc(desc);

        // Both checks use the cmd argument: codes 100, 101, 102, 200, 201 and 370 get the call.caf
        // sound on iOS, any other code gets the default sound.
        if (cmd == 200 || cmd == 201 || cmd == 370) {
            info.setIOSSound("call.caf");
        }

        if (cmd == 100 || cmd == 101 || cmd == 102) {
            info.setIOSSound("call.caf");
        }


        // Captured so the anonymous callback can hand this instance to CallMessage.
        AgoraChatRoom agoraChatRoom = this;
        // A null group id sends to the single receiver imId, and false for online-only lets the
        // message also reach offline users through the push info.
        V2TIMManager.getMessageManager().sendMessage(message, imId, null, 1, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // Both branches build the same CallMessage from the current user's avatar, id, IM
                // account, nickname and type. The first covers every cmd except 200, 201 and 370;
                // for those three the second test is always true, so each successful send posts
                // one update_chat_room_chat event.
                if (AgoraChatRoom.this.cmd != 200 && AgoraChatRoom.this.cmd != 201 && AgoraChatRoom.this.cmd != 370) {
                    CallMessage callMessage =
                            new CallMessage(message, null, agoraChatRoom);
                    callMessage.setSummary(App.user.getAvatar());
                    callMessage.setSubStatus(R.drawable.icon_user);
                    callMessage.setExtra(String.valueOf(App.user.getId()));
                    callMessage.setLocalPath(App.user.getImAccount());
                    callMessage.setSenderNickName(App.user.getNickname());
                    callMessage.setType(App.user.getType());
                    EventPoster.postWithBody("update_chat_room_chat",  callMessage);
                } else if (AgoraChatRoom.this.cmd != 100 && AgoraChatRoom.this.cmd != 101
                        && AgoraChatRoom.this.cmd != 102) {
                    CallMessage callMessage =
                            new CallMessage(message, null, agoraChatRoom);
                    callMessage.setSummary(App.user.getAvatar());
                    callMessage.setSubStatus(R.drawable.icon_user);
                    callMessage.setExtra(String.valueOf(App.user.getId()));
                    callMessage.setLocalPath(App.user.getImAccount());
                    callMessage.setSenderNickName(App.user.getNickname());
                    callMessage.setType(App.user.getType());
                    EventPoster.postWithBody("update_chat_room_chat",  callMessage);
                }

                // The callback may be null; it gets null on success and an ApiException2 carrying
                // the IM error text on failure.
                if (callback != null) {
                    callback.call(null);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.call(new ApiException2(s));
                }
            }
        });
        // Returned at once; the send result only arrives later through the callback.
        return message;
    }

    public String getSummary() {
        // Reads the field cmd. Example: cmd 230 gives "[通话时长:" plus
        // TimeFormatUtils.formatClock(duration) plus "]"; unlisted codes such as 100 or 5 return
        // null.
        switch (cmd) {
            case 1:
            case 2:
            case 11:
            case 12:
            case 210:
            case 221:
            case 211:
            case 220:
                return "[已取消通话]";
            case 3:
            case 4:
            case 13:
            case 14:
            case 230:
            case 231:
                return "[通话时长:" + TimeFormatUtils.formatClock(duration) + "]";
            case 101:
            case 102:
            case 200:
            case 201:
            case 370:
                return "[发起了一个通话]";
            default:
                return null;
        }
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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

    public String getPouroutId() {
        return pouroutId;
    }

    public void setPouroutId(String pouroutId) {
        this.pouroutId = pouroutId;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<AgoraChatRoom> CREATOR = new Parcelable.Creator<AgoraChatRoom>() {
        @Override
        public AgoraChatRoom createFromParcel(Parcel in) {
            return new AgoraChatRoom(in);
        }

        @Override
        public AgoraChatRoom[] newArray(int size) {
            return new AgoraChatRoom[size];
        }
    };

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getIsKefu() {
        return isKefu;
    }

    public void setIsKefu(int isKefu) {
        this.isKefu = isKefu;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field has to be added at
     * the same position in both.
     */
    protected AgoraChatRoom(Parcel in) {
        cmd = in.readInt();
        duration = in.readLong();
        token = in.readString();
        channelId = in.readString();
        userId = in.readLong();
        imAccount = in.readString();
        pouroutId = in.readString();
        roomId = in.readString();
        operationStatus = in.readString();
        channelName = in.readString();
        isKefu = in.readInt();
    }

    public static int getOtherStatusChat() {
        return OTHER_STATUS_CHAT;
    }

    /**
     * The flags argument is unused; the write order is cmd, duration, token, channelId, userId,
     * imAccount, pouroutId, roomId, operationStatus, channelName, isKefu.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(cmd);
        parcel.writeLong(duration);
        parcel.writeString(token);
        parcel.writeString(channelId);
        parcel.writeLong(userId);
        parcel.writeString(imAccount);
        parcel.writeString(pouroutId);
        parcel.writeString(roomId);
        parcel.writeString(operationStatus);
        parcel.writeString(channelName);
        parcel.writeInt(isKefu);
    }
}
