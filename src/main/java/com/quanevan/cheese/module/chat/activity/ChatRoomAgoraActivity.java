/*
 * Runs a one-to-one voice or video call screen on the Agora RTC engine, with call signalling
 * carried as custom Tencent IM messages. start builds a ChatRoomConfig for the receiving side and
 * launches the screen. initData2 reads that config, initializes the shared AgoraManager, requests
 * microphone (and, for video, camera) permission and asks the presenter to join the room.
 * Presenter results, AgoraManager events and action-button clicks then move the UI from dialing or
 * ringing to the connected call and finally to hang-up. Leaving the screen without hanging up
 * hands the call to a bound floating-window service. onDestroy tears down listeners, the sensor,
 * the engine and the static UnreadPrefs.sFlagReady flag that keeps a second call screen from
 * opening.
 */
package com.quanevan.cheese.module.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.chat.IntentQueue;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.ScreenStateMonitor;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.chat.contract.ChatRoomContract;
import com.quanevan.cheese.module.chat.floatChat.service.ChatRoomAgoraFloatingViewService;
import com.quanevan.cheese.module.chat.presenter.CallPresenter;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButton;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButtonContainer;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.ui.jpushreceiver.NotificationService;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AppForegroundTracker;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.PhoneStateHelper;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * Serves as the presenter's view (View2), as the AgoraManager event listener and as the click
 * listener of the room's action buttons; the lint suppression covers the ButterKnife annotations,
 * which take R.id constants.
 */
@SuppressLint("NonConstantResourceId")
public class ChatRoomAgoraActivity extends MVPActivity<CallPresenter> implements ChatRoomContract.View2, AgoraManager.AgoraListener, AgoraRoomActionButton.ActionClickListener {

    @BindView(R.id.remote_video_view_container)
    RelativeLayout mRemoteContainer;
    @BindView(R.id.bg_container)
    AppCompatImageView bgImage;
    @BindView(R.id.avatar)
    CircleImageView otherAvatar;
    @BindView(R.id.nickname)
    AppCompatTextView nickname;
    @BindView(R.id.local_video_view_container)
    FrameLayout mLocalContainer;
    @BindView(R.id.room_tip)
    AppCompatTextView roomTip;
    @BindView(R.id.room_action_btn_container)
    AgoraRoomActionButtonContainer roomActionBtnContainer;
    @BindView(R.id.tv_timer)
    AppCompatTextView tvTimer;
    @BindView(R.id.img_zoom)
    ImageView imgZoom;
    @BindView(R.id.fl_loading_container)
    FrameLayout flLoadingContainer;
    @BindView(R.id.rl_self_container)
    RelativeLayout rlSelfContainer;

    /**
     * Request code passed to startActivityForResult when the overlay-permission settings screen is
     * opened from showOverlayPermissionDialog.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 100;
    /**
     * Key under which start stores the Parcelable ChatRoomConfig and initData2 reads it back.
     */
    public static final String EXTRA_DATA = "data";
    public static final String TAG = "AgoraChatRoomActivity2";

    /**
     * Shared AgoraManager singleton taken in initData2; onDestroy releases it through
     * releaseCallResources before RtcEngine.destroy.
     */
    private AgoraManager agoraCallManager;
    /**
     * remoteVideoView is the renderer of the current remote user; while it is null onResume does
     * not rebuild any remote view, and removeRemoteView resets it to null.
     */
    private SurfaceView remoteVideoView, localVideoView;

    private PowerManager.WakeLock wakeLock;
    private ChatRoomConfig chatRoomConfig;
    /**
     * Becomes 1 in onCancel; showAgoraConfig requests permissions and joins the channel only while
     * it is still 0, so a room config that arrives after the user cancelled changes nothing but
     * the stored token and channel.
     */
    private int callCancelState = 0;
    /**
     * localUid comes from onJoined and remoteUid from the first remote video or audio event; both
     * feed VideoCanvas setup, and remoteUid is also handed to the floating service.
     */
    private int localUid, remoteUid;
    /**
     * Set at the end of initData2; onDestroy unregisters the phone-state receiver only when it is
     * true.
     */
    private boolean phoneStateRegistered = false;
    /**
     * Non-null exactly while the proximity listener is registered, so it doubles as the
     * registration flag for registerProximitySensor and unregisterProximitySensor.
     */
    private ProximitySensorListener proximitySensorListener = null;
    private ScreenStateMonitor screenStateMonitor;
    /**
     * True while the permission-required dialog is up after a denial; onRestart then asks again
     * with type 2, so coming back from the app settings retries the request.
     */
    private boolean permissionRequesting;
    /**
     * Set whenever the call ends by a user action, by signalling or by a process-close event;
     * onStop then neither starts the notification service nor moves the call into the floating
     * window.
     */
    private boolean userHangUp;
    /**
     * Last value delivered by showReceiverId; passed to the floating service so its timer
     * continues from the same count.
     */
    private long callDuration;
    /**
     * Last floating-window position taken from agora_position_change events and passed to
     * attachCall; cleared in onDestroy.
     */
    private AgoraFloatPositionBean floatPosition;

