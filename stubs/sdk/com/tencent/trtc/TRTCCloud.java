/*
 * Stand-in for the Tencent TRTC SDK's TRTCCloud (the real one is native code talking to Tencent's cloud).
 * It keeps the room state and tells its listener on the main looper: entering a room reports success
 * (onEnterRoom with a positive time), exiting reports onExitRoom. Remote users enter, leave, switch their audio
 * or send command messages only when the stand-in's own calls say so (a test or the stand-in server).
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.StandardCharsets;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private String roomId;
    private String userId;
    private boolean localAudio;
    private boolean localAudioMuted;
    private int audioRoute;
    private String lastCommand;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params.strRoomId == null || params.strRoomId.isEmpty() || params.userId == null) {
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        roomId = params.strRoomId;
        userId = params.userId;
        post(l -> l.onEnterRoom(1));
    }

    public void exitRoom() {
        if (roomId != null) {
            roomId = null;
            localAudio = false;
            post(l -> l.onExitRoom(0));
        }
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void switchCamera() {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /** Sends a command message to the others in the room; the stand-in keeps the last one (lastCommand()). */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (roomId == null) {
            return false;
        }
        lastCommand = new String(data, StandardCharsets.UTF_8);
        return true;
    }

    // ---- the stand-in's own calls ----

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLocalAudioOn() {
        return localAudio && !localAudioMuted;
    }

    public String lastCommand() {
        return lastCommand;
    }

    public void remoteUserEnter(String remoteUserId) {
        if (roomId != null) {
            post(l -> {
                l.onRemoteUserEnterRoom(remoteUserId);
                l.onUserAudioAvailable(remoteUserId, true);
            });
        }
    }

    public void remoteUserLeave(String remoteUserId) {
        if (roomId != null) {
            post(l -> l.onRemoteUserLeaveRoom(remoteUserId, 0));
        }
    }

    public void remoteCommand(String remoteUserId, int cmdID, String message) {
        if (roomId != null) {
            post(l -> l.onRecvCustomCmdMsg(remoteUserId, cmdID, 0, message.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private interface Event {
        void send(TRTCCloudListener listener);
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            if (listener != null) {
                event.send(listener);
            }
        });
    }
}
