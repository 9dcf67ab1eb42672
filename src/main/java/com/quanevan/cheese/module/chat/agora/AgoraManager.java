/*
 * Wraps one RtcEngine plus the ring and vibration alerts of a call behind a lazily built
 * singleton. The expected order is init() for the context and settings, then initRtcEngine() or
 * joinChannel(), which builds the engine on first use. setListener() may come at any time, since
 * each engine callback reads the listener when it fires. Engine events reach the room through
 * AgoraListener, while the static chatRoomConfig is what other screens read; release() clears it
 * together with the instance.
 */
package com.quanevan.cheese.module.chat.agora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.utils.Logger;

import java.io.IOException;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Single shared Agora call engine of the call rooms (ChatRoomAgoraActivity, PourChatRoomAgoraActivity) and
 * their floating windows. init() keeps the room settings; while they are kept, getChatRoomConfig() tells the
 * rest of the app that a call is going on. release() ends the call and drops the instance.
 */
public class AgoraManager {
    /** The app id of the Agora project is not part of the sources; the stand-in engine takes any. */
    private static final String APP_ID = "";

    /**
     * Holds only the application context taken in init(), not an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static AgoraManager instance;
    /**
     * Static, so it can be read without building an instance; init() sets it and only release()
     * clears it.
     */
    private static ChatRoomConfig chatRoomConfig;

    private Context context;
    private AgoraListener listener;
    private RtcEngine rtcEngine;
    private AgoraBean agoraBean;
    private QCloudCredentialBean credential;
    private MediaPlayer player;

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static AgoraManager getInstance() {
        if (instance == null) {
            synchronized (AgoraManager.class) {
                if (instance == null) {
                    instance = new AgoraManager();
                }
            }
        }
        return instance;
    }

    /** The settings of the call going on, or null when there is none. */
    public static ChatRoomConfig getChatRoomConfig() {
        return chatRoomConfig;
    }

    /**
     * Returns the same value as getChatRoomConfig().
     */
    public static ChatRoomConfig getCurrentCall() {
        return chatRoomConfig;
    }

    public void setListener(AgoraListener listener) {
        this.listener = listener;
    }

    public void init(Context context, ChatRoomConfig config) {
        // The application context outlives the calling activity; play() and getVibrator() do
        // nothing until this is set.
        this.context = context.getApplicationContext();
        chatRoomConfig = config;
    }

    public void initRtcEngine() {
        // Repeated calls keep the existing engine, so joinChannel() can call this every time.
        if (rtcEngine != null) {
            return;
        }
        // Needs init() first, because the engine is created from the kept context.
        rtcEngine = RtcEngine.create(context, APP_ID, eventHandler);
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
    }

    public void configureVideo() {
        // Valid only once the engine exists; before initRtcEngine() or joinChannel() rtcEngine is
        // null.
        rtcEngine.enableVideo();
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void setAgoraBean(AgoraBean agoraBean) {
        this.agoraBean = agoraBean;
    }

    public void setCredential(QCloudCredentialBean credential) {
        this.credential = credential;
    }

    public void joinChannel(String token, String channelId) {
        initRtcEngine();
        // A uid of 0 lets the Agora SDK assign one, which is reported later in
        // onJoinChannelSuccess; a non-zero return is only logged, and no listener call follows.
        int code = rtcEngine.joinChannel(token, channelId, null, 0);
        if (code != 0) {
            Logger.e("agora joinChannel failed: " + code);
        }
    }

    /**
     * Built with the instance; each callback checks listener for null because events may arrive
     * before setListener() or after release().
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (listener != null) {
                listener.onJoined(uid);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Only the decoding state is forwarded; other remote video states are dropped.
            if (listener != null && state == Constants.REMOTE_VIDEO_STATE_DECODING) {
                listener.onRemoteVideoState(uid);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            // A video call connects through the remote video; a voice call through the remote audio.
            boolean video = chatRoomConfig != null && chatRoomConfig.isVideo();
            if (listener != null && !video && state == Constants.REMOTE_AUDIO_STATE_DECODING) {
                listener.onRemoteAudioDecoded(uid);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (listener != null) {
                listener.onUserOffline2(uid);
            }
        }
    };

    /** The incoming-call ring, looping, with vibration, until stopAllAlerts(). */
    public void startRinging() {
        play(R.raw.voip_calling_ring, true);
        Vibrator vibrator = getVibrator();
        if (vibrator != null) {
            // The pattern is 800 ms off, then 1000 ms on, and repeat index 0 loops the whole
            // pattern until cancel().
            vibrator.vibrate(new long[]{800, 1000}, 0);
        }
    }

    public void playBalanceEffect() {
        play(R.raw.balance_less, false);
    }

    public void vibrateOnce() {
        Vibrator vibrator = getVibrator();
        if (vibrator != null) {
            vibrator.vibrate(300);
        }
    }

    private void play(int rawId, boolean looping) {
        if (context == null) {
            return;
        }
        // Only one player lives at a time: a new tone replaces one that is still playing.
        stopPlayer();
        player = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(rawId);
        try {
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
        } catch (IOException | RuntimeException e) {
            // a tone that cannot be played leaves the call going without it
            Logger.e("agora tone: " + e.getMessage());
            return;
        }
        player.setLooping(looping);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Playback starts only once the asynchronous prepare has finished.
        player.setOnPreparedListener(MediaPlayer::start);
        player.prepareAsync();
    }

    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void stopVibration() {
        Vibrator vibrator = getVibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void stopAllAlerts() {
        stopPlayer();
        stopVibration();
    }

    private Vibrator getVibrator() {
        // This is null before init(), so every vibration method silently does nothing then.
        return context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setSpeakerphone(boolean enabled) {
        // The audio and camera controls below are no-ops while no engine exists.
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(enabled);
        }
    }

    public void setMicMuted(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(muted);
        }
    }

    /**
     * An alias of setMicMuted(); muteAudio() and unmuteAudio() below pass its two fixed values.
     */
    public void setLocalAudioMuted(boolean muted) {
        setMicMuted(muted);
    }

    public void muteAudio() {
        setMicMuted(true);
    }

    public void unmuteAudio() {
        setMicMuted(false);
    }

    public void switchCamera() {
        if (rtcEngine != null) {
            rtcEngine.switchCamera();
        }
    }

    public void switchCameraSecondary() {
        // Does the same as switchCamera().
        switchCamera();
    }

    /** Ends the call: alerts stop, the channel is left and the next getInstance() builds a fresh engine. */
    public void release() {
        // Alerts stop first, while the kept context can still reach the vibrator.
        stopAllAlerts();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        rtcEngine = null;
        listener = null;
        chatRoomConfig = null;
        // From here getChatRoomConfig() returns null, which tells other screens no call is going
        // on; a later caller must run init() again before any tone or vibration.
        instance = null;
    }

    /** The engine's events as the call rooms take them. */
    public interface AgoraListener {
        void onJoined(int localUid);

        void onRemoteVideoState(int uid);

        void onRemoteAudioDecoded(int uid);

        void onUserOffline2(int uid);
    }
}
