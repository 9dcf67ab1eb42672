/*
 * Stand-in for the Agora RTC SDK's RtcEngine (the real engine is native code talking to Agora's cloud).
 * It keeps the engine's state (channel, mute, speaker, camera, video views) and tells its handler on the main
 * looper: joining a channel reports success, leaving reports it. Remote users join or leave only when the
 * stand-in's own calls remoteUserJoined / remoteUserLeft say so (a test or the stand-in server).
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int localUid;
    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean speakerphone;
    private VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(handler);
        return current;
    }

    public static synchronized void destroy() {
        current = null;
    }

    /** The engine created last, or null after destroy(). */
    public static synchronized RtcEngine getCurrent() {
        return current;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        localUid = optionalUid != 0 ? optionalUid : (channelName.hashCode() & 0x7fffff) + 1;
        final int uid = localUid;
        mainHandler.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            mainHandler.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /** Stand-in's own call: a remote user joins the channel this engine is in, sending audio (and video). */
    public void remoteUserJoined(int uid, boolean withVideo) {
        if (channel == null) {
            return;
        }
        mainHandler.post(() -> {
            handler.onUserJoined(uid, 0);
            handler.onRemoteAudioStateChanged(uid, Constants.REMOTE_AUDIO_STATE_DECODING, 0, 0);
            if (withVideo && videoEnabled) {
                handler.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_DECODING, 0, 0);
            }
        });
    }

    /** Stand-in's own call: a remote user leaves the channel. */
    public void remoteUserLeft(int uid) {
        if (channel == null) {
            return;
        }
        mainHandler.post(() -> handler.onUserOffline(uid, 0));
    }

    public String getChannel() {
        return channel;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public VideoCanvas getRemoteCanvas() {
        return remoteCanvas;
    }
}
