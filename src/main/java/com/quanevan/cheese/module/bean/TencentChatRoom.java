/*
 * Builds call-signalling payloads for one-to-one calls and sends them as Tencent IM custom
 * messages. The static factories fill an instance with a command code, a channel, and the
 * logged-in user's id and IM account read from App.user. Each factory also adds whichever of
 * token, pourout id, duration or operation status that kind of call event needs. sendToTIM
 * serializes a payload with Gson, sends it to one user with an offline-push text chosen from the
 * command code, and on success may post a CallMessage event before invoking the callback.
 * getSummary gives the fallback push text and relies on the cmd and duration fields already being
 * set.
 */
package com.quanevan.cheese.module.bean;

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

/**
 * Gson serializes the fields in sendToTIM, so each field name becomes a JSON key of the message
 * body, and renaming a field changes the payload.
 */
public class TencentChatRoom {
    public static TencentChatRoom createByPourCallTencent(int cmd, String token, int channelId, String pouroutId) {
        // This is the only factory that sets pouroutId. Like every factory, it dereferences
        // App.user, so it throws NullPointerException when no user is held.
        TencentChatRoom agoraChatRoom = new TencentChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        agoraChatRoom.setPouroutId(pouroutId);
        return agoraChatRoom;
    }

    /**
     发起通话
     */
    public static TencentChatRoom createByCall(int cmd, String token, int channelId) {
        TencentChatRoom agoraChatRoom = new TencentChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        return agoraChatRoom;
    }

    /**
     取消通话
     */
    public static TencentChatRoom createByCancel(int cmd, String token, int channelId, String operationStatus) {
        // Unlike createByReject, this keeps the token and adds operationStatus. pouroutId and
        // duration stay at null and 0.
        TencentChatRoom agoraChatRoom = new TencentChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setToken(token);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        agoraChatRoom.setOperationStatus(operationStatus);
        return agoraChatRoom;
    }

    /**
     拒绝通话
     */
    public static TencentChatRoom createByReject(int cmd, int channelId) {
        // No token is set here, so it stays null and Gson leaves that key out of the JSON by
        // default.
        TencentChatRoom agoraChatRoom = new TencentChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        return agoraChatRoom;
    }

    /**
     通话结束
     */
    public static TencentChatRoom createByEnd(int cmd, int channelId, long duration) {
        // duration is the value getSummary formats into the call-length text for the end codes it
        // handles.
        TencentChatRoom agoraChatRoom = new TencentChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        agoraChatRoom.setDuration(duration);
        return agoraChatRoom;
    }

    /**
     通话结束
     */
    public static TencentChatRoom createByEnd(int cmd, int channelId, long duration, String operationStatus) {
        // Builds the same payload as the three-argument overload, with operationStatus added.
        TencentChatRoom agoraChatRoom = new TencentChatRoom();
        agoraChatRoom.setCmd(cmd);
        agoraChatRoom.setChannelId(channelId);
        agoraChatRoom.setUserId(App.user.getId());
        agoraChatRoom.setImAccount(App.user.getImAccount());
        agoraChatRoom.setDuration(duration);
        agoraChatRoom.setOperationStatus(operationStatus);
        return agoraChatRoom;
    }

    public static final int OTHER_STATUS_CHAT = 0x0005;

    /**
     * getSummary switches on this command code, and onSuccess in sendToTIM tests it to decide
     * whether a local CallMessage event is posted.
     */
    private int cmd;
    /**
     * This call length is passed to TimeFormatUtils.formatClock. It stays 0 unless an end factory
     * or setDuration sets it.
     */
    private long duration;
    private String token;
    private String imAccount;
    private String pouroutId;
    private String operationStatus;
    private long userId;
    /**
     * The channel is held as an int here but copied into AgoraChatRoom as a String via + "", so 42
     * becomes "42".
     */
    private int channelId;

