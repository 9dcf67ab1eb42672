package com.quanevan.cheese.module.heart.rtc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's one TRTC room session, shared by the TRTC call rooms (CallManager) and the heart rooms
 * (HeartCallController). Entering a room reports to the OnComplete given; a command number given on entering
 * (or the business type of a call) is sent to the room as a command message, which the others receive through
 * HeartRtcObserver.onUserStatus / onCmdReceived.
 */
public class HeartRtcManager extends TRTCCloudListener {
    /** Command-message id of the users' status messages. */
    private static final int CMD_STATUS = 1;

    @SuppressLint("StaticFieldLeak")
    private static HeartRtcManager instance;

    private final TRTCCloud trtcCloud;
    private HeartRtcObserver observer;
    private HeartRtcEvents.OnComplete callback;
    private boolean enabled;
    private int pendingCmd = -1;

    private HeartRtcManager(Context context) {
        trtcCloud = TRTCCloud.sharedInstance(context.getApplicationContext());
        trtcCloud.setListener(this);
    }

    public static synchronized HeartRtcManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartRtcManager(context);
        }
        return instance;
    }

    /** Also takes the room's events back: a call room detaches the TRTC listener when it closes. */
    public void setObserver(HeartRtcObserver observer) {
        this.observer = observer;
        trtcCloud.setListener(this);
    }

    /** While disabled, no room is entered. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public TRTCCloud getTRTCCloud() {
        return trtcCloud;
    }

    public void setCallback(HeartRtcEvents.OnComplete callback) {
        this.callback = callback;
    }

    public void setEventListener(HeartRtcEvents.OnComplete callback) {
        setCallback(callback);
    }

    public void setUserInfo(String nickname, String avatar, String extra) {
    }

    /** The speed test needs the TRTC cloud; here it only checks that an account is given. */
    public void startSpeedTest(String userId, String userSig) {
        if (observer != null && (userId == null || userSig == null)) {
            observer.onError(-1, "speed test: no account");
        }
    }

    public void stopSpeedTest() {
    }

    public void prepareVideo() {
    }

    public void enterRoom(int sdkAppId, String roomId, String userId, String userSig, HeartRtcEvents.OnComplete onComplete) {
        enterRoom(sdkAppId, roomId, userId, userId, userSig, -1, onComplete);
    }

    /**
     * Enters roomId as imAccount and, once in, sends cmd (if not negative) to the room as the user's status.
     */
    public void enterRoom(int sdkAppId, String roomId, String userId, String imAccount, String userSig, int cmd,
                          HeartRtcEvents.OnComplete onComplete) {
        if (!enabled) {
            if (onComplete != null) {
                onComplete.onCallback(-1, "rtc disabled");
            }
            return;
        }
        callback = onComplete;
        pendingCmd = cmd;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.strRoomId = roomId;
        params.userId = imAccount;
        params.userSig = userSig;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
    }

    /** Calls targetId: enters the room and sends the business type as the caller's status. */
    public void call(int sdkAppId, String roomId, String targetId, String imAccount, String userSig, int businessType,
                     HeartRtcEvents.OnComplete onComplete) {
        enterRoom(sdkAppId, roomId, imAccount, imAccount, userSig, businessType, onComplete);
    }

    public void start() {
        trtcCloud.startLocalAudio();
    }

    public void pause() {
        trtcCloud.stopLocalAudio();
    }

    public void resume() {
        trtcCloud.startLocalAudio();
    }

    public void muteLocalAudio(boolean mute) {
        trtcCloud.muteLocalAudio(mute);
    }

    public void exitRoom() {
        trtcCloud.exitRoom();
    }

    /** Drops the pending command, so a room entered late sends no status. */
    public void stopTimer() {
        pendingCmd = -1;
    }

    @Override
    public void onEnterRoom(long result) {
        if (result > 0 && pendingCmd >= 0) {
            trtcCloud.sendCustomCmdMsg(CMD_STATUS, String.valueOf(pendingCmd).getBytes(StandardCharsets.UTF_8), true, true);
        }
        pendingCmd = -1;
        if (callback != null) {
            if (result > 0) {
                callback.onCallback(0, "");
            } else {
                callback.onCallback((int) result, "进入房间失败");
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        if (observer != null) {
            observer.onError(errCode, errMsg);
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        if (observer != null) {
            observer.onRemoteUserEnterRoom(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        if (observer != null) {
            observer.onRemoteUserExitRoom(userId);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        if (observer != null) {
            observer.onUserAudioAvailable(userId, available);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        if (observer != null) {
            observer.onNetworkQuality(localQuality, remoteQuality);
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        if (observer == null || cmdID != CMD_STATUS) {
            return;
        }
        try {
            int status = Integer.parseInt(new String(message, StandardCharsets.UTF_8).trim());
            observer.onUserStatus(userId, status);
            observer.onCmdReceived(userId, status);
        } catch (NumberFormatException e) {
            observer.onTip(new String(message, StandardCharsets.UTF_8));
        }
    }
}
