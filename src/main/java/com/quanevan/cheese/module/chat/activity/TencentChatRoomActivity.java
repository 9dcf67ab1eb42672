/*
 * Runs one voice or video call screen. The static launchers build a ChatRoomConfig for the caller
 * or the callee and start the call activity. initData2 then registers the IM listener, phone-state
 * receiver and screen monitor, prepares AgoraManager, asks for media permissions and hands the
 * config to presenter.joinRoom. AgoraManager and presenter callbacks switch the UI between
 * dialing, ringing, connecting and talking. Leaving the screen minimises to a bound
 * floating-window service that is given the room state. Hang-up, remote offline and matching IM
 * commands all end in closeRoom or hangUp, and onDestroy undoes every registration and destroys
 * the RTC engine.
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
import com.quanevan.cheese.utils.PhoneStateHelper;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.AppForegroundUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.functions.Consumer;

/**
 * Acts as three things at once: the view for CallPresenter, the listener that AgoraManager reports
 * channel events to, and the click handler for the room action buttons. Most UI state changes come
 * from those three callback sources.
 */
@SuppressLint("NonConstantResourceId")
public class TencentChatRoomActivity extends MVPActivity<CallPresenter> implements ChatRoomContract.View2, AgoraManager.AgoraListener, AgoraRoomActionButton.ActionClickListener {
    /**
     * Used only as the log tag in the floating-service connection callbacks.
     */
    public static final String TAG = "AgoraChatRoomActivity2";
    /**
     * Intent key under which both launchers store the parcelable ChatRoomConfig and initData2
     * reads it back.
     */
    public final static String EXTRA_DATA = "data";
    /**
     * Request code used when the overlay-permission dialog opens the system overlay settings
     * screen.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 100;

    /**
     * 视频背景
     */
    @BindView(R.id.bg_container)
    AppCompatImageView bgImage;

    /**
     * 我的视频画面
     */
    @BindView(R.id.local_video_view_container)
    FrameLayout mLocalContainer;

    /**
     * 对方的视频画面
     */
    @BindView(R.id.remote_video_view_container)
    RelativeLayout mRemoteContainer;

    /**
     * 接通前的本地画面
     */
    @BindView(R.id.fl_loading_container)
    FrameLayout flLoadingContainer;

    /**
     * Hidden at start for video calls and shown as soon as either remote-join handler runs.
     */
    @BindView(R.id.img_zoom)
    ImageView imgZoom;

    /**
     * Hidden once remote video arrives, so the pre-connection self view no longer covers the call.
     */
    @BindView(R.id.rl_self_container)
    RelativeLayout rlSelfContainer;

    /**
     * Filled by onJoinChannelSuccess and used for every local VideoCanvas. Until that callback
     * runs, it holds 0.
     */
    private int localUid;
    /**
     * Set by both remote-join handlers. onResume uses it to rebind remote video, and the floating
     * service receives it on bind.
     */
    private int remoteUid;
    /**
     * Bound to mLocalContainer by addLocalView and rebound by handleRemoteJoined. onDestroy
     * removes it from its container.
     */
    private SurfaceView localSurfaceView;
    /**
     * A non-null value tells onResume that a remote video view exists and must be recreated.
     */
    private SurfaceView remoteSurfaceView;

