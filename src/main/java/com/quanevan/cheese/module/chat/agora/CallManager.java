/*
 * Runs one audio/video call session and the tones around it. The class is a lazily created
 * singleton that wraps the HeartRtcManager singleton and registers itself as its observer. It
 * forwards room, user, error and network events to a single CallListener. initialize must run
 * before the room, call, encoder and camera methods, because they use roomManager without a null
 * check. The tone methods need a context from initialize or initLivePlayer. Each tone raises the
 * music stream to its maximum after saving the user's volume in currentVolume, and stopRingtone
 * writes that volume back. release stops everything and clears the static state, so the next
 * getInstance builds a fresh object.
 */
package com.quanevan.cheese.module.chat.agora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.rtc.HeartRtcEvents;
import com.quanevan.cheese.module.heart.rtc.HeartRtcManager;
import com.quanevan.cheese.module.heart.rtc.HeartRtcObserver;
import com.quanevan.cheese.module.pour.activity.PourChatRoomTRTCActivity;
import com.quanevan.cheese.utils.Logger;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.IOException;
import java.util.ArrayList;

public class CallManager implements HeartRtcObserver {
    /**
     * VIDEO_FPS and VIDEO_BITRATE are copied into the encoder parameters by configureVideoEncoder.
     */
    public static final int VIDEO_FPS = 15;
    public static final int VIDEO_BITRATE = 550;

    //维护对象
    @SuppressLint("StaticFieldLeak")
    private static CallManager instance;
    //音视频通话rtc
    private HeartRtcManager roomManager;
    //播放活动房间流
    private TXLivePlayer livePlayer;
    private CallListener listener;
    private Context context;
    /**
     * roomId is static so getRoomId works without an instance; initialize sets it and release
     * resets it to "".
     */
    private static String roomId = "";
    /**
     * connected is set to true only in onCallResult, whatever the result code; it goes back to
     * false only through the fresh object created after release.
     */
    private boolean connected = false;
    private boolean isVideo = false;
    private MediaPlayer ringtonePlayer;
    /**
     * currentVolume holds the music-stream volume saved before a tone forced it to maximum;
     * stopRingtone restores it.
     */
    private int currentVolume;

    /**
     * After release nulls instance, the next call here returns a new object with no listener,
     * context or room manager.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * This method does not enter a room here; it starts the room manager's speed test with the
     * current user's account and signature, and it needs roomManager set by initialize.
     */
    public void enterRoom(){
        roomManager.startSpeedTest(App.user.getImAccount(),App.user.getUserSig());
    }

    public void stopSpeedTest() {
        if (roomManager != null) {
            roomManager.stopSpeedTest();
        }
    }

    /**
     * The observer is registered before the manager is enabled and the speed test starts, so
     * events from that test already reach this object.
     */
    public void initialize(Context context, String roomId) {
        this.context = context;
        //音视频通话
        roomManager = HeartRtcManager.getInstance(context);
        roomManager.setObserver(this);
        roomManager.setEnabled(true);
        CallManager.roomId = roomId;

        enterRoom();
    }

    /**
     * prepareVideo runs before the encoder parameters are applied through the manager's TRTCCloud.
     */
    public void configureVideoEncoder() {
        roomManager.prepareVideo();
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = 108;
        param.videoFps = VIDEO_FPS;
        param.videoBitrate = VIDEO_BITRATE;
        param.videoResolutionMode = 1;
        roomManager.getTRTCCloud().setVideoEncoderParam(param);
    }

    /**
     * This also stores the context, so tones can play even if initialize was never called; the
     * player is only created and configured here, and the cache time adjusts between 1 and 5.
     */
    public void initLivePlayer(Context context) {
        this.context = context;
        livePlayer = new TXLivePlayer(context);
        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMinAutoAdjustCacheTime(1);
        playConfig.setMaxAutoAdjustCacheTime(5);
        livePlayer.setConfig(playConfig);
    }

    /**
     * Uses the static roomId from initialize; the lambda captures businessType so onCallResult can
     * decide whether to start the manager.
     */
    public void startCall(String targetId, int businessType){
        roomManager.call(
                1400098242,
                roomId,
                targetId,
                App.user.getImAccount(),
                App.user.getUserSig(),
                businessType,
                (code, message) -> onCallResult(businessType, code, message)
        );
    }

    // Business type 20 starts the local audio once the call request has returned
    private void onCallResult(int businessType, int code, String message){
        connected = true;
        if(businessType == 20 && roomManager != null){
            roomManager.start();
        }
    }

