/*
 * Coordinates one heart live room session through a single shared instance. It registers itself as
 * the observer of the RTC manager and enters the room. It plays the room's FLV live stream, drives
 * waiting and ringing tones plus vibration, and forwards RTC events to one CallListener. init
 * stores the context, the RTC manager and the static room code, so it must run before joinRoom.
 * initPlayer must run before startPlay, and the tone and vibration methods need the context that
 * either init or initPlayer stores. release pauses RTC, drops the manager, clears the room code
 * and the singleton, and stops the stream.
 */
package com.quanevan.cheese.module.heart.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.activity.HeartPourLiveHouseActivity;
import com.quanevan.cheese.module.heart.rtc.HeartRtcManager;
import com.quanevan.cheese.module.heart.rtc.HeartRtcObserver;
import com.quanevan.cheese.utils.Logger;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.trtc.TRTCCloudDef;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

@SuppressLint("StaticFieldLeak")
public class HeartCallController implements HeartRtcObserver {
    private final boolean enabled = true;
    /**
     * Created by initPlayer and set to null by release.
     */
    TXLivePlayer livePlayer;
    /**
     * Set lazily by getInstance and cleared by release, so the next getInstance after release
     * builds a fresh controller.
     */
    private static HeartCallController instance;
    private HeartRtcManager rtcManager;
    private Context context;
    private CallListener listener;
    private MediaPlayer ringPlayer;
    /**
     * Becomes true when the enter-room result arrives, whatever its error code. release reads it
     * to decide whether to clear the RTC event listener.
     */
    private boolean joined = false;
    /**
     * Music-stream volume saved by playWaiting before it raises the volume to maximum; stopRinging
     * restores it.
     */
    private int currentVolume;
    /**
     * Static, so getRoomId can read it without an instance. It is "" until init and is reset to ""
     * by release.
     */
    private static String roomCode = "";

    public HeartCallController() {
    }