    /**
     * Registered in initData2 and removed in onDestroy; every new IM message goes through
     * handleCustomMessage, whose boolean result is not used here.
     */
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            handleCustomMessage(msg);
        }
    };

    /**
     * Entry point for the receiving side: the config marks this user as receiver (master false)
     * and copies the caller's ids, channel and token. It returns without opening anything while
     * another call screen has set UnreadPrefs.sFlagReady or when no user is logged in.
     */
    public static void start(Context context, String masterUserId, String masterImAccount, String channelId, String token, boolean isVideo, boolean isCustomer) {
        if (UnreadPrefs.sFlagReady) {
            return;
        }
        if (!App.isLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatRoomAgoraActivity.class);
        ChatRoomConfig config = new ChatRoomConfig();
        config.setMaster(false);
        config.setMasterUserId(masterUserId);
        config.setMasterImAccount(masterImAccount);
        config.setChannelId(channelId);
        config.setToken(token);
        config.setCustomer(isCustomer);
        config.setReceiverUserId(String.valueOf(App.user.getId()));
        config.setReceiverImAccount(App.user.getImAccount());
        config.setVideo(isVideo);

        intent.putExtra(EXTRA_DATA, config);
        // Starting an activity from a non-Activity context, such as a service or receiver,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Every path that closes this screen through finish, including endCallAndFinish, also asks
     * IntentQueue to start the next queued activity.
     */
    @Override
    public void finish() {
        super.finish();
        IntentQueue.getInstance().startNextActivity();
    }

    /**
     * Sets up the window and listeners, reads the config, prepares the engine and starts the
     * permission request, then hands room joining to the presenter.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        // Stops any audio the shared AudioPlayer is playing so it does not overlap the call's
        // ringtone or voice.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }

        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
        // From here until onDestroy clears it, start refuses to open another call screen.
        UnreadPrefs.sFlagReady = true;
        roomActionBtnContainer.setOnActionButtonClickListener(this);
        PhoneStateHelper.register(this, phoneStateReceiver);
        // All later steps and most callbacks read chatRoomConfig, so a missing extra closes the
        // screen before the engine is touched.
        chatRoomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        if (chatRoomConfig == null) {
            close();
            return;
        }
        // For video the zoom button stays hidden until showRemoteVideo shows it once remote video
        // arrives; voice calls can float right away.
        imgZoom.setVisibility(chatRoomConfig.isVideo() ? View.GONE : View.VISIBLE);
        agoraCallManager = AgoraManager.getInstance();
        // The listener is set before init so engine events raised during setup already reach this
        // activity.
        agoraCallManager.setListener(this);
        agoraCallManager.init(this, chatRoomConfig);
        // Type 1 is the initial request: on grant it initializes the RTC engine, sets up the local
        // preview for video and then dials or rings.
        requestCallPermissions(1);

        screenStateMonitor = new ScreenStateMonitor(this);
        // Only onScreenOn acts, stopping the notification service that onStop may have started
        // while the call ran in the background.
        screenStateMonitor.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                stopNotificationService();
            }

            @Override
            public void onUserPresent() {

            }

            @Override
            public void onScreenOff() {

            }
        });
        phoneStateRegistered = true;
        presenter.setNickName(App.user.getNickname());
        // The presenter leaves any channel before joinRoom, so each opening of the screen starts
        // its room setup from leaveChannel.
        presenter.leaveChannel();
        presenter.joinRoom(chatRoomConfig);
    }

    /**
     * Stores the uid assigned on joining; setupLocalViews and showRemoteVideo bind the local
     * camera canvases with it.
     */
    @Override
    public void onJoined(int localUid) {
        this.localUid = localUid;
    }

    /**
     * Engine callbacks are posted with runOnUiThread because the handlers change views.
     */
    @Override
    public void onRemoteVideoState(int uid) {
        runOnUiThread(() -> {
            showRemoteVideo(uid);
        });
    }

    /**
     * Switches a video call from preview to the connected layout: the full-screen local preview in
     * flLoadingContainer is removed, the self container is hidden, and the local stream is bound
     * again to the small localVideoView over the new remote renderer.
     */
    private void showRemoteVideo(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        setupRemoteView(uid);
        showConnectingState();
        rlSelfContainer.setVisibility(View.GONE);
        flLoadingContainer.removeAllViews();
        agoraCallManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    @Override
    public void onRemoteAudioDecoded(int uid) {
        runOnUiThread(() -> {
            applyRemoteAudioOnly(uid);
        });
    }

    /**
     * Voice counterpart of showRemoteVideo with no renderer; if the floating service is already
     * bound its voice timer restarts from 0.
     */
    private void applyRemoteAudioOnly(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        showConnectingState();
        if (floatingViewBinder != null) {
            floatingViewBinder.startVoiceTimer(0);
        }
    }

    @Override
    public void onUserOffline2(int uid) {
        runOnUiThread(() -> {
            handleRemoteLeft();
        });
    }

    /**
     * Only removes the remote renderer; the call itself stays open until hang-up or a signalling
     * message ends it.
     */
    private void handleRemoteLeft() {
        removeRemoteView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_agora;
    }

    /**
     * Shared by the first-remote-video and first-remote-audio paths: starts the presenter's call
     * timer, stops ringtone and vibration, and sets the button layout, with mode 7 set first and
     * then replaced by mode 6 for video or by mode 5 with button 2 in mode 7 for voice.
     */
    private void showConnectingState() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        if (chatRoomConfig.isVideo()) {
            ImageLoader.with(ChatRoomAgoraActivity.this).clear(bgImage);
            bgImage.setImageResource(R.drawable.bg_chat_room);
        }
        presenter.joinChannel();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startCall();
        agoraCallManager.stopPlayer();
        agoraCallManager.stopVibration();
        if (chatRoomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            // The proximity sensor is used only for voice, so the screen turns off while the phone
            // is held to the ear.
            registerProximitySensor();
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setMode(7);
        }
        if (agoraCallManager != null) {
            // Video calls use the loudspeaker and voice calls the earpiece, which matches button
            // 2's mode 7, the same mode onSpeakerOn sets when it turns the speaker off.
            agoraCallManager.setSpeakerphone(chatRoomConfig.isVideo());
        }
    }

    /**
     * Each remote renderer carries its uid as tag (set below), so repeated video events for the
     * same uid find the existing child and return. For example, two events for uid 42: the first
     * adds a view tagged 42, the second finds that tag and adds nothing.
     */
    private void setupRemoteView(int uid) {
        View target = null;
        int count = mRemoteContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View cur = mRemoteContainer.getChildAt(i);
            if (cur.getTag() instanceof Integer && ((Integer) cur.getTag()).intValue() == uid) {
                target = cur;
            }
        }
        if (target != null) {
            return;
        }
        remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(remoteVideoView);
        agoraCallManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteVideoView.setTag(uid);
    }


    /**
     * Clearing the field also stops onResume from recreating the remote view.
     */
    private void removeRemoteView() {
        if (remoteVideoView != null) {
            mRemoteContainer.removeView(remoteVideoView);
        }
        remoteVideoView = null;
    }

    /**
     * Creates two renderers for the local camera: localVideoView in the small mLocalContainer and
     * a second one in flLoadingContainer that serves as the full-screen preview before the call
     * connects. Both use media-overlay z-order so they draw above the remote SurfaceView.
     */
    private void setupLocalViews() {
        localVideoView = RtcEngine.CreateRendererView(getBaseContext());
        localVideoView.setZOrderMediaOverlay(true);

        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        surfaceView.setZOrderMediaOverlay(true);

        mLocalContainer.addView(localVideoView);
        flLoadingContainer.addView(surfaceView);

        agoraCallManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
        agoraCallManager.getRtcEngine().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    /**
     * callType 1 comes from initData2 and type 2 from showAgoraConfig and onRestart. Video asks
     * for camera and microphone, voice only for the microphone.
     */
    @SuppressLint("CheckResult")
    private void requestCallPermissions(int callType) {
        if (chatRoomConfig == null) {
            return;
        }
        PermissionManager manager = PermissionManager.get(this);
        Single<Boolean> request;
        if (chatRoomConfig.isVideo()) {
            request = manager.requestAll(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            request = manager.requestAll(Manifest.permission.RECORD_AUDIO);
        }
        request.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                onPermissionResult(aBoolean);
            }

            public void onPermissionResult(Boolean aBoolean) {
                // On denial a dialog that cannot be dismissed by back or outside touch offers the
                // app settings; cancelling it with type 2 still lets the presenter set up the
                // room.
                if (!aBoolean) {
                    permissionRequesting = true;
                    PermissionRequireDialog dialog = new PermissionRequireDialog(ChatRoomAgoraActivity.this, "权限申请", chatRoomConfig.isVideo() ? "在设置-应用-示例应用-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能" : "在设置-应用-示例应用-权限中开启麦克风权限，以正常使用语音、直播功能");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new PermissionRequireDialog.ActionListener() {
                        @Override
                        public void onCancel() {
                            permissionRequesting = false;
                            if (callType == 2) {
                                presenter.setupRoom(chatRoomConfig);
                            }
                        }

                        @Override
                        public void onSettings() {
                            ActivityUtils.openAppSettings();
                        }
                    });
                    dialog.show();
                } else {
                    permissionRequesting = false;
                    // On a type 1 grant the caller is muted per presenter.setMuted with the video
                    // flag and sees the dialing tip, while the receiver starts ringing and
                    // schedules a timeout that sends the no-response custom message and an IM
                    // message for the channel.
                    if (callType == 1) {
                        agoraCallManager.initRtcEngine();
                        if (chatRoomConfig.isVideo()) {
                            agoraCallManager.configureVideo();
                            setupLocalViews();
                        }
                        if (chatRoomConfig.isMaster()) {
                            presenter.setMuted(chatRoomConfig.isVideo());
                            roomTip.setText("拨号中 ..");
                        } else {
                            startRinging();
                            presenter.scheduleTimeout(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.sendCustomMessage("挂断状态-->接收者无响应 自动离开");
                                    presenter.sendImMessage(chatRoomConfig.getChannelId());
                                }
                            });
                        }
                    } else if (callType == 2) {
                        presenter.setupRoom(chatRoomConfig);
                    }
                }
            }
        });
    }

    /**
     * Runs once per registration because the listener field is non-null while registered. The wake
     * lock is not reference-counted, so the many acquire calls from sensor events are undone by a
     * single release.
     */
    private void registerProximitySensor() {
        if (proximitySensorListener == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
            wakeLock.setReferenceCounted(false);
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            proximitySensorListener = new ProximitySensorListener();
            // Without a SensorManager the listener object is still created, so a later
            // unregisterProximitySensor clears it without touching the sensor service.
            if (sensorManager != null) {
                sensorManager.registerListener(proximitySensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Releases the wake lock if held so the screen is not left off once the voice call stops using
     * the sensor.
     */
    private void unregisterProximitySensor() {
        if (proximitySensorListener != null) {
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(proximitySensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            proximitySensorListener = null;
        }
    }

    /**
     * Switches the proximity wake lock from registerProximitySensor on and off from sensor
     * readings during voice calls.
     */
    private class ProximitySensorListener implements SensorEventListener {
        @SuppressLint("WakelockTimeout")
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Near is a first value below the sensor's maximum range; any other reading counts as
            // far and releases the lock. The lock comes from registerProximitySensor, which must run
            // before the first sensor event.
            if (event.values[0] < event.sensor.getMaximumRange()) {
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * The presenter's accepted callback only starts the ringtone, through startRinging, which is
     * skipped once the activity is finishing.
     */
    @Override
    public void onCallAccepted() {
        startRinging();
    }

    /**
     * Chooses the layout from two flags: caller video mode 2, caller voice mode 1, receiver video
     * mode 4, receiver voice mode 3. Every branch loads the peer's avatar; the receiver side also
     * shows an incoming-call tip and wakes the screen.
     */
    @Override
    public void showUserProfile(TIMUserProfile timUserProfile) {
        nickname.setText(timUserProfile.getNickName());

        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {
                // 视频 主动
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(ChatRoomAgoraActivity.this)
                        .load(timUserProfile.getFaceUrl())
                        .placeholder(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
                bgImage.setVisibility(View.GONE);
            } else {
                // 语音 主动
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(ChatRoomAgoraActivity.this)
                        .load(timUserProfile.getFaceUrl())
                        .placeholder(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            }
        } else {
            if (chatRoomConfig.isVideo()) {
                // 视频 被动
                roomActionBtnContainer.setRoomMode(4);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起视频");
                ImageLoader.with(ChatRoomAgoraActivity.this)
                        .load(timUserProfile.getFaceUrl())
                        .placeholder(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);

                // Darkens the receiver's video background with a translucent black color filter
                // drawn over the image.
                bgImage.setColorFilter(new PorterDuffColorFilter(0x30000000,
                        PorterDuff.Mode.SRC_ATOP));
            } else {
                // 语音 被动
                roomActionBtnContainer.setRoomMode(3);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起语音");
                ImageLoader.with(ChatRoomAgoraActivity.this)
                        .load(timUserProfile.getFaceUrl())
                        .placeholder(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            }
            ScreenUtils.wakeUpScreen(true);
        }
    }

    /**
     * Set only in onCallTimeout and cleared in onDestroy; the phone-state receiver uses it to
     * choose between presenter.endCall and the not-connected handling.
     */
    private boolean callConnected = false;

    /**
     * Only the caller's UI changes here, showing masterImAccount and a placeholder avatar (hidden
     * for video); the receiver only gets the nickname update.
     */
    @Override
    public void onCallRejected() {
        nickname.setText(chatRoomConfig.getMasterImAccount());
        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.GONE);
                ImageLoader.with(ChatRoomAgoraActivity.this)
                        .load(R.drawable.avatar_rect_placeholder)
                        .placeholder(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(ChatRoomAgoraActivity.this)
                        .load(R.drawable.avatar_rect_placeholder)
                        .placeholder(R.drawable.avatar_rect_placeholder)
                        .into(otherAvatar);
            }
        }
    }

    /**
     * The token and channel name from the presenter replace the values start put into the config.
     * While not cancelled the caller joins the channel at once, while the receiver joins later in
     * onAnswer with these values.
     */
    @Override
    public void showAgoraConfig(AgoraBean agoraBean) {
        roomTip.setText("正在等待对方接受邀请..");
        agoraCallManager.setAgoraBean(agoraBean);
        chatRoomConfig.setToken(agoraBean.getToken());
        chatRoomConfig.setChannelId(agoraBean.getChannelName());
        if (callCancelState == 0) {
            requestCallPermissions(2);

            if (chatRoomConfig.isMaster()) {
                if (agoraCallManager != null) {
                    agoraCallManager.joinChannel(chatRoomConfig.getToken(), chatRoomConfig.getChannelId());
                }
            }
        }
    }

    /**
     * Only status 30 and status 60 show a message; every other value is ignored.
     */
    @Override
    public void showCallStatus(int callStatus) {
        if (callStatus == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (callStatus == 60) {
            showToast("对方无应答");
        }
    }

    /**
     * The id is not used; the callback only shows the hung-up toast.
     */
    @Override
    public void showCustomerId(long customerId) {
        showToast("已挂断");
    }

    /**
     * Moves the UI into the connected state: sends sendPouroutMessage for the channel, marks
     * callConnected, unmutes the mic, sets the speaker by call type and starts the timer, with the
     * same layout changes as the second half of showConnectingState.
     */
    @Override
    public void onCallTimeout() {
        presenter.sendPouroutMessage(chatRoomConfig.getChannelId());
        callConnected = true;
        agoraCallManager.setMicMuted(false);
        agoraCallManager.setSpeakerphone(chatRoomConfig.isVideo());
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startCall();
        if (chatRoomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setMode(7);
            registerProximitySensor();
        }
    }


    /**
     * Guarded by isFinishing so a late callback does not start the ringtone on a screen that is
     * closing.
     */
    private void startRinging() {
        if (isFinishing()) {
            return;
        }
        if (agoraCallManager != null) {
            agoraCallManager.startRinging();
        }
    }

    /**
     * Marks the call cancelled for showAgoraConfig; only the caller sends the cancel custom
     * message, and the screen closes only once a channel id exists.
     */
    @Override
    public void onCancel(AgoraRoomActionButton button) {
        callCancelState = 1;
        if (chatRoomConfig.isMaster()) {
            presenter.sendCustomMessage("挂断状态-->主动取消");
        }
        if (chatRoomConfig.getChannelId() != null) {
            endCallAndFinish();
        }
    }

    @Override
    public void onHangup(AgoraRoomActionButton button) {
        userHangUp = true;
        hangUp();
    }

    /**
     * Set by the agora_close_process event so hangUp skips presenter.endCall.
     */
    private boolean closedFromProcess;

    /**
     * In hands-free mode the presenter ends the call (unless closedFromProcess) and a call-ended
     * toast shows; otherwise the receiver stops ringtone and vibration and calls
     * requestUserProfile. Either way the screen closes once a channel id is known.
     */
    private void hangUp() {
        presenter.joinChannel();
        if (roomActionBtnContainer.isHandsFreeMode()) {
            if (!closedFromProcess) {
                presenter.endCall();
            }
            showToast("通话已结束");
        } else {
            if (!chatRoomConfig.isMaster()) {
                agoraCallManager.stopAllAlerts();
                presenter.requestUserProfile();
            }
        }
        if (chatRoomConfig.getChannelId() != null) {
            endCallAndFinish();
        }
    }

    /**
     * Both checks show a toast and leave the screen ringing, so the user can hang up and retry.
     */
    @Override
    public void onAnswer(AgoraRoomActionButton button) {
        if (agoraCallManager == null) {
            showToast("获取声网sdk失败，请挂断后尝试重新连接！");
            return;
        }
        if (chatRoomConfig == null || chatRoomConfig.getToken() == null || chatRoomConfig.getChannelId() == null) {
            showToast("获取声网Token失败，请挂断后尝试重新连接！");
            return;
        }
        // 接受邀请
        agoraCallManager.joinChannel(chatRoomConfig.getToken(), chatRoomConfig.getChannelId());
        presenter.joinChannel();
        // After answering, the receiver sees the connecting layout (mode 7) and asks for a cloud
        // credential, which arrives in showCloudCredential; the connected layout follows once
        // remote video or audio reaches showRemoteVideo or applyRemoteAudioOnly.
        if (!chatRoomConfig.isMaster()) {
            agoraCallManager.stopAllAlerts();
            roomTip.setText("正在连接中...");
            roomActionBtnContainer.setRoomMode(7);
            if (chatRoomConfig.isVideo()) {
                ImageLoader.with(ChatRoomAgoraActivity.this).clear(bgImage);
                bgImage.setImageResource(R.drawable.bg_chat_room);
            }
            presenter.requestCloudCredential();
        }
    }

    /**
     * Unmute and mute flip each other's button between mode 4 and mode 5, so the next click on the
     * same button takes the opposite action.
     */
    @Override
    public void onUnmute(AgoraRoomActionButton button) {
        if (agoraCallManager != null) {
            agoraCallManager.unmuteAudio();
        }
        button.setMode(4);
    }

    @Override
    public void onMute(AgoraRoomActionButton button) {
        if (agoraCallManager != null) {
            agoraCallManager.muteAudio();
        }
        button.setMode(5);
    }

    /**
     * With a wired headset the audio stays off the loudspeaker and the button keeps its mode;
     * otherwise the loudspeaker turns on and the button becomes mode 6, which leads the next click
     * to onSpeakerOn.
     */
    @Override
    public void onSpeakerOff(AgoraRoomActionButton button) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
            agoraCallManager.setSpeakerphone(false);
        } else {
            agoraCallManager.setSpeakerphone(true);
            button.setMode(6);
        }
    }

    /**
     * Routes audio back to the earpiece and sets mode 7, the mode whose click leads back to
     * onSpeakerOff.
     */
    @Override
    public void onSpeakerOn(AgoraRoomActionButton button) {
        if (agoraCallManager != null) {
            agoraCallManager.setSpeakerphone(false);
            button.setMode(7);
        }
    }

    @Override
    public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (agoraCallManager != null) {
            agoraCallManager.switchCamera();
        }
    }

    @Override
    public void onSwitchCamera(AgoraRoomActionButton button) {
        if (agoraCallManager != null) {
            agoraCallManager.switchCameraSecondary();
        }
    }

    /**
     * Hands the credential requested in onAnswer to AgoraManager.
     */
    @Override
    public void showCloudCredential(QCloudCredentialBean credentialBean) {
        if (agoraCallManager != null) {
            agoraCallManager.setCredential(credentialBean);
        }
    }

    /**
     * The value is treated as the elapsed call time: it is shown through
     * TimeFormatUtils.formatClock and saved in callDuration for the floating service.
     */
    @Override
    public void showReceiverId(long receiverId) {
        callDuration = receiverId;
        tvTimer.setText(TimeFormatUtils.formatClock(receiverId));
    }

    /**
     * Always returns false. Text messages that are phone numbers and custom messages without data
     * are dropped early. Custom data is parsed as JSON into AgoraChatRoom and must name the
     * current channel: the receiver ends on cmd 210 or 211 (also disabling video), the caller on
     * 220 or 221, and either side on 230 or 231.
     */
    public boolean handleCustomMessage(V2TIMMessage msg) {
        if (msg == null) {
            return false;
        }

        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && PhoneUtils.isPhoneNumber(msg.getTextElem().getText())) {
            return false;
        }

        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (EmptyUtils.isNull(msg.getCustomElem().getData())) {
                return false;
            }
            byte[] data = msg.getCustomElem().getData();
            try {
                AgoraChatRoom chatRoom = new Gson().fromJson(new String(data), AgoraChatRoom.class);
                if (chatRoom != null) {
                    // For example a receiver on channel c1 that gets cmd 211 for c1 shows the
                    // cancelled toast and closes, while the same cmd for channel c2 changes
                    // nothing.
                    if (!chatRoomConfig.isMaster() && (chatRoom.getCmd() == 210 || chatRoom.getCmd() == 211)
                            && TextUtils.equals(chatRoom.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("对方已取消通话");
                        presenter.setVideoEnabled(false);
                        endCallAndFinish();
                    } else if (chatRoomConfig.isMaster() && (chatRoom.getCmd() == 220 || chatRoom.getCmd() == 221)
                            && TextUtils.equals(chatRoom.getChannelId(), chatRoomConfig.getChannelId())) {
                        showToast("对方拒绝了通话");
                        endCallAndFinish();
                    } else if ((chatRoom.getCmd() == 230 || chatRoom.getCmd() == 231)
                            && TextUtils.equals(chatRoom.getChannelId(), chatRoomConfig.getChannelId())) {
                        endCallAndFinish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Setting userHangUp first keeps onStop from sending the ended call to the notification
     * service or floating window while finish runs.
     */
    private void endCallAndFinish() {
        userHangUp = true;
        if (chatRoomConfig != null && chatRoomConfig.getChannelId() != null) {
            presenter.sendImMessage(chatRoomConfig.getChannelId());
        }
        finish();
    }

    /**
     * Unbinding the floating service on return means the floating window ends once the full-screen
     * call is visible again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (permissionRequesting) {
            requestCallPermissions(2);
        }
        unbindFloatingService();
    }

    /**
     * A call still running when the screen stops starts the notification service if the app went
     * to the background, and in every case moves into the floating window or asks for overlay
     * permission.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!AppForegroundTracker.getInstance().isForeground()) {
            if (!userHangUp) {
                NotificationService.start(this);
            }
        }
        if (!userHangUp) {
            checkOverlayPermission();
        }
    }

    /**
     * A SurfaceView renderer may not survive the activity going to the background, so an existing
     * remote view is replaced by a fresh renderer bound to remoteUid, and the uid tag keeps
     * setupRemoteView's lookup working.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (remoteVideoView != null) {
                remoteVideoView = RtcEngine.CreateRendererView(getBaseContext());
                mRemoteContainer.removeAllViews();
                mRemoteContainer.addView(remoteVideoView);
                agoraCallManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteVideoView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
                remoteVideoView.setTag(remoteUid);
            }
        } catch (Exception e) {
            showToast(e.toString());
        }
        stopNotificationService();
    }

    /**
     * Stops NotificationService; called from onResume, onScreenOn and onDestroy, so the service
     * ends once the call is visible again or the screen closes.
     */
    private void stopNotificationService() {
        Intent intent = new Intent(ChatRoomAgoraActivity.this, NotificationService.class);
        stopService(intent);
    }

    @Override
    protected void onDestroy() {
        // The floating service is unbound first, then the connection is cleared, so the later
        // unbindFloatingService call below does nothing from here on.
        unbindFloatingService();
        floatingServiceConnection = null;
        floatPosition = null;
        if (phoneStateRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        super.onDestroy();
        dismissLoading();
        unbindFloatingService();
        stopNotificationService();
        // Clearing the flag lets start open the next call screen.
        UnreadPrefs.sFlagReady = false;
        callConnected = false;
        if (agoraCallManager != null) {
            agoraCallManager.stopAllAlerts();
        }
        unregisterProximitySensor();
        // Removing the listener keeps IM messages from reaching the destroyed activity.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        releaseCallResources();
        // The engine is destroyed after AgoraManager has released its resources.
        RtcEngine.destroy();
        if (localVideoView != null) {
            mLocalContainer.removeView(localVideoView);
        }
        localVideoView = null;

        if (remoteVideoView != null) {
            mRemoteContainer.removeView(remoteVideoView);
        }
        remoteVideoView = null;
    }

    /**
     * Stops the screen-state monitor and releases AgoraManager; both fields are null-checked
     * because initData2 may have returned before creating them.
     */
    private void releaseCallResources() {
        if (screenStateMonitor != null) {
            screenStateMonitor.stop();
        }
        if (agoraCallManager != null) {
            agoraCallManager.release();
        }
    }

    /**
     * Of the phone-state callbacks only the end of an incoming phone call acts, ending or
     * abandoning this call.
     */
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {
        @Override
        public void onIncomingRinging(Context context, String number, long start, long duration) {
        }

        @Override
        public void onIncomingAnswered(Context context, String number, long start, long duration) {

        }

        @Override
        public void onMissedCall(Context context, String number, long start) {

        }

        @Override
        public void onOutgoingStarted(Context context, String number, long start) {

        }

        @Override
        public void onOutgoingEnded(Context context, String number, long start) {
        }

        @Override
        public void onIncomingCallEnded(Context context, String number, long start, long end) {
            disconnect();
        }

        // A connected call is ended through the presenter; before connecting, the caller sends a
        // hang-up custom message and the receiver calls requestUserProfile.
        private void disconnect() {
            if (presenter != null) {
                if (callConnected) {
                    presenter.endCall();
                } else {
                    if (chatRoomConfig.isMaster()) {
                        presenter.sendCustomMessage("挂断状态-->phoneStateChangedReceiver");
                    } else {
                        presenter.requestUserProfile();
                    }
                }
            }
        }
    };

    /**
     * On connect the service gets the call state (video flag, remoteUid, AgoraManager,
     * callDuration, floatPosition) and floatingServiceBound is set, which unbindFloatingService
     * requires. onDestroy sets this field to null, after which binding and unbinding are skipped.
     */
    ServiceConnection floatingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatingViewBinder = (ChatRoomAgoraFloatingViewService.AgoraServiceBinder) service;
            floatingViewBinder.getService();
            floatingViewBinder.attachCall(chatRoomConfig.isVideo(), remoteUid, agoraCallManager, callDuration, floatPosition);
            floatingServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Binder of the floating service, set on connect; applyRemoteAudioOnly uses it to restart the
     * voice timer.
     */
    private ChatRoomAgoraFloatingViewService.AgoraServiceBinder floatingViewBinder;
    /**
     * Tracks the binding so unbindService is called at most once per bind.
     */
    private boolean floatingServiceBound = false;

    /**
     * Back presses are ignored, so the call can be left only by hanging up or by moving it into
     * the floating window.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The zoom button sends the call into the floating window, going through the
     * overlay-permission check first.
     */
    @OnClick(R.id.img_zoom)
    void onClicked() {
        checkOverlayPermission();
    }

    /**
     * 如果手机安装android 6.0 以下系统，默认有浮窗权限
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            moveToFloatingWindow();
        } else if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            moveToFloatingWindow();
        }
    }

    @SuppressLint("CheckResult")
    private void showOverlayPermissionDialog() {
        final CommonDialog dialog = CommonDialog.newBuilder(this)
                .setIconRes(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setSubTitle("在设置-应用-示例应用-权限中开启悬浮窗权限，以正常使用示例应用功能")
                .setCancelText("取消")
                .setConfirmText("开启")
                .build();
        dialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The package URI opens the overlay settings page of this app directly.
                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(overlayIntent, REQUEST_OVERLAY_PERMISSION);
            }
        });
        dialog.show();
    }

    /**
     * The activity stays alive behind the task while the bound service shows the floating view;
     * nothing is bound after onDestroy has cleared the connection.
     */
    public void moveToFloatingWindow() {
        moveTaskToBack(true);
        if (floatingServiceConnection != null) {
            Intent intent = new Intent(this, ChatRoomAgoraFloatingViewService.class);
            this.bindService(intent, floatingServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds only when bound and the connection still exists, so repeated calls from onRestart,
     * onDestroy and events are harmless.
     */
    public void unbindFloatingService() {
        if (floatingServiceBound && floatingServiceConnection != null) {
            this.unbindService(floatingServiceConnection);
            floatingServiceBound = false;
        }
    }

    /**
     * Counts agora_position_change events; the first is ignored and later ones are kept. For
     * example the first event sees index 0 and is skipped, and the second sees 1 and is stored.
     */
    private int index = 0;

    /**
     * agora_close_float unbinds the floating service without ending the call; agora_close_process
     * ends the call like a user hang-up but with closedFromProcess set, so a hands-free hang-up
     * skips presenter.endCall.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            case "agora_position_change":
                if (index > 0) {
                    floatPosition = (AgoraFloatPositionBean) event.body;
                }
                index++;
                break;
            case "agora_close_float":
                unbindFloatingService();
                break;
            case "agora_close_process":
                userHangUp = true;
                closedFromProcess = true;
                hangUp();
                break;
            default:
                break;
        }
    }

}
