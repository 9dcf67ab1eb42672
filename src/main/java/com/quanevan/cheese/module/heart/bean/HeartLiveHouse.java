/*
 * Carries one message of a heart live room: a mutable set of fields, including a command code, a
 * status, room and user details and a mute flag. The static factory methods each set cmd and only
 * the fields that kind of message uses, so every other field stays at its default (cmd -1, numbers
 * 0, booleans false, strings null). A message moves between Android components as a Parcelable. To
 * go over the IM SDK, it is turned into Gson JSON bytes inside a custom message sent to one user
 * or one group. addGroup joins an IM group by numeric id and reports the outcome through a Boolean
 * callback.
 */
package com.quanevan.cheese.module.heart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

public class HeartLiveHouse implements Parcelable {
    /**
     * Starts at -1 so that a message built without a factory or setCmd carries -1, not 0.
     */
    private int cmd = -1;
    private long duration;
    private String token;
    private String channelId;
    private long userId;
    private String imAccount;
    private String pouroutId;
    private String title;
    private int status;
    private String msg;
    private String userNickName;
    private String userPhotoUrl;
    private String receiveImAccount;//接收者imAccount
    /**
     * Gson serializes by field name, so the JSON key for this field is isVip. Renaming any field
     * changes the JSON the send methods produce.
     */
    private boolean isVip;
    private int roomId;
    private String errMsg;
    private boolean mute;//用户抱麦状态

    public HeartLiveHouse() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, which is not declaration order
     * (isVip comes before receiveImAccount). A field added to one side must go at the same
     * position on the other, or every later value is read from the wrong slot.
     */
    protected HeartLiveHouse(Parcel in) {
        cmd = in.readInt();
        duration = in.readLong();
        token = in.readString();
        channelId = in.readString();
        userId = in.readLong();
        imAccount = in.readString();
        pouroutId = in.readString();
        title = in.readString();
        status = in.readInt();
        userNickName = in.readString();
        userPhotoUrl = in.readString();
        // Booleans travel as a single byte: any nonzero byte reads back as true.
        isVip = in.readByte() != 0;
        receiveImAccount = in.readString();
        roomId = in.readInt();
        errMsg = in.readString();
        mute = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeInt(cmd);
        dest.writeLong(duration);
        dest.writeString(token);
        dest.writeString(channelId);
        dest.writeLong(userId);
        dest.writeString(imAccount);
        dest.writeString(pouroutId);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(userNickName);
        dest.writeString(userPhotoUrl);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(receiveImAccount);
        dest.writeInt(roomId);
        dest.writeString(errMsg);
        dest.writeByte((byte) (mute ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The Parcelable machinery uses this to rebuild instances through the protected Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Creator<HeartLiveHouse> CREATOR = new Creator<HeartLiveHouse>() {
        @Override
        public HeartLiveHouse createFromParcel(Parcel in) {
            return new HeartLiveHouse(in);
        }

        @Override
        public HeartLiveHouse[] newArray(int size) {
            return new HeartLiveHouse[size];
        }
    };

    /**
     * The id is sent to the SDK as its decimal string, for example 1234 becomes "1234", with a
     * fixed join message. The callback receives true on success or for error 10013. On any other
     * error it receives false and the error description is shown as a toast.
     */
    public static void addGroup(int groupId, Callback2<Boolean> callback) {
        V2TIMManager.getInstance().joinGroup(String.valueOf(groupId), "who care?", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.call(true);
            }

            @Override
            public void onError(int code, String desc) {
                // For error 10010, the SDK's description is replaced with a fixed text before the
                // toast.
                if (code == 10010)
                    desc = "群组已解散";
                // Error 10013 is reported as success, with no toast. The early return stops false
                // from also being delivered.
                if (code == 10013) {
                    callback.call(true);
                    return;
                }
                // The callback runs before the toast is shown.
                callback.call(false);
                ToastManager.getInstance().showText(desc);
            }

        });
    }

    /**
     * Builds the fullest message kind, setting ten fields. The fields left unset are duration,
     * token, channelId, msg, receiveImAccount, errMsg and mute.
     */
    public static HeartLiveHouse heartMessage(int cmd, int status, String title, int roomId,
                                              String pouroutId, String userNickName, String userPhotoUrl, long userId, boolean isVip, String
                                                      imAccount) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        message.setStatus(status);
        message.setTitle(title);
        message.setPouroutId(pouroutId);
        message.setRoomId(roomId);
        message.setUserNickName(userNickName);
        message.setUserPhotoUrl(userPhotoUrl);
        message.setUserId(userId);
        message.setVip(isVip);
        message.setImAccount(imAccount);
        return message;
    }