    /**
     * The shared controller, created lazily under a class lock.
     */
    public static HeartCallController getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (null == instance) {
            synchronized (HeartCallController.class) {
                if (null == instance) {
                    instance = new HeartCallController();
                }
            }
        }
        return instance;
    }

    /**
     * Registers this controller as the RTC observer and enables the manager. The room code stored
     * here feeds both joinRoom and the stream URL built in startPlay.
     */
    public void init(Context context, String roomCode) {
        this.context = context;
        rtcManager = HeartRtcManager.getInstance(context);
        rtcManager.setObserver(this);
        rtcManager.setEnabled(true);
        HeartCallController.roomCode = roomCode;
    }

    public void initPlayer(Context context) {
        this.context = context;
        livePlayer = new TXLivePlayer(context);
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // cache策略
        mPlayConfig.setAutoAdjustCacheTime(true);
        // The player's cache adjusts itself between 1 and 5 seconds.
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
        livePlayer.setConfig(mPlayConfig);
    }

    public void startPlay(String anchorId) {
        // The stream name comes from roomCode alone. For example, roomCode "abc" gives
        // "0_abc_abc_main.flv".
        String safeId = 0 + "_" + roomCode + "_" + roomCode + "_main.flv";
        String url = "http://live-play.example/live/" + safeId;
        livePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);

        // The listener only logs: network disconnects, and in-stream messages decoded as UTF-8
        // text.
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    Logger.error("onPlayEvent[AnswerRoom] 拉流失败：网络断开");
                    Logger.error("onPlayEvent[AnswerRoom] 网络断开，拉流失败");
                } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
                    try {
                        Logger.error("onPlayEvent" + new String(param.getByteArray(TXLiveConstants.EVT_GET_MSG),
                                "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
    }

    public void stopPlay() {
        // Does nothing before initPlayer or after release.
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
    }

    public void joinRoom(long userId, int cmd) {
        // Enters the room named by roomCode, using the user id as a string plus the IM account and
        // signature from App.user. The same cmd is passed through to onJoinResult.
        rtcManager.enterRoom(0, roomCode, String.valueOf(userId), App.user.getImAccount(), App.user.getUserSig(), cmd, (errId,
                                                                                                          errMsg) -> onJoinResult(cmd, errId, errMsg));
    }

    private void onJoinResult(int cmd, int errCode, String errMsg) {
        // Set even when errCode is nonzero. For cmd 20, RTC is also started at once.
        joined = true;

        if (cmd == 20) {
            this.startRtc();
        }
    }

    /**
     * Returns "" before init or after release.
     */
    public static String getRoomId() {
        return roomCode;
    }

    public boolean isJoined() {
        return joined;
    }

    public void startRtc() {
        // This RTC wrapper and the ones below do nothing while rtcManager is null, that is before
        // init or after release.
        if (rtcManager != null) {
            rtcManager.start();
        }
    }

    public void pauseRtc() {
        if (rtcManager != null) {
            rtcManager.pause();
        }
    }

    public void resumeRtc() {
        if (rtcManager != null) {
            rtcManager.resume();
        }
    }

    public void clearRtcListener() {
        if (rtcManager != null) {
            rtcManager.setEventListener(null);
        }
    }

    public void release() {
        // Pauses RTC first, while rtcManager is still set. The event listener is cleared only if
        // the room was entered.
        pauseRtc();
        if (isJoined()) {
            clearRtcListener();
        }
        // The static fields are cleared, so getInstance and getRoomId start fresh for the next
        // session.
        rtcManager = null;
        roomCode = "";
        instance = null;
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        livePlayer = null;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.error("heart onError----->" + errorMsg + "----code---->" + errorCode);
        // Code 0 is only logged; any nonzero code goes to the listener, which must already be set.
        if (errorCode != 0) {
            listener.onRtcError(errorCode, errorMsg);
        }
    }

    @Override
    public void onCmdReceived(String userId, int messageType) {
        listener.onCallStateChanged(userId, messageType);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        listener.onUserAudioChanged(userId, available);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {


        // Only the local quality is examined. Levels 4 and 5 give the weak-signal texts, level 6
        // gives the unavailable texts, and other levels are ignored. Comparing userId with the
        // user's own IM account picks the self wording or the peer wording. For example, level 6
        // on one's own account gives the network-unavailable text for oneself.
        switch (localQuality.quality) {
            case 4:
            case 5:
                //当前网络很差
                if (localQuality.userId.equals(App.user.getImAccount())) {
                    listener.onNetworkWeak("检测到您的网络不稳定，\n请确认网络连接是否正常");
                } else {
                    listener.onNetworkWeak("对方网络信号弱");
                }
                break;
            case 6:
                //当前网络不可用
                if (localQuality.userId.equals(App.user.getImAccount())) {
                    listener.onNetworkWeak("检测到您的网络不可用，\n请确认网络连接是否正常");
                } else {
                    listener.onNetworkWeak("对方网络信号异常");
                }
                break;
        }
    }

    @Override
    public void onTip(String tip) {
        listener.onTip(tip);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        listener.onRemoteUserEnter(userId);
    }

    public interface CallListener {
        void onCallStateChanged(String userId, int state);

        void onRtcError(int errorCode, String errorMsg);

        void onRemoteUserEnter(String userId);

        void onUserAudioChanged(String userId, boolean available);

        void onTip(String tip);

        void onNetworkWeak(String networkWeakTip);
    }

    /**
     * Keeps the first listener given; later calls are ignored while one is set.
     */
    public void setListener(CallListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public void waitForAnswer() {
        playWaiting();
    }

    public void playWaiting() {
        // Forces speakerphone and communication mode, saves the current music volume and then
        // raises it to the stream's maximum.
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // Stops and releases any earlier tone so that two players never sound at once.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        AssetFileDescriptor afd =
                context.getResources().openRawResourceFd(R.raw.voip_calling_stay);
        try {
            ringPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error it returns before preparing, so no tone plays.
            return;
        }
        ringPlayer.setLooping(false);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1f, 1f);
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mp -> startWaiting(mp));
        // When the one-time waiting tone ends, playRing replaces it with the looping ring tone.
        ringPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playRing();
            }
        });
    }

    private void startWaiting(MediaPlayer mediaPlayer) {
        // Starts the player held in the field, which is the one prepared by playWaiting.
        ringPlayer.start();
    }

    private void playRing() {
        // Repeats the audio setup without saving the volume again, so currentVolume keeps the
        // value from before playWaiting.
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        AssetFileDescriptor afd =
                context.getResources().openRawResourceFd(R.raw.voip_calling_ring);
        try {
            ringPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Loops until stopRinging releases the player.
        ringPlayer.setLooping(true);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1f, 1f);
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mp -> startRinging(mp));
    }

    private void startRinging(MediaPlayer mediaPlayer) {
        ringPlayer.start();
    }

    public void stopRinging() {
        //暂停响铃
        if (null != ringPlayer) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
            AudioManager audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        //暂停震动
        stopVibrate();
    }

    public void startVibrate() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 1500 ms, vibrates 1500 ms, and repeats from index 0 until stopVibrate cancels
            // it.
            long[] pattern = {1500, 1500};
            if (vibrator == null) {
                return;
            }
            vibrator.vibrate(pattern, 0);
        }
    }

    public void stopVibrate() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        }
    }

    public void setMicMuted(boolean mute) {
        if (rtcManager != null) {
            rtcManager.muteLocalAudio(mute);
        }
    }

    public static void openRoom(Context context) {
        // The room activity opens only while a controller instance exists, that is between
        // getInstance and release.
        if (instance != null) {
            context.startActivity(new Intent(context, HeartPourLiveHouseActivity.class));
        }
    }

    public void vibrateOnce() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // A single 1000 ms vibration with no repeat.
            vibrator.vibrate(1000);
        }

    }
}