    // 按钮容器
    @BindView(R.id.room_action_btn_container)
    AgoraRoomActionButtonContainer roomActionBtnContainer;
    // 昵称
    @BindView(R.id.nickname)
    AppCompatTextView nickname;
    // 头像
    @BindView(R.id.avatar)
    CircleImageView otherAvatar;
    // 房间提示
    @BindView(R.id.room_tip)
    AppCompatTextView roomTip;
    // 计时器
    @BindView(R.id.tv_timer)
    AppCompatTextView tvTimer;
    /**
     * Shared AgoraManager instance, fetched in initData2. Its listener is this activity.
     */
    private AgoraManager agoraManager;
    /**
     * Read from the intent in initData2. Token and channel id are filled in later by
     * showAgoraConfig for the caller, or come from joinCall for the callee.
     */
    private ChatRoomConfig roomConfig;
    /**
     * 0 until the user cancels. onCancel sets it to 1, after which showAgoraConfig stores the
     * config but skips permissions and channel joining.
     */
    private int cancelState = 0;
    /**
     * Set before every deliberate close, so that onStop neither starts the notification service
     * nor minimises to the floating window while the activity finishes.
     */
    private boolean isClosing;
    /**
     * Set at the end of initData2. onDestroy unregisters the phone-state receiver only when it is
     * true.
     */
    private boolean receiverRegistered = false;
    /**
     * Non-null exactly while the proximity listener is registered. enableProximitySensor and
     * disableProximitySensor test it to avoid registering twice or unregistering nothing.
     */
    private ProximitySensorListener proximityListener = null;
    /**
     * Proximity wake lock that turns the screen off while the phone is held to the ear during
     * voice calls. It is made non-reference-counted in enableProximitySensor.
     */
    private PowerManager.WakeLock proximityWakeLock;
    /**
     * Set when the permission request fails. onRestart re-requests permissions (type 2) while it
     * is true, so returning from the settings screen retries.
     */
    private boolean permissionDenied; // 权限不足
    /**
     * Becomes true only in onServiceConnected. unbindFloatService checks it so it never unbinds a
     * service that was not bound.
     */
    private boolean serviceBound = false;
    /**
     * Last floating-window position reported through events, with the first report skipped. It is
     * passed to the service on every bind.
     */
    private AgoraFloatPositionBean floatPosition;
    /**
     * Latest call duration reported to showReceiverId. It is handed to the floating service so its
     * timer continues from the same count.
     */
    private long elapsedSeconds;        // 已通话时长
    private ScreenStateMonitor screenStateHelper;
    /**
     * Binder of the floating view service, set in onServiceConnected. handleRemoteLeft starts its
     * voice timer when it exists.
     */
    private ChatRoomAgoraFloatingViewService.AgoraChatRoomFloatServiceBinder floatingServiceBinder;

    // 通话是否被对方接听
    private boolean callConnected = false;