    /**
     * Short form that sets only cmd, status and userId.
     */
    public static HeartLiveHouse heartMessage(int cmd, int status, long userId) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        message.setStatus(status);
        message.setUserId(userId);
        return message;
    }

    /**
     * Sets only cmd and the user's nickname and photo URL.
     */
    public static HeartLiveHouse vipMessage(int cmd, String userNickName, String userPhotoUrl) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        message.setUserNickName(userNickName);
        message.setUserPhotoUrl(userPhotoUrl);
        return message;
    }

    public static HeartLiveHouse heartAnimMessage(int cmd, String title) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        message.setTitle(title);
        return message;
    }

    /**
     * Carries the affected account in imAccount and the new state in mute.
     */
    public static HeartLiveHouse heartBanMessage(int cmd, String imAccount, boolean isMute) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        message.setImAccount(imAccount);
        message.setMute(isMute);
        return message;
    }

    /**
     * The text goes in msg, which no other factory sets.
     */
    public static HeartLiveHouse heartUsedCouponMessage(int cmd, String msg) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        message.setMsg(msg);
        return message;
    }


    /**
     * Pairs a status with an account and an error text in errMsg.
     */
    public static HeartLiveHouse heartErrorMessage(int cmd, int status, String imAccount, String
            errMsg) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        message.setStatus(status);
        message.setImAccount(imAccount);
        message.setErrMsg(errMsg);
        return message;
    }

    /**
     * Only cmd is set, so the receiver can tell this message kind only by its command code.
     */
    public static HeartLiveHouse heartInSeatMessage(int cmd) {
        HeartLiveHouse message = new HeartLiveHouse();
        message.setCmd(cmd);
        return message;
    }

    /**
     * Returns a HeartPourLiveMessageBean, not a HeartLiveHouse. userHeader and userStatus map to
     * that bean's own setters.
     */
    public static HeartPourLiveMessageBean heartChatMessage(int cmd, long userId, String userNickName, String
            userHeader, int userStatus, boolean isVip, String content, int status) {
        HeartPourLiveMessageBean message = new HeartPourLiveMessageBean();
        message.setCmd(cmd);
        message.setUserId(userId);
        message.setUserNickName(userNickName);
        message.setUserHeader(userHeader);
        message.setUserStatus(userStatus);
        message.setVip(isVip);
        message.setContent(content);
        message.setStatus(status);
        return message;
    }

    /**
     * Serializes the houseMessage argument with Gson and wraps the bytes in a custom message. It
     * sends that message at high priority, with offline push info whose ext holds the same JSON.
     * isGroup decides whether accountId is the receiving user or the group id. The callback may be
     * null; otherwise it gets null on success or an ApiException2 with the SDK's description on
     * failure.
     */
    public V2TIMMessage sendToTIMPush(boolean isGroup, @NonNull String accountId,
                                      HeartLiveHouse houseMessage,
                                      Callback2<Throwable> callback) {
        // On Android, getBytes() with no charset encodes as UTF-8.
        String json = new Gson().toJson(houseMessage);
        V2TIMMessage v2TIMMessage =
                V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setIgnoreIOSBadge(true);
        v2TIMOfflinePushInfo.setExt(json.getBytes());
        v2TIMOfflinePushInfo.setIOSSound("call.caf");
        // Exactly one of the receiver slot and the group slot is non-null, chosen by isGroup.
        V2TIMManager.getMessageManager().sendMessage(
                v2TIMMessage,
                isGroup ? null : accountId,
                isGroup ? accountId : null,
                V2TIMMessage.V2TIM_PRIORITY_HIGH,
                false,
                v2TIMOfflinePushInfo,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {

                        // A null callback is allowed; the result is then dropped.
                        if (callback != null) {
                            callback.call(new ApiException2(desc));
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                        if (callback != null) {
                            callback.call(null);
                        }
                    }
                }
        );
        // The outcome is delivered later through the callback. The return value is the message
        // object handed to sendMessage.
        return v2TIMMessage;
    }

    /**
     * Same flow as sendToTIMPush, with two differences: it uses default priority, and it switches
     * off offline push.
     */
    public V2TIMMessage sendToTIM(boolean isGroup, @NonNull String accountId,
                                  HeartLiveHouse houseMessage,
                                  Callback2<Throwable> callback) {
        String json = new Gson().toJson(houseMessage);
        V2TIMMessage v2TIMMessage =
                V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setIgnoreIOSBadge(true);
        v2TIMOfflinePushInfo.setExt(json.getBytes());
        v2TIMOfflinePushInfo.setIOSSound("call.caf");
        // This is the line that separates the two send methods. The ext and sound set above are
        // still attached but push is disabled.
        v2TIMOfflinePushInfo.disablePush(true);
        V2TIMManager.getMessageManager().sendMessage(
                v2TIMMessage,
                isGroup ? null : accountId,
                isGroup ? accountId : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false,
                v2TIMOfflinePushInfo,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {

                        if (callback != null) {
                            callback.call(new ApiException2(desc));
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {

                        if (callback != null) {
                            callback.call(null);
                        }
                    }
                }
        );
        return v2TIMMessage;
    }


    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * 房间id
     */
    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public String getReceiveImAccount() {
        return receiveImAccount;
    }

    public void setReceiveImAccount(String receiveImAccount) {
        this.receiveImAccount = receiveImAccount;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