    /**
     * Sends agoraChatRoom, which need not be this object, to userID and returns the created
     * message at once, before the send finishes. The outcome arrives later through callback, which
     * may be null. The cmd parameter picks the push text and sound, but the success branch tests
     * this object's own cmd field.
     */
    public V2TIMMessage sendToTIM(int cmd, String senderName, @NonNull String userID, TencentChatRoom agoraChatRoom, Callback2<Throwable> callback) {
        String summary;
        // Paired codes share one push text. For example, cmd 3 or 230 with senderName "A" gives "A
        // 结束了语音通话".
        switch (cmd) {
            case 1:
            case 210:
                summary = senderName + " 取消了语音通话";
                break;
            case 2:
            case 220:
                summary = senderName + " 拒绝了您的语音通话邀请";
                break;
            case 3:
            case 230:
                summary = senderName + " 结束了语音通话";
                break;
            case 11:
            case 211:
                summary = senderName + " 取消了视频通话";
                break;
            case 12:
            case 221:
                summary = senderName + " 拒绝了您的视频通话邀请";
                break;
            case 13:
            case 231:
                summary = senderName + " 结束了视频通话";
                break;
            case 370:
            case 102:
                summary = senderName + " 邀请您进行语音倾诉";
                break;
            case 201:
            case 101:
                summary = senderName + " 邀请您进行视频通话";
                break;
            case 200:
                summary = senderName + " 邀请您进行语音倾诉";
                break;
            default:
                // Any other code falls back to getSummary, which reads the field cmd rather than
                // the parameter. It returns null for codes it does not list; for example, a field
                // value of 100 gives "[发起了一个通话]".
                summary = getSummary();
        }
        // The same JSON bytes, encoded in the platform default charset, go into both the message
        // body and the offline-push ext field.
        String json = new Gson().toJson(agoraChatRoom);
        V2TIMMessage tipsCustomMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        offlinePushInfo.setIgnoreIOSBadge(true);
        offlinePushInfo.setExt(json.getBytes());
        // desc is the text the offline notification shows. It is null when getSummary returned
        // null.
        offlinePushInfo.setDesc(summary);
        //通知栏提示音
        if (cmd == 200
                || cmd == 370
                || cmd == 201) {
            offlinePushInfo.setIOSSound("call.caf");
        }
        if (cmd == 102
                || cmd == 101) {
            offlinePushInfo.setIOSSound("call.caf");
        }
        // This is a one-to-one send: userID is the receiver, groupID is null, and onlineUserOnly
        // is false, so offline push applies.
        V2TIMManager.getMessageManager().sendMessage(tipsCustomMessage, userID, null, 1, false, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Errors reach the callback as an ApiException2 that carries only desc;
                        // the numeric code is not passed on.
                        if (callback != null) {
                            callback.call(new ApiException2(desc));
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // Rebuilds the payload as an AgoraChatRoom from this object's fields
                        // rather than from the agoraChatRoom parameter.
                        AgoraChatRoom agoraChatRoom = new AgoraChatRoom();
                        agoraChatRoom.setCmd(TencentChatRoom.this.getCmd());
                        agoraChatRoom.setDuration(TencentChatRoom.this.getDuration());
                        agoraChatRoom.setToken(TencentChatRoom.this.getToken());
                        agoraChatRoom.setChannelId(TencentChatRoom.this.getChannelId() + "");
                        agoraChatRoom.setUserId(TencentChatRoom.this.getUserId());
                        agoraChatRoom.setImAccount(TencentChatRoom.this.getImAccount());
                        agoraChatRoom.setPouroutId(TencentChatRoom.this.getPouroutId());
                        agoraChatRoom.setOperationStatus((TencentChatRoom.this.getOperationStatus()));

                        // The call-start codes 200, 370, 201, 100, 102 and 101 skip the local
                        // update. Every other code posts a CallMessage.
                        if (TencentChatRoom.this.cmd != 200
                                && TencentChatRoom.this.cmd != 370
                                && TencentChatRoom.this.cmd != 201
                                && TencentChatRoom.this.cmd != 100
                                && TencentChatRoom.this.cmd != 102
                                && TencentChatRoom.this.cmd != 101) {
                            //发送成功，提示状态，跟新消息
                            CallMessage callMessage = new CallMessage(tipsCustomMessage, null, agoraChatRoom);
                            // The CallMessage is filled with the current user's avatar, id, IM
                            // account, nickname and type from App.user, then posted under the key
                            // update_chat_room_chat.
                            callMessage.setSummary(App.user.getAvatar());
                            callMessage.setSubStatus(R.drawable.icon_user);
                            callMessage.setExtra(String.valueOf(App.user.getId()));
                            callMessage.setLocalPath(App.user.getImAccount());
                            callMessage.setSenderNickName(App.user.getNickname());
                            callMessage.setType(App.user.getType());
                            EventPoster.postWithBody("update_chat_room_chat", callMessage);
                        }

                        // On success the callback receives null, which is how callers tell success
                        // from failure.
                        if (callback != null) {
                            callback.call(null);
                        }
                    }
                }
        );
        return tipsCustomMessage;
    }

    /**
     * Returns bracketed text for known codes and null for any other. Start codes give a fixed
     * "started a call" text, and cancel and reject codes share one text. End codes 3, 4, 230, 13,
     * 14 and 231 embed the duration formatted by TimeFormatUtils.formatClock.
     */
    public String getSummary() {
        String messageSummary = null;
        switch (cmd) {
            case 370:
            case 100:
                messageSummary = "[发起了一个通话]";
                break;
            case 201:
            case 101:
                messageSummary = "[发起了一个通话]";
                break;
            case 200:
                messageSummary = "[发起了一个通话]";
                break;
            case 210:
            case 1:
            case 220:
            case 2:
                messageSummary = "[已取消通话]";
                break;
            case 211:
            case 11:
            case 221:
            case 12:
                messageSummary = "[已取消通话]";
                break;
            case 4:
            case 230:
            case 3:
                messageSummary = "[通话时长:" + TimeFormatUtils.formatClock(duration) + "]";
                break;
            case 14:
            case 231:
            case 13:
                messageSummary = "[通话时长:" + TimeFormatUtils.formatClock(duration) + "]";
                break;
            default:
        }
        return messageSummary;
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

    /**
     * Among the factories, only createByCancel and the four-argument createByEnd set this;
     * otherwise it stays null.
     */
    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