    /**
     * User info is set before the enter request, so it is in place when the room is entered.
     */
    public void joinRoom(){
        roomManager.setUserInfo(App.user.getNickname(), App.user.getAvatar(),null);
        roomManager.enterRoom(
                1400098242,
                roomId,
                App.user.getImAccount(),App.user.getUserSig(),
                new HeartRtcEvents.OnComplete() {
                    @Override
                    public void onCallback(int code, String message) {
                        // Starts the local audio once the enter request returns, whatever the code.
                        if (roomManager != null) roomManager.start();
                    }
                });
    }

    /**
     * Returns null before initialize and after release.
     */
    public TRTCCloud getTRTCCloud(){
        return roomManager != null ? roomManager.getTRTCCloud() : null;
    }

    public static String getRoomId(){
        return roomId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void leaveRoom(){
        if(roomManager != null)
            roomManager.exitRoom();
    }

    public void stopRoomTimer() {
        if (roomManager != null) {
            roomManager.stopTimer();
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera(){
        roomManager.getTRTCCloud().switchCamera();
    }

    /**
     * The cast selects the OnComplete overload of setCallback so the null argument is not
     * ambiguous.
     */
    public void clearCallback() {
        if (roomManager != null) {
            roomManager.setCallback((HeartRtcEvents.OnComplete) null);
        }
    }

    /**
     * Tones and the timer are stopped and the room is left before roomManager is nulled, because
     * they depend on it and on the saved volume. Nulling instance also drops the listener, so a
     * later setListener takes effect.
     */
    public void release(){
        stopRingtone();
        stopVibration();
        stopRoomTimer();
        // The callback is cleared only after a call result arrived, since connected is set only in
        // onCallResult.
        if (isConnected()) {
            clearCallback();
        }
        stopSpeedTest();
        leaveRoom();
        roomManager = null;
        roomId = "";
        instance = null;
        // The live player is stopped even though the singleton reference is already cleared,
        // because this object's own fields are still readable.
        if(livePlayer != null)
            livePlayer.stopPlay(true);
        livePlayer = null;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Logger.e("heart onError----->" + errMsg + "----code---->" + errCode);
        if(errCode == 0){
            return;
        }
        listener.onCallError(errCode, errMsg);
    }

    @Override
    public void onUserStatus(String userId, int userStatus) {
        listener.onUserStatusChanged(userId, userStatus);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        listener.onUserAudioChanged(userId, available);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        // Quality values 4 and 5 show an "unstable / weak signal" tip, 6 shows an "unavailable /
        // abnormal" tip, and any other value shows nothing.
        switch (trtcQuality.quality){
            case 4:
            case 5:
                // Comparing the reporting userId with the own account picks the tip. For example,
                // quality 5 reported for the other user gives the peer-weak-signal text.
                if(trtcQuality.userId.equals(App.user.getImAccount())){
                    listener.showNetworkTip("检测到您的网络不稳定，\n请确认网络连接是否正常");
                }else{
                    listener.showNetworkTip("对方网络信号弱");
                }
                break;
            case 6:
                if(trtcQuality.userId.equals(App.user.getImAccount())){
                    listener.showNetworkTip("检测到您的网络不可用，\n请确认网络连接是否正常");
                }else{
                    listener.showNetworkTip("对方网络信号异常");
                }
                break;
        }
    }

    @Override
    public void onRemoteUserExitRoom(String userId) {
        listener.onRemoteUserExit(userId);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        listener.onRemoteUserEnter(userId);
    }

    /**
     * Only the first listener is kept; later calls are ignored until release makes getInstance
     * build a new object.
     */
    public void setCallListener(CallListener listener) {
        if(this.listener == null){
            this.listener = listener;
        }
    }

    /**
     * Unlike the other tones, this one uses MODE_NORMAL, and it loops until stopRingtone.
     */
    public void playInvitedTone() {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioService.setSpeakerphoneOn(true);
        audioService.setMode(AudioManager.MODE_NORMAL);
        currentVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        // The previous player is stopped and released first, so only one tone player exists at a
        // time.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }
        ringtonePlayer = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.on_receive_room_invited);
        try {
            ringtonePlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ringtonePlayer.setLooping(true);
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringtonePlayer.setVolume(1f, 1f);
        // Playback does not start here; the prepared callback starts it once the asynchronous
        // preparation finishes.
        ringtonePlayer.prepareAsync();
        ringtonePlayer.setOnPreparedListener(this::startInvitedTonePlayback);
    }

    /**
     * Starts the player held in the field at the time preparation finishes, not the parameter.
     */
    private void startInvitedTonePlayback(MediaPlayer mediaPlayer) {
        ringtonePlayer.start();
    }

    /**
     * 拨打音视频电话后,先播放提示音,等待对方接听
     */
    public void playCallingTone() {
        // Calling goes through two stages: the stay tone plays once, and its completion switches
        // to the looping ring tone.
        playCallingStayTone();
    }

    public void playCallingStayTone() {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioService.setSpeakerphoneOn(true);
        audioService.setMode(AudioManager.MODE_IN_COMMUNICATION);
        currentVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }
        ringtonePlayer = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.voip_calling_stay);
        // currentVolume already holds the user's volume; the ring tone that follows keeps it.
        try {
            ringtonePlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Looping is off so the completion listener fires and chains to playCallingRingTone.
        ringtonePlayer.setLooping(false);
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringtonePlayer.setVolume(1f, 1f);
        ringtonePlayer.prepareAsync();
        ringtonePlayer.setOnPreparedListener(this::startCallingStayPlayback);
        ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playCallingRingTone();
            }
        });
    }

    private void startCallingStayPlayback(MediaPlayer mediaPlayer) {
        ringtonePlayer.start();
    }

    /**
     * 播放拨打音视频电话后的响铃声音
     */
    private void playCallingRingTone() {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioService.setSpeakerphoneOn(true);
        audioService.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // When reached from the stay tone's completion, ringtonePlayer is still set, so the
        // maximum volume set earlier is not saved over the user's value. For example, with user
        // volume 6 and maximum 15, the stay tone saves 6 and sets 15, this step keeps 6, and
        // stopRingtone restores 6. A fresh read happens only when there is no player.
        if (ringtonePlayer == null) {
            currentVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }
        ringtonePlayer = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.voip_calling_ring);
        try {
            ringtonePlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The ring loops until stopRingtone releases it.
        ringtonePlayer.setLooping(true);
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringtonePlayer.setVolume(1f, 1f);
        ringtonePlayer.prepareAsync();
        ringtonePlayer.setOnPreparedListener(this::startCallingRingPlayback);
    }

    private void startCallingRingPlayback(MediaPlayer mediaPlayer) {
        ringtonePlayer.start();
    }

    /**
     * Volume is restored only if a player existed, while vibration is cancelled in every case.
     */
    public void stopRingtone() {
        if(ringtonePlayer != null){
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;

            AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioService.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        stopVibration();
    }

    /**
     * The context check lets release run before any context was set.
     */
    public void stopVibration() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        }
    }

    public void setMicrophoneMuted(boolean isMicrophoneMuted) {
        if (roomManager != null) {
            roomManager.muteLocalAudio(isMicrophoneMuted);
        }
    }

    /**
     * onRemoteUserExit has an empty default body, so an implementer may leave it out; every other
     * method must be implemented.
     */
    public interface CallListener {
        void onUserStatusChanged(String userId, int userStatus);
        void onUserAudioChanged(String userId, boolean available);
        void showNetworkTip(String tip);
        void onCallError(int code, String errMsg);
        default void onRemoteUserExit(String userId) {
        }
        void onRemoteUserEnter(String userId);
    }

    /**
     * The call screen opens only while a CallManager exists, that is, between getInstance and
     * release.
     */
    public static void openCallActivity(Context context) {
        if(instance != null){
            context.startActivity(new Intent(context, PourChatRoomTRTCActivity.class));
        }
    }

    /**
     * A single 1000 ms vibration; stopVibration and stopRingtone cancel it early.
     */
    public void vibrate() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            vibrator.vibrate(1000);
        }
    }

    /**
     * The balance tone plays once and has no completion listener, so its player and the raised
     * volume stay until stopRingtone.
     */
    public void playBalanceLessTone(){
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioService.setSpeakerphoneOn(true);
        audioService.setMode(AudioManager.MODE_IN_COMMUNICATION);
        currentVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioService.setStreamVolume(AudioManager.STREAM_MUSIC, audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
        }
        ringtonePlayer = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.balance_less);
        try {
            ringtonePlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ringtonePlayer.setLooping(false);
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringtonePlayer.setVolume(1f, 1f);
        ringtonePlayer.prepareAsync();
        ringtonePlayer.setOnPreparedListener(this::startBalanceLessPlayback);
    }

    private void startBalanceLessPlayback(MediaPlayer mediaPlayer) {
        ringtonePlayer.start();
    }
}