    /**
     * Forwards every new IM message to onNewMessages. It is added in initData2 and removed in
     * onDestroy, so messages reach this screen only while it lives.
     */
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            onNewMessages(msg);
        }
    };

    /**
     * 发起语音、视频通话
     */
    public static void startCall(Context context, String receiverId, String receiverImAccount, boolean videoMode) {
        // A second call request while UnreadPrefs.inCall is true is dropped without feedback. Only
        // onDestroy clears that flag.
        if (UnreadPrefs.inCall) {
            return;
        }
        // App.user is read below, so the launcher returns before touching it when no one is logged
        // in.
        if (!App.isLogin()) {
            return;
        }
        // Caller side: the current user becomes the master and the given user the receiver.
        // Channel id and token stay unset until showAgoraConfig fills them.
        Intent intent = new Intent(context, ChatRoomAgoraActivity.class);
        final ChatRoomConfig roomConfig = new ChatRoomConfig();
        roomConfig.setMaster(true);
        roomConfig.setMasterUserId(String.valueOf(App.user.getId()));
        roomConfig.setMasterImAccount(App.user.getImAccount());
        roomConfig.setReceiverImAccount(receiverImAccount);
        roomConfig.setReceiverUserId(receiverId);
        roomConfig.setVideo(videoMode);
        intent.putExtra(EXTRA_DATA, roomConfig);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as a service or receiver.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 加入通话
     */
    public static void joinCall(Context context, String masterUserId, String masterImAccount, String channelId, String token, boolean videoMode) {
        // Callee side: the invitation supplies the channel id and token directly, so onAnswer can
        // join without waiting for showAgoraConfig.
        if (UnreadPrefs.inCall) {
            return;
        }
        if (!App.isLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatRoomAgoraActivity.class);
        final ChatRoomConfig roomConfig = new ChatRoomConfig();
        roomConfig.setMaster(false);
        roomConfig.setMasterUserId(masterUserId);
        roomConfig.setMasterImAccount(masterImAccount);
        roomConfig.setChannelId(channelId);
        roomConfig.setToken(token);
        roomConfig.setReceiverUserId(String.valueOf(App.user.getId()));
        roomConfig.setReceiverImAccount(App.user.getImAccount());
        roomConfig.setVideo(videoMode);
        intent.putExtra(EXTRA_DATA, roomConfig);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Every close path reaches finish, which then lets IntentQueue start the next queued activity
     * once this screen is gone.
     */
    @Override
    public void finish() {
        super.finish();
        IntentQueue.getInstance().startNextActivity();
    }

    /**
     * Setup order matters: the AgoraManager listener and init run before requestPermissions,
     * because the type-1 permission result calls initRtcEngine and configureVideo on that same
     * manager.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 如果当前有播放的
        if (AudioPlayer.getInstance().isPlaying()) {
            // Any audio already playing in the app is stopped so it does not overlap the call's
            // ringing or voice.
            AudioPlayer.getInstance().stop();
        }
        agoraManager = AgoraManager.getInstance();
        agoraManager.setListener(this);

        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Clears every notification this app has posted once the call screen opens.
            notificationManager.cancelAll();
        }
        // Blocks both launchers until onDestroy sets the flag back to false.
        UnreadPrefs.inCall = true;
        // Keeps the display awake for the whole call. Voice calls can still turn it off through
        // the proximity wake lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        roomActionBtnContainer.setOnActionButtonClickListener(this);
        // Registered here but recorded as registered only at the end of the method, which is what
        // onDestroy checks before unregistering.
        PhoneStateHelper.register(this, phoneStateReceiver);
        roomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        if (roomConfig == null) {
            close();
        }
        // Voice calls show the zoom button from the start. Video calls reveal it only when remote
        // media joins.
        imgZoom.setVisibility(roomConfig.isVideo() ? View.GONE : View.VISIBLE);
        agoraManager.init(this, roomConfig);
        requestPermissions(1);
        // Turning the screen on stops the notification service started from onStop. The other two
        // screen events are only logged.
        screenStateHelper = new ScreenStateMonitor(this);
        screenStateHelper.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                Logger.error("Agora屏幕打开了");
                stopFloatService();
            }

            @Override
            public void onScreenOff() {
                Logger.error("Agora屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                Logger.error("Agora手机解锁了");
            }
        });
        receiverRegistered = true;
        presenter.setNickName(App.user.getNickname());
        // The presenter is told to leave a channel before joinRoom receives this room's config.
        presenter.leaveChannel();
        presenter.joinRoom(roomConfig);
    }

    @Override
    public void onJoinChannelSuccess(int uid) {
        // Stored for later VideoCanvas bindings. addLocalView may already have run with the
        // previous value.
        localUid = uid;
    }

    @Override
    public void onRemoteVideoJoined(int uid) {
        // AgoraManager callbacks can arrive off the main thread, and view work must run on the UI
        // thread, so each handler is posted through runOnUiThread.
        runOnUiThread(() -> handleRemoteJoined(uid));
    }

    /**
     * Adds the remote surface first, then switches to the connected UI, then drops the loading
     * preview and rebinds local video to localSurfaceView. addLocalView's final setupLocalVideo
     * had targeted the loading surface that is being removed here.
     */
    private void handleRemoteJoined(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        addRemoteView(uid);
        showConnecting();

        rlSelfContainer.setVisibility(View.GONE);
        flLoadingContainer.removeAllViews();
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, Constants.RENDER_MODE_HIDDEN, localUid));
    }

    @Override
    public void onRemoteAudioJoined(int uid) {
        // Audio-only arrival: records the uid and shows the connected UI without adding a remote
        // view. It then restarts the floating window's voice timer from zero if that service is
        // bound.
        runOnUiThread(() -> handleRemoteLeft(uid));
    }

    private void handleRemoteLeft(int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        showConnecting();

        if (floatingServiceBinder != null) {
            floatingServiceBinder.startVoiceTimer(0L);
        }
    }

    @Override
    public void onRemoteUserOffline(int uid) {
        // Remote departure removes the remote view and runs the same hangUp path as the hang-up
        // button.
        runOnUiThread(() -> handleRemoteDisconnected());
    }

    private void handleRemoteDisconnected() {
        removeRemoteView();
        hangUp();
    }

    /**
     * 连接中
     */
    private void showConnecting() {
        // Shared by both remote-join handlers. Mode 7 is set first and then replaced by 6 for
        // video or 5 for voice; for voice, button 2 is also moved to mode 7. It also starts the
        // presenter timer, stops ringing and vibration, and turns the speakerphone on only for
        // video.
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        if (roomConfig.isVideo()) {
            ImageLoader.with(this).clear(bgImage);
            bgImage.setImageResource(R.drawable.bg_chat_room);
        }
        presenter.joinChannel();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startCall();
        agoraManager.stopPlayer();
        agoraManager.stopVibration();
        if (roomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            // The proximity sensor is used only for voice calls, where the phone is held to the
            // ear.
            enableProximitySensor();
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setRoomMode(7);
        }
        if (agoraManager != null) {
            agoraManager.setSpeakerphone(roomConfig.isVideo());
        }
    }

    /**
     * 添加远端数据
     *
     * @param uid uid
     */
    private void addRemoteView(int uid) {
        // Scans the container for a child tagged with this uid. A repeated join for the same uid
        // therefore returns without creating a second surface. Example: uid 42 already present as
        // a tagged child, so nothing is added.
        int childCount = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < childCount; i++) {
            View child = mRemoteContainer.getChildAt(i);
            if (child.getTag() instanceof Integer) {
                int index = (int) child.getTag();
                if (index == uid) {
                    view = child;
                }
            }
        }
        if (view != null) {
            return;
        }
        // The tag is set after setup, and it is this tag that the duplicate scan above matches on
        // later calls.
        remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(remoteSurfaceView);
        agoraManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, Constants.RENDER_MODE_HIDDEN, uid));
        remoteSurfaceView.setTag(uid);
    }

    /**
     * 移除远端数据
     */
    private void removeRemoteView() {
        // Clears the field even when no view was attached, so onResume stops rebuilding remote
        // video afterwards.
        if (remoteSurfaceView != null) {
            mRemoteContainer.removeView(remoteSurfaceView);
        }
        remoteSurfaceView = null;
    }

    /**
     * Renders the local camera into two surfaces, one in the main local container and one in the
     * loading container shown before connection. Both are bound with setupLocalVideo, the loading
     * one last.
     */
    private void addLocalView() {
        localSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        // setZOrderMediaOverlay places these SurfaceViews above other surface views in the window,
        // so local video stays visible over the remote video.
        localSurfaceView.setZOrderMediaOverlay(true);
        SurfaceView msurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        msurfaceView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(localSurfaceView);
        flLoadingContainer.addView(msurfaceView);
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, Constants.RENDER_MODE_HIDDEN, localUid));
        agoraManager.getRtcEngine().setupLocalVideo(new VideoCanvas(msurfaceView, Constants.RENDER_MODE_HIDDEN, localUid));
    }

    /**
     * Video calls ask for camera and microphone, voice calls for the microphone only. Type 1 comes
     * from initData2 and prepares the engine. Type 2 comes from showAgoraConfig and onRestart and
     * only calls presenter.setupRoom. Both types share the same denial dialog.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions(final int type) {
        if (roomConfig == null) {
            return;
        }
        final PermissionManager permissionManager = PermissionManager.get(this);
        (roomConfig.isVideo()
                ? permissionManager.requestAll(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                : permissionManager.requestAll(Manifest.permission.RECORD_AUDIO)
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                onPermissionResult(aBoolean);
            }

            public void onPermissionResult(Boolean result) {
                if (result) {
                    permissionDenied = false;
                    if (type == 1) {
                        // Type 1 with permission: the engine is initialised first, and video calls
                        // then configure video and attach the local preview.
                        agoraManager.initRtcEngine();
                        if (roomConfig.isVideo()) {
                            agoraManager.configureVideo();
                            addLocalView();
                        }
                        if (roomConfig.isMaster()) {
                            // The caller passes isVideo to setMuted and shows the dialing text
                            // while waiting for the callee.
                            presenter.setMuted(roomConfig.isVideo());
                            roomTip.setText("拨号中 ..");
                        } else {
                            // The callee starts ringing here and schedules a presenter timeout. If
                            // the timeout fires, a custom message and the IM message for this
                            // channel are sent.
                            stopAgoraEngine();
                            presenter.scheduleTimeout(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.sendCustomMessage("挂断状态-->接收者无响应 自动离开");
                                    presenter.sendImMessage(roomConfig.getChannelId());
                                }
                            });
                        }
                    } else if (type == 2) {
                        presenter.setupRoom(roomConfig);
                    }
                } else {
                    // Denial sets the retry flag and shows a dialog that cannot be dismissed by
                    // back or an outside touch. Cancel clears the flag and still runs setupRoom
                    // for type 2. Settings opens the app settings, and onRestart retries
                    // afterwards.
                    permissionDenied = true;
                    PermissionRequireDialog dialog = new PermissionRequireDialog(TencentChatRoomActivity.this, "权限申请",
                            roomConfig.isVideo() ? "在设置-应用-心理芝士-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能"
                                    : "在设置-应用-心理芝士-权限中开启麦克风权限，以正常使用语音、直播功能");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new PermissionRequireDialog.ActionListener() {
                        @Override
                        public void onCancel() {
                            permissionDenied = false;
                            if (type == 2) {
                                presenter.setupRoom(roomConfig);
                            }
                        }

                        @Override
                        public void onSettings() {
                            ActivityUtils.openAppSettings();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void enableProximitySensor() {
        // Runs only once while a listener exists. If there is no SensorManager, the listener
        // object is still created but never registered, so later calls do nothing.
        if (proximityListener == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            proximityWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
            // A non-reference-counted lock is freed by a single release, so the many acquire calls
            // from repeated near readings need only one release.
            proximityWakeLock.setReferenceCounted(false);

            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            proximityListener = new ProximitySensorListener();

            if (sensorManager != null) {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.registerListener(proximityListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Unregisters the listener, releases the wake lock if held and nulls the listener, so
     * enableProximitySensor can register again later.
     */
    private void disableProximitySensor() {
        if (proximityListener != null) {
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            if (sensorManager != null) {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                sensorManager.unregisterListener(proximityListener, sensor);
            }
            if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
                proximityWakeLock.release();
            }
            proximityListener = null;
        }
    }

    /**
     * Only onCallEnded acts. The other phone-state callbacks are empty, so ringing or answering a
     * phone call does not change the room.
     */
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {

        @Override
        public void onCallEnded(Context context, String phoneNumber, long callEndTime) {
            disconnect();
        }

        @Override
        public void onRingStarted(Context context, String number, long time, long duration) {
        }

        @Override
        public void onCallAnswered(Context context, String number, long answerTime, long duration) {
        }

        @Override
        public void onOutgoingStarted(Context context, String number, long time) {
        }

        @Override
        public void onOutgoingEnded(Context context, String number, long time) {
        }

        @Override
        public void onMissedCall(Context context, String number, long time) {
        }

        // A call that connected is ended through the presenter. One that never connected sends a
        // custom message if this side is the caller, or requests the user profile if it is the
        // callee.
        private void disconnect() {
            if (presenter != null) {
                if (callConnected) {
                    presenter.endCall();
                } else {
                    if (roomConfig.isMaster()) {
                        presenter.sendCustomMessage("挂断状态-->phoneStateChangedReceiver");
                    } else {
                        presenter.requestUserProfile();
                    }
                }
            }
        }
    };

    /**
     * Drives the proximity wake lock from sensor readings. It is created and registered only by
     * enableProximitySensor, which also creates the wake lock it uses.
     */
    private class ProximitySensorListener implements SensorEventListener {
        @Override
        @SuppressLint("WakelockTimeout")
        public void onSensorChanged(SensorEvent event) {
            // A reading below the sensor's maximum range means something covers the sensor, such as
            // the ear. The wake lock then turns the screen off, and any other reading turns it back on.
            if (event.values[0] < event.sensor.getMaximumRange()) {
                proximityWakeLock.acquire();
            } else {
                proximityWakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Despite the method name it calls, this starts ringing through AgoraManager unless the
     * activity is finishing.
     */
    @Override
    public void onCallAccepted() {
        stopAgoraEngine();
    }

    /**
     * Picks the button mode from caller/callee and video/voice: the caller gets 2 or 1, the callee
     * 4 or 3. The avatar is loaded in all four cases. Only the callee gets the invitation text and
     * a screen wake-up.
     */
    @Override
    public void showUserProfile(final TIMUserProfile profile) {
        nickname.setText(profile.getNickName());
        if (roomConfig.isMaster()) { // 主动呼叫方
            if (roomConfig.isVideo()) { // 视频呼叫
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(profile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
                bgImage.setVisibility(View.GONE);
            } else { // 语音呼叫
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(profile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }
        } else {
            if (roomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(4);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起视频");
                ImageLoader.with(this).load(profile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
                // 0x30000000 is translucent black in ARGB. With SRC_ATOP it darkens the background
                // image on the callee's video invitation.
                bgImage.setColorFilter(new PorterDuffColorFilter(0x30000000, PorterDuff.Mode.SRC_ATOP));
            } else {
                roomActionBtnContainer.setRoomMode(3);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起语音");
                ImageLoader.with(this).load(profile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }
            ScreenUtils.wakeUpScreen(true);
        }
    }

    /**
     * Without a profile, the nickname falls back to the other side's IM account. Only the caller
     * also resets the avatar to the placeholder and picks mode 2 or 1.
     */
    @Override
    public void onCallRejected() {
        nickname.setText(roomConfig.isMaster() ? roomConfig.getReceiverImAccount() : roomConfig.getMasterImAccount());
        if (roomConfig.isMaster()) {
            if (roomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.GONE);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
            }
            ImageLoader.with(this).load(R.drawable.avatar_rect_placeholder).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
        }
    }

    /**
     * Stores the token and channel name from the server in both the manager and the room config.
     * If the user has not cancelled, it runs the type-2 permission path, and the caller joins the
     * channel at once. The callee joins later in onAnswer.
     */
    @Override
    public void showAgoraConfig(AgoraBean bean) {
        roomTip.setText("正在等待对方接受邀请..");
        agoraManager.setAgoraBean(bean);
        roomConfig.setToken(bean.getToken());
        roomConfig.setChannelId(bean.getChannelName());
        if (cancelState == 0) {
            requestPermissions(2);
            if (roomConfig.isMaster()) {
                if (agoraManager != null) {
                    agoraManager.joinChannel(roomConfig.getToken(), roomConfig.getChannelId());
                }
            }
        }
    }

    @Override
    public void showCallStatus(int status) {
        // Statuses 30 and 60 each show their own message; any other status shows nothing.
        if (status == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (status == 60) {
            showToast("对方无应答");
        }
    }

    /**
     * The id is ignored; only a toast is shown.
     */
    @Override
    public void showCustomerId(long id) {
        showToast("已挂断");
    }

    /**
     * Counts position-change events so that the first one can be skipped.
     */
    private int index = 0;

    /**
     * Each tick stores the duration for the floating service and shows it formatted by
     * TimeFormatUtils.formatClock.
     */
    @Override
    public void showReceiverId(long elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
        tvTimer.setText(TimeFormatUtils.formatClock(elapsedSeconds));
    }

    /**
     * Marks the call as connected: it unmutes the microphone, sets the speakerphone for video
     * only, starts the presenter timer and switches to mode 6 for video or mode 5 for voice. For
     * voice, button 2 goes to mode 7 and the proximity sensor is enabled.
     */
    @Override
    public void onCallTimeout() {
        callConnected = true;
        agoraManager.setMicMuted(false);
        agoraManager.setSpeakerphone(roomConfig.isVideo());
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startCall();
        if (roomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setRoomMode(7);
            enableProximitySensor();
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it starts ringing through
     * AgoraManager.
     */
    private void stopAgoraEngine() {
        if (isFinishing()) return;
        if (agoraManager != null) {
            agoraManager.startRinging();
        }

    }

    @Override
    public void onCancel(AgoraRoomActionButton button) {
        // Setting the flag first means a showAgoraConfig that arrives after the cancel will not
        // join the channel. Without a channel id, the screen stays open after the cancel.
        cancelState = 1;
        if (roomConfig.isMaster()) {
            presenter.sendCustomMessage("挂断状态-->主动取消");
        }
        if (null != roomConfig.getChannelId()) {
            closeRoom();
        }
    }

    @Override
    public void onHangup(AgoraRoomActionButton button) {
        // isClosing is set before hangUp so that the onStop following finish does not minimise the
        // call.
        isClosing = true;
        hangUp();
    }

    /**
     * In hands-free mode the call is ended through the presenter. Otherwise only the callee stops
     * ringing and vibration and requests the user profile. The room closes only when a channel id
     * is known.
     */
    private void hangUp() {
        presenter.joinChannel();
        if (roomActionBtnContainer.isHandsFreeMode()) {
            presenter.endCall();
            showToast("通话已结束");
        } else {
            if (!roomConfig.isMaster()) {
                agoraManager.stopPlayer();
                agoraManager.stopVibration();
                presenter.requestUserProfile();
            }
        }
        if (null != roomConfig.getChannelId()) {
            closeRoom();
        }
    }

    /**
     * Refuses to answer without a manager, token or channel id and shows a toast instead. The
     * callee then stops ringing, shows the connecting state and requests a cloud credential, which
     * comes back through showCloudCredential.
     */
    @Override
    public void onAnswer(AgoraRoomActionButton button) {
        if (null == agoraManager) {
            showToast("获取声网sdk失败，请挂断后尝试重新连接！");
            return;
        }
        if (null == roomConfig || null == roomConfig.getToken() || null == roomConfig.getChannelId()) {
            showToast("获取声网Token失败，请挂断后尝试重新连接！");
            return;
        }
        agoraManager.joinChannel(roomConfig.getToken(), roomConfig.getChannelId());
        presenter.joinChannel();
        if (!roomConfig.isMaster()) {
            agoraManager.stopPlayer();
            agoraManager.stopVibration();
            roomTip.setText("正在连接中...");
            roomActionBtnContainer.setRoomMode(7);
            if (roomConfig.isVideo()) {
                ImageLoader.with(this).clear(bgImage);
                bgImage.setImageResource(R.drawable.bg_chat_room);
            }
            presenter.requestCloudCredential();

        }
    }

    @Override
    public void onUnmute(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.unmuteAudio();
        }
        // The button mode is changed even when no manager exists to unmute.
        button.setRoomMode(4);
    }

    @Override
    public void onMute(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.muteAudio();
        }
        button.setRoomMode(5);
    }

    /**
     * With a wired headset plugged in, the speaker stays off and the button keeps its mode.
     * Without one, the speaker turns on and the button moves to mode 6.
     */
    @Override
    public void onSpeakerOff(AgoraRoomActionButton button) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) { // 如果有耳机
            agoraManager.setSpeakerphone(false);
        } else {
            agoraManager.setSpeakerphone(true);
            button.setRoomMode(6);
        }
    }

    @Override
    public void onSpeakerOn(AgoraRoomActionButton button) {
        // Unlike onSpeakerOff, the button mode changes only when the manager exists.
        if (agoraManager != null) {
            agoraManager.setSpeakerphone(false);
            button.setRoomMode(7);
        }
    }

    @Override
    public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.switchCamera();
        }
    }

    @Override
    public void onSwitchCamera(AgoraRoomActionButton button) {
        if (agoraManager != null) {
            agoraManager.switchCameraSecondary();
        }
    }

    @Override
    public void showCloudCredential(QCloudCredentialBean bean) {
        // Hands the credential requested in onAnswer to the manager.
        if (agoraManager != null) {
            agoraManager.setCredential(bean);
        }
    }

    // region 自定义消息
    public void onNewMessages(final V2TIMMessage msg) {
        // Ignores null messages and text messages that look like phone numbers. Custom payloads
        // are parsed as JSON into AgoraChatRoom, and only those whose channel id equals the room's
        // act. Example: a callee in channel "a" that receives cmd 211 for "a" shows the toast,
        // disables video and closes; the same cmd for channel "b" is ignored.
        if (msg == null) {
            return;
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && PhoneUtils.isPhoneNumber(msg.getTextElem().getText())) {
            return;
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (EmptyUtils.isNull(msg.getCustomElem().getData())) {
                return;
            }
            byte[] data = msg.getCustomElem().getData();
            try {
                // The bytes are decoded with the platform default charset. A malformed payload
                // throws and is only printed by the catch below.
                AgoraChatRoom chatRoom = new Gson().fromJson(new String(data), AgoraChatRoom.class);
                if (chatRoom != null) {
                    // Commands 210/211 are acted on only by the callee, 220/221 only by the
                    // caller, and 230/231 by either side.
                    if (!roomConfig.isMaster() && ((chatRoom.getCmd() == 210 || chatRoom.getCmd() == 211) && TextUtils.equals(chatRoom.getChannelId(), roomConfig.getChannelId()))) {
                        showToast("对方已取消通话");
                        presenter.setVideoEnabled(false);
                        closeRoom();
                    } else if (roomConfig.isMaster() && ((chatRoom.getCmd() == 220 || chatRoom.getCmd() == 221) && TextUtils.equals(chatRoom.getChannelId(), roomConfig.getChannelId()))) {
                        showToast("对方拒绝了通话");

                        closeRoom();
                    } else if ((chatRoom.getCmd() == 230 || chatRoom.getCmd() == 231) && TextUtils.equals(chatRoom.getChannelId(), roomConfig.getChannelId())) {
                        showToast("通话已结束");
                        closeRoom();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets isClosing before finish so onStop skips the notification service and minimising. It
     * notifies the presenter with the channel id when one is known, then finishes, which also
     * starts the next queued activity.
     */
    private void closeRoom() {
        isClosing = true;
        if (roomConfig != null && roomConfig.getChannelId() != null) {
            presenter.sendImMessage(roomConfig.getChannelId());
        }
        finish();
    }
    // endregion

    @Override
    protected void onRestart() {
        // Coming back from settings after a denial retries the type-2 permission path. Returning
        // to the screen also unbinds the floating service.
        super.onRestart();
        if (permissionDenied) {
            requestPermissions(2);
        }
        unbindFloatService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app has left the foreground during a live call, the notification service is
        // started. In every non-closing stop the activity also tries to minimise into the floating
        // window.
        if (!AppForegroundUtils.isAppForeground(getContext()) && !isClosing) {
            NotificationService.start(this);
        }
        if (!isClosing) {
            checkOverlayAndMinimize();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A remote view that existed before the pause is replaced by a new surface in an emptied
        // container and rebound to remoteUid. Any failure is shown as a toast instead of crashing.
        try {
            if (remoteSurfaceView != null) {
                remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
                mRemoteContainer.removeAllViews();
                mRemoteContainer.addView(remoteSurfaceView);
                agoraManager.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, Constants.RENDER_MODE_HIDDEN, remoteUid));
                remoteSurfaceView.setTag(remoteUid);
            }
        } catch (Exception e) {
            showToast(e.toString());
        }
        stopFloatService();
    }

    /**
     * Stops NotificationService, the service started from onStop, not the floating view service.
     */
    private void stopFloatService() {
        Intent intent = new Intent(this, NotificationService.class);
        stopService(intent);
    }

    /**
     * Unregisters the phone receiver, unbinds and stops services, clears the in-call flag, stops
     * ringing, the sensor and the IM listener, then releases AgoraManager before RtcEngine.destroy
     * and detaches both surfaces.
     */
    @Override
    protected void onDestroy() {
        floatPosition = null;
        if (receiverRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        super.onDestroy();
        dismissLoading();
        unbindFloatService();
        // Nulling the connection makes any later minimizeToFloat return without binding.
        floatServiceConnection = null;
        stopFloatService();
        UnreadPrefs.inCall = false;
        callConnected = false;
        if (agoraManager != null) {
            agoraManager.stopPlayer();
        }
        if (agoraManager != null) {
            agoraManager.stopVibration();
        }
        disableProximitySensor();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        releaseAgora();
        RtcEngine.destroy();
        if (localSurfaceView != null) {
            mLocalContainer.removeView(localSurfaceView);
        }
        localSurfaceView = null;
        if (remoteSurfaceView != null) {
            mRemoteContainer.removeView(remoteSurfaceView);
        }
        remoteSurfaceView = null;
    }

    /**
     * Unregisters the screen monitor and releases the manager. onDestroy calls this before
     * RtcEngine.destroy.
     */
    private void releaseAgora() {
        if (screenStateHelper != null) {
            screenStateHelper.unregister();
        }
        if (agoraManager != null) {
            agoraManager.release();
        }
    }

    /**
     * The back key is ignored, so the back image button's minimise is the way to leave without
     * hanging up.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.image_back)
    void onClicked() {
        checkOverlayAndMinimize();
    }

    /**
     * Before API 23, overlay windows need no runtime grant, so the call minimises directly. Later
     * versions first check Settings.canDrawOverlays and otherwise show the permission dialog
     * without minimising.
     */
    private void checkOverlayAndMinimize() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            minimizeToFloat();
        } else if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            minimizeToFloat();
        }
    }

    @SuppressLint("CheckResult")
    private void showOverlayPermissionDialog() {
        final CommonDialog dialog = CommonDialog.newBuilder(this)
                .setIcon(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setContent("在设置-应用-心理芝士-权限中开启悬浮窗权限，以正常使用心理芝士功能")
                .setNegativeText("取消")
                .setPositiveText("开启")
                .build();

        dialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The package: URI opens the overlay setting for this app directly.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
            }
        });

        dialog.show();
    }

    /**
     * The task moves to the back before binding. BIND_AUTO_CREATE creates the floating service if
     * it is not running, and the connection below then passes it the call state.
     */
    public void minimizeToFloat() {
        moveTaskToBack(true);
        if (floatServiceConnection == null) return;
        Intent intent = new Intent(this, ChatRoomAgoraFloatingViewService.class);
        bindService(intent, floatServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only after a successful connection and resets the flag, so repeated calls from
     * onRestart, events and onDestroy are harmless.
     */
    public void unbindFloatService() {
        if (serviceBound && floatServiceConnection != null) {
            unbindService(floatServiceConnection);
            serviceBound = false;
        }
    }

    ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Gives the service the video flag, remote uid, shared manager, elapsed seconds and
            // last window position, so the floating window can continue the call. Only after that
            // is the binding recorded as active.
            floatingServiceBinder = (ChatRoomAgoraFloatingViewService.AgoraChatRoomFloatServiceBinder) service;
            floatingServiceBinder.getService();
            floatingServiceBinder.attachCall(roomConfig.isVideo(), remoteUid, agoraManager, elapsedSeconds, floatPosition);
            serviceBound = true;
            Logger.error(TAG, "-------------------------onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Logger.error(TAG, "-------------------------onServiceDisconnected");
        }
    };

    /**
     * agora_close_process ends the call like the hang-up button. agora_close_float unbinds the
     * floating service. agora_position_change stores the floating window position.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            case "agora_close_process":
                isClosing = true;
                hangUp();
                break;
            case "agora_close_float":
                unbindFloatService();
                break;
            case "agora_position_change":
                // 忽略第一次位置回调
                if (index > 0) {
                    floatPosition = (AgoraFloatPositionBean) event.body;
                }
                // Example: the first event arrives with index 0 and is skipped, leaving index 1;
                // the second and later events are stored.
                index++;
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_agora;
    }
}
