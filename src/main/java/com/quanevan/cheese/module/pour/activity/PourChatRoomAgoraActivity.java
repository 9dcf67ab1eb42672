/*
 * Runs a one-to-one voice or video call screen on the Agora RTC engine, as caller (master) or
 * callee, with Tencent IM custom messages carrying cancel, reject and hang-up signals. The static
 * start methods put a ChatRoomConfig into the intent. initData2 reads it back, then wires up the
 * AgoraManager singleton, the IM listener, the phone-state receiver and the screen monitor, and
 * starts permission step 1, which initialises the engine and local preview. Step 2, run from
 * onAgoraConfig or onRestart, joins the room through the presenter, and engine and presenter
 * callbacks then move the UI through ringing, connecting and in-call modes. hangupPhone and
 * closeChannel end the call, guarded by hangupHandled and hangupRequested. Leaving the screen
 * mid-call binds a floating-window service that is handed the engine, remote uid and elapsed
 * seconds.
 */
package com.quanevan.cheese.module.pour.activity;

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
import android.widget.LinearLayout;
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
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.ScreenStateMonitor;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.module.chat.agora.AgoraManager;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.chat.floatChat.service.PourAgoraFloatingViewService;
import com.quanevan.cheese.module.chat.widget.PourOutRoomActionButton;
import com.quanevan.cheese.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.cheese.module.pour.contract.PourChatRoomContract;
import com.quanevan.cheese.module.pour.presenter.PourOutRoomAgoraPresenter;
import com.quanevan.cheese.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.ui.jpushreceiver.NotificationService;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AppForegroundTracker;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.PhoneStateHelper;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.utils.RechargePayHelper;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.PFMTextView;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.quanevan.cheese.widget.image.ImageLoader;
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
 * 开播聊天室,视频和语音聊天 声网 版
 */
@SuppressLint("NonConstantResourceId")
public class PourChatRoomAgoraActivity extends MVPActivity<PourOutRoomAgoraPresenter> implements
        AgoraManager.AgoraListener, PourOutRoomActionButton.ActionClickListener, PourChatRoomContract.View2 {
    /**
     * Key for the ChatRoomConfig parcelable that both start methods put and initData2 reads back;
     * a launch without it closes the screen at once.
     */
    public static final String EXTRA_DATA = "data";
    public static final String TAG = "PourChatRoomActivity";
    /**
     * Request code passed with the system overlay-permission settings intent opened from
     * showOverlayPermissionDialog.
     */
    private static final int REQUEST_CODE_OVERLAY = 100;
    /**
     * Small local preview placed in mLocalContainer by setupLocalView; showRemoteConnected rebinds
     * the local video to it once the peer's video appears.
     */
    private SurfaceView localSurfaceView;
    /**
     * Renderer for the peer's video; a non-null value tells onResume that a remote view exists and
     * must be rebuilt.
     */
    private SurfaceView remoteSurfaceView;
    @BindView(R.id.room_tip)
    AppCompatTextView roomTip;
    @BindView(R.id.avatar)
    CircleImageView otherAvatar;
    @BindView(R.id.local_video_view_container)
    FrameLayout mLocalContainer;
    @BindView(R.id.remote_video_view_container)
    RelativeLayout mRemoteContainer;
    @BindView(R.id.rl_self_container)
    RelativeLayout rlSelfContainer;
    @BindView(R.id.nickname)
    PFMTextView nickname;
    @BindView(R.id.bg_container)
    AppCompatImageView bgImage;
    @BindView(R.id.room_action_btn_container)
    PourRoomActionButtonContainer roomActionBtnContainer;
    private AgoraManager chatRoomEngine;
    private ChatRoomConfig roomConfig;
    /**
     * Last status reported by onOnlineStatus, sent as the final argument of every sendCallRequest;
     * stays 0 until a status arrives.
     */
    private int callErrorCode;
    /**
     * Counts agora_position_change events so the first one is skipped and only later positions are
     * stored in floatPosition.
     */
    private int index = 0;
    /**
     * Last value from onPhoneStatus; the balance effect plays only when a new status differs, so a
     * first status of 0 plays nothing.
     */
    private int balanceState = 0;
    private int cancelledByUser = 0;                                //是否主动取消
    private ScreenStateMonitor screenStateListener;                    //屏幕关闭或打开
    private boolean screenListenerRegistered = false;
    private ProximitySensorListener proximitySensorListener = null;
    private PowerManager.WakeLock proximityWakeLock;
    /**
     * Set true only by onCallConnected and reset in onDestroy; the phone-state receiver reads true
     * as a connected call and queries room info instead of exiting.
     */
    private boolean callEnded = false;                                //是否正常通话
    /**
     * Latest timer value from showMentorCountdown, handed to the floating service so its clock
     * continues from the same second.
     */
    private long durationSeconds;
    private boolean permissionDenied;                                // 权限没有授予
    /**
     * Records that step 1 was refused, so onRestart reruns engine setup before step 2.
     */
    private boolean stepOneDenied;
    /**
     * Set on every path that ends the call; while true, onStop neither starts NotificationService
     * nor minimises the screen.
     */
    private boolean hangupRequested;                                // 正在挂断
    // 系统电话状态变化时结束当前通话
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {
        // Picks the ending path by call state: a connected call queries room info, an unconnected
        // caller queries mentor status, and an unconnected callee exits the room. Does nothing
        // while presenter is null.
        private void disconnect() {
            if (presenter != null) {
                if (callEnded) {
                    presenter.queryRoomInfo("phoneStateChangedReceiver----->callEnd");
                } else if (roomConfig.isMaster()) {
                    presenter.queryMentorStatus("挂断状态-->phoneStateChangedReceiver");
                } else {
                    presenter.exitRoom();
                }
            }
        }

        @Override
        public void onIncomingCallAnswered(Context context, String number, long start) {
            // Answering an incoming system call is the only phone event that ends this call; the
            // other callbacks are left empty.
            disconnect();
        }

        @Override
        public void onIncomingCallEnded(Context context, String number, long start, long end) {
        }

        @Override
        public void onOutgoingCallEnded(Context context, String number, long start, long end) {
        }

        @Override
        public void onIncomingCallReceived(Context context, String number, long start) {
        }

        @Override
        public void onOutgoingCallStarted(Context context, String number, long start) {
        }

        @Override
        public void onMissedCall(Context context, String number, long start) {
        }
    };
    /**
     * Registered in initData2 and removed in onDestroy; every new IM message goes to
     * handleCustomMessage, whose return value is ignored here.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            handleCustomMessage(msg);
        }
    };
    @BindView(R.id.tv_timer)
    PFMTextView tvTimer;
    @BindView(R.id.img_zoom)
    ImageView imgZoom;
    // =================================悬浮窗=======================
    private AgoraFloatPositionBean floatPosition;
    /**
     * Set when the floating service connects and used to reset its voice timer; floatServiceBound
     * gates unbindService so it runs only after a connection.
     */
    private PourAgoraFloatingViewService.FloatingViewBinder floatServiceBinder;
    private boolean floatServiceBound = false;
    // =================================挂断回调=====================
    private boolean hangupHandled = false;                            // 是否已执行挂断
    @BindView(R.id.ll_balance_less_container)
    LinearLayout llBalanceLessContainer;

    @BindView(R.id.fl_loading_container)
    FrameLayout flLoadingContainer;
    /**
     * localUid comes from onJoined and remoteUid from the first remote audio or video callback;
     * both stay 0 until then, so canvases set up earlier use uid 0.
     */
    private int localUid, remoteUid;                                            //本人在频道中的 uid ,对方 uid

    /**
     * 以发起者身份启动通话
     */
    public static void startMasterCall(Context context, String userId, String userNick,
                                       String imId, String outId, boolean isVideo, String consultationId) {
        // Returns silently while another call screen has UnreadPrefs.ready set, or when no user is
        // logged in. The caller's config has the current user as master and no channel or token;
        // those arrive later in onAgoraConfig.
        if (UnreadPrefs.ready) {// 正在通话中
            return;
        }
        if (!App.isLogin()) {
            return;
        }
        Intent intent = new Intent(context, PourChatRoomAgoraActivity.class);
        ChatRoomConfig roomConfig = new ChatRoomConfig();
        roomConfig.setMaster(true);
        roomConfig.setMasterUserId(String.valueOf(App.user.getId()));
        roomConfig.setMasterImAccount(App.user.getImAccount());
        roomConfig.setConsultationId(consultationId);
        roomConfig.setPouroutId(outId);
        roomConfig.setReceiverImAccount(imId);
        roomConfig.setReceiverId(userId);
        // Callers (ChatLauncher) pass the mentor's user id in userNick.
        roomConfig.setReceiverUserId(userNick);
        roomConfig.setVideo(isVideo);
        intent.putExtra(EXTRA_DATA, roomConfig);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 以接收者身份启动通话
     */
    public static void startReceiverCall(Context context, String imUserId, String imAccountId, String channelId, String token, String outId, boolean isVideo) {
        // Same guards as startMasterCall. The callee already has the channel id and token from the
        // invitation, so onAnswer can join without waiting for onAgoraConfig.
        if (UnreadPrefs.ready) {// 正在通话中
            return;
        }
        if (!App.isLogin()) {
            return;
        }
        Intent intent = new Intent(context, PourChatRoomAgoraActivity.class);
        ChatRoomConfig roomConfig = new ChatRoomConfig();
        roomConfig.setMaster(false);
        roomConfig.setMasterUserId(imUserId);
        roomConfig.setMasterImAccount(imAccountId);
        roomConfig.setChannelId(channelId);
        roomConfig.setToken(token);
        roomConfig.setPouroutId(outId);
        roomConfig.setReceiverUserId(String.valueOf(App.user.getId()));
        roomConfig.setReceiverImAccount(App.user.getImAccount());
        roomConfig.setVideo(isVideo);
        intent.putExtra(EXTRA_DATA, roomConfig);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Each finish of this screen starts the next activity waiting in IntentQueue.
        IntentQueue.getInstance().startNextActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pour_chat_room;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Set first, so start requests that arrive during this call are dropped by the static
        // start methods; cleared again in onDestroy.
        UnreadPrefs.ready = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        roomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        if (roomConfig == null) {
            close();
            return;
        }
        // The engine must be initialised with the config, and its listener set, before permission
        // step 1 calls initRtcEngine on it.
        chatRoomEngine = AgoraManager.getInstance();
        chatRoomEngine.init(this, roomConfig);
        chatRoomEngine.setListener(this);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        // Clears all of the app's posted notifications, such as an incoming-call notice that led
        // here.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        roomActionBtnContainer.setOnActionButtonClickListener(this);
        // 电话
        PhoneStateHelper.register(this, phoneStateReceiver);
        // For voice the minimise button shows at once; for video it stays hidden until remote
        // video arrives in showRemoteConnected.
        imgZoom.setVisibility(roomConfig.isVideo() ? View.GONE : View.VISIBLE);
        checkPermissionAndStart(STEP_1);
        screenStateListener = new ScreenStateMonitor(this);
        screenStateListener.setOnScreenStateListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                Logger.error("Pour屏幕打开了");
                // Turning the screen on stops NotificationService through stopFloatingService.
                stopFloatingService();
            }

            @Override
            public void onScreenOff() {
                Logger.error("Pour屏幕关闭了");
                // 屏幕关闭了
            }

            @Override
            public void onUserPresent() {
                // 解锁了
                Logger.error("Pour手机解锁了");
            }
        });
        // Gates PhoneStateHelper.unregister in onDestroy; it is only reached after both the phone
        // receiver and the screen monitor are set up, so the early close path skips the
        // unregister.
        screenListenerRegistered = true;
        presenter.setNickName(App.user.getNickname());
        presenter.updateRoomConfig(roomConfig);
    }
    //=============Agora===============

    @Override
    public void onJoined(int uid) {
        // Keeps the uid the engine assigned to this user, which later local VideoCanvas bindings
        // use.
        localUid = uid;
    }

    @Override
    public void onRemoteVideoState(int uid) {
        // Engine callbacks are posted to the UI thread because the handlers touch views.
        runOnUiThread(() -> showRemoteConnected(uid));
    }

    /**
     * Adds the remote renderer, switches to the in-call UI and hides the self card. It then
     * empties the full-screen loading preview and rebinds local video to localSurfaceView, so the
     * preview moves from the loading layer to the corner container.
     */
    private void showRemoteConnected(final int uid) {
        imgZoom.setVisibility(View.VISIBLE);
        remoteUid = uid;
        setupRemoteView(uid);
        updateCallingUi();
        rlSelfContainer.setVisibility(View.GONE);
        flLoadingContainer.removeAllViews();
        chatRoomEngine.getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, 1, localUid));
    }

    @Override
    public void onRemoteAudioDecoded(int uid) {
        runOnUiThread(() -> showRemoteConnectedVoice(uid));
    }

    /**
     * Voice path of the same switch: no renderer is added, and a bound floating window has its
     * voice timer reset to a base of 0.
     */
    private void showRemoteConnectedVoice(int remoteUid) {
        imgZoom.setVisibility(View.VISIBLE);
        this.remoteUid = remoteUid;
        updateCallingUi();
        if (floatServiceBinder != null) {
            floatServiceBinder.setVoiceTimeBase(0L);
        }
    }

    @Override
    public void onUserOffline2(int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marked before hanging up so onStop does not minimise the screen while it closes.
                hangupRequested = true;
                hangupPhone("hangupPhone----->UserOffline");
            }
        });
    }

    /**
     * Shared switch to the in-call state once the peer's media arrives. The timer is stopped
     * before starting, so only one runs. Ringing and vibration stop, and the speakerphone is on
     * for video and off for voice, which uses the earpiece with the proximity sensor. The
     * connection is reported with status 4 and requestMentorCall with 0. The mode set first is
     * overridden in each branch, and for video button 2 ends in mode 6.
     */
    private void updateCallingUi() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        if (roomConfig.isVideo()) {
            ImageLoader.with(this).clear(bgImage);
            bgImage.setImageResource(R.drawable.icon_pour_live_room_bg);
        }
        presenter.stopTimer();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startTimer();
        chatRoomEngine.stopPlayer();
        chatRoomEngine.stopVibration();
        if (roomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            acquireProximitySensor();
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setMode(7);
        }
        if (chatRoomEngine != null) {
            chatRoomEngine.setSpeakerphone(roomConfig.isVideo());
        }
        EventPoster.post("pour_publish_cancel");
        EventPoster.post("pour_update_coupon");
        presenter.sendCallRequest(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 4, callErrorCode);
        presenter.requestMentorCall(roomConfig.getPouroutId(), roomConfig.getReceiverId(), 0);
        chatRoomEngine.vibrateOnce();
        if (roomConfig.isVideo()) {
            roomActionBtnContainer.getButton(2).setMode(6);
        }
    }

    /**
     * Scans the container for a child tagged with this uid. For example, if a second video-state
     * callback arrives for uid 1234, the first call's tagged renderer is found and nothing is
     * added again. The tag is set after setupRemoteVideo, so the scan matches only finished views.
     */
    private void setupRemoteView(int uid) {
        int childCount = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < childCount; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((Integer) v.getTag()) == uid) {
                view = v;
            }
        }
        if (view != null) { // 已经添加该视图
            return;
        }
        remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteContainer.addView(remoteSurfaceView);
        chatRoomEngine.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, 1, uid));
        remoteSurfaceView.setTag(uid);
    }

    /**
     * Detaches the current remote renderer and clears the field, so onResume no longer rebuilds
     * it.
     */
    private void removeRemoteView() {
        if (remoteSurfaceView != null) {
            mRemoteContainer.removeView(remoteSurfaceView);
        }
        remoteSurfaceView = null;
    }

    /**
     * Creates two renderers for the same local uid: one kept in mLocalContainer and one shown
     * full-screen in flLoadingContainer while the call waits. The later setupLocalVideo binds the
     * preview to the loading view until showRemoteConnected binds localSurfaceView again.
     * setZOrderMediaOverlay places both above other surface views.
     */
    private void setupLocalView() {
        localSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
        localSurfaceView.setZOrderMediaOverlay(true);
        SurfaceView view = RtcEngine.CreateRendererView(getBaseContext());
        view.setZOrderMediaOverlay(true);
        mLocalContainer.addView(localSurfaceView);
        flLoadingContainer.addView(view);
        chatRoomEngine.getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, 1, localUid));
        chatRoomEngine.getRtcEngine().setupLocalVideo(new VideoCanvas(view, 1, localUid));
    }

    /**
     * Step 1 initialises the engine and the local preview, and step 2 joins the room through the
     * presenter.
     */
    private static final int STEP_1 = 1;                                //检查权限
    private static final int STEP_2 = 2;

    /**
     * @param step 1检查权限
     */
    @SuppressLint("CheckResult")
    private void checkPermissionAndStart(int step) {
        // Asks for camera and microphone for video, or only the microphone for voice, then handles
        // the result in the Consumer below. With no config it returns at once.
        if (roomConfig == null) {
            return;
        }
        PermissionManager manager = PermissionManager.get(this);
        Single<Boolean> observable;
        if (roomConfig.isVideo()) {
            observable = manager.requestAll(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            observable = manager.requestAll(Manifest.permission.RECORD_AUDIO);
        }
        observable.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean o) throws Exception {
                onPermissionResult(o);
            }

            public void onPermissionResult(Boolean granted) throws Exception {
                if (granted) {
                    permissionDenied = false;
                    // Step 1 granted: the engine is created, and for video the engine is
                    // configured and the preview added. The caller shows the dialling tip, while
                    // the callee starts ringing through stopEngine and a one-shot countdown that
                    // checks statuses and leaves if nobody answers.
                    if (step == STEP_1) {
                        stepOneDenied = false;
                        chatRoomEngine.initRtcEngine();
                        if (roomConfig.isVideo()) {    //若视频模式
                            chatRoomEngine.configureVideo();
                            setupLocalView();
                        }
                        if (roomConfig.isMaster()) {    //发起者
                            presenter.setMuted(roomConfig.isVideo());
                            roomTip.setText("拨号中 ..");
                        } else {                            //接收者
                            stopEngine();
                            presenter.startRingCountdownOnce(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.queryMentorStatus("挂断状态-->接收者无响应 自动离开");
                                    presenter.queryUserStatus(roomConfig.getChannelId());
                                }
                            });
                        }
                    } else if (step == STEP_2) {
                        // Step 2 only joins the room; the caller's channel join happens in
                        // onAgoraConfig and the callee's in onAnswer.
                        presenter.joinChatRoom(roomConfig);
                    }
                } else {
                    // Kept true until the user cancels the dialog, so onRestart re-runs the denied
                    // steps after a trip to the app settings.
                    permissionDenied = true;
                    if (step == STEP_1) {
                        stepOneDenied = true;
                    }
                    // The dialog cannot be dismissed by back or outside taps. Cancel clears the
                    // denied flag and, for step 2, still joins the room; Settings opens the app
                    // settings page, and onRestart retries on return.
                    PermissionRequireDialog requireDialog = new PermissionRequireDialog(
                            PourChatRoomAgoraActivity.this, "权限申请", roomConfig.isVideo() ?
                            "在设置-应用-心理芝士-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能" :
                            "在设置-应用-心理芝士-权限中开启麦克风权限，以正常使用语音、直播功能");
                    requireDialog.setCancelable(false);
                    requireDialog.setCanceledOnTouchOutside(false);
                    requireDialog.setListener(new PermissionRequireDialog.ActionListener() {
                        @Override
                        public void onCancel() {
                            permissionDenied = false;
                            if (step == STEP_2) {
                                presenter.joinChatRoom(roomConfig);
                            }
                        }

                        @Override
                        public void onSettings() {
                            ActivityUtils.openAppSettings();
                        }
                    });
                    requireDialog.show();
                }
            }
        });
    }

    /**
     * Runs only once while the listener field is null. The wake lock is not reference-counted, so
     * a single release undoes any number of acquires from the sensor. If SensorManager is null,
     * the listener is created but never registered.
     */
    private void acquireProximitySensor() {
        if (proximitySensorListener == null) {
            PowerManager localPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            proximityWakeLock = localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
            proximityWakeLock.setReferenceCounted(false);
            SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            proximitySensorListener = new ProximitySensorListener();
            if (sm != null) {
                sm.registerListener(proximitySensorListener, sm.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Unregisters the sensor listener and releases the wake lock; the lock field is kept, so a
     * later acquireProximitySensor replaces it.
     */
    private void releaseProximitySensor() {
        if (proximitySensorListener != null) {
            SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sm != null) {
                sm.unregisterListener(proximitySensorListener, sm.getDefaultSensor(Sensor.TYPE_PROXIMITY));
            }
            proximitySensorListener = null;
        }
        if (proximityWakeLock != null) {
            proximityWakeLock.release();
        }
    }

    @Override
    public void onCallStart() {
        // Delegates to stopEngine, which starts ringing unless the screen is finishing.
        stopEngine();
    }

    @Override
    public void onUserProfile(TIMUserProfile profile) {
        // Shows the peer's nickname and avatar, then picks the button layout by role and media:
        // caller video 2, caller voice 1, callee video 4, callee voice 3. A callee also gets a
        // call prompt, a wake-up of the screen and, for video, a translucent black filter over the
        // background.
        nickname.setText(profile.getNickName());
        if (roomConfig.isMaster()) {    // 发起者
            if (roomConfig.isVideo()) { // 本人视频
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(profile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
                bgImage.setVisibility(View.GONE);
            } else { // 本人语音
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(profile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }
        } else { // 接收者
            if (roomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(4);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起视频");
                ImageLoader.with(this).load(profile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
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

    @Override
    public void onCallEnd() {
        // Falls back to the master IM account as the name and shows placeholder avatars; only the
        // caller side resets its button mode.
        nickname.setText(roomConfig.getMasterImAccount());
        if (roomConfig.isMaster()) {
            if (roomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.GONE);
                ImageLoader.with(this).load(R.drawable.avatar_rect_placeholder).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(R.drawable.avatar_rect_placeholder).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }
        }
    }

    @Override
    public void onAgoraConfig(AgoraBean agoraBean) {
        // Stores the token and channel in roomConfig, so onAnswer, onCancel and hangupPhone see a
        // non-null channel id. Unless the user already cancelled, it runs permission step 2, and a
        // caller also joins the channel at once.
        roomTip.setText("正在等待对方接受邀请..");
        chatRoomEngine.setAgoraBean(agoraBean);
        roomConfig.setToken(agoraBean.getToken());
        roomConfig.setChannelId(agoraBean.getChannelName());
        if (cancelledByUser == 0) { //没有主动点击取消
            checkPermissionAndStart(STEP_2);
            if (roomConfig.isMaster()) { // 邀请者
                if (chatRoomEngine != null) {
                    chatRoomEngine.joinChannel(roomConfig.getToken(), roomConfig.getChannelId());
                }
            }
        }
    }

    @Override
    public void onOnlineStatus(int status) {
        // Keeps the status for later reports. Status 30 shows a hint toast, and status 60 shows a
        // no-answer toast and reports status 1.
        callErrorCode = status;
        if (status == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (status == 60) {
            showToast("对方无应答");
            presenter.sendCallRequest(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 1, callErrorCode);
        }
    }

    @Override
    public void showCountdown(long burstCountdown) {
        // The countdown value is not used; it only shows the hung-up toast.
        showToast("已挂断");
    }

    private String balanceText;

    @Override
    public void showNickName(String balanceTips) {
        llBalanceLessContainer.setVisibility(View.VISIBLE);
        balanceText = balanceTips;
    }

    @Override
    public void onImLogin() {
        // This callback hangs up the call, logged with the moneyEmpty tag.
        hangupPhone("hangupPhone----->moneyEmpty");
    }

    @Override
    public void onPhoneStatus(int status) {
        if (balanceState != status) {
            balanceState = status;
            if (chatRoomEngine != null) {
                chatRoomEngine.playBalanceEffect();
            }
        }
    }

    @Override
    public void onCallConnected() {
        // Marks the call as connected for the phone-state receiver, unmutes local audio and starts
        // the timer. Unlike updateCallingUi, it does not stop the timer first.
        callEnded = true;
        chatRoomEngine.setLocalAudioMuted(false);
        chatRoomEngine.setSpeakerphone(roomConfig.isVideo());
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startTimer();
        if (roomConfig.isVideo()) { //视频模式
            bgImage.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setMode(7);
            acquireProximitySensor();
        }
    }

    /**
     * Skipped while finishing, so ringing never starts on a closing screen.
     */
    private void stopEngine() {
        if (isFinishing()) {
            return;
        }
        if (chatRoomEngine != null) {
            chatRoomEngine.startRinging();
        }
    }

    @Override
    public void onCancel(PourOutRoomActionButton button) {
        // Reports status 3 and marks the cancel, so a later onAgoraConfig neither runs step 2 nor
        // joins. The screen closes here only once a channel id is known.
        presenter.sendCallRequest(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 3, callErrorCode);
        cancelledByUser = 1;    //主动取消
        if (roomConfig.isMaster()) {
            presenter.queryMentorStatus("挂断状态-->主动取消");
        }
        if (roomConfig.getChannelId() != null) {
            closeChannel();
        }
    }

    @Override
    public void onHangup(PourOutRoomActionButton button) {
        // Marked before hangupPhone so onStop does not minimise the closing screen.
        hangupRequested = true;
        hangupPhone("hangupPhone----->onHangupActionClick");
    }

    /**
     * On the first call it stops the timer. With the container in hands-free mode, taken as a
     * connected call, it shows the end toast, queries room info and reports requestMentorCall with
     * 1; an unconnected callee instead stops the ring and exits the room. With a channel id,
     * closeChannel finishes the screen and the method returns; otherwise it falls through to
     * finish. Later calls only finish.
     */
    public void hangupPhone(String tag) {
        Logger.error("PourChatRoomAgoraActivity", tag);
        if (!hangupHandled) {
            hangupHandled = true;
            presenter.stopTimer();
            if (roomActionBtnContainer.isHandsFreeMode()) { // 正常接通
                showToast("通话已结束");
                presenter.queryRoomInfo(tag);
                presenter.requestMentorCall(
                        roomConfig.getPouroutId(),
                        roomConfig.getReceiverId(),
                        1);
                Logger.error("PourChatRoomAgoraActivity", "收到自己挂断的信号");
            } else if (!roomConfig.isMaster()) {    // 接收人
                chatRoomEngine.stopPlayer();
                chatRoomEngine.stopVibration();
                presenter.exitRoom();
            }
            if (roomConfig.getChannelId() != null) {
                closeChannel();
                return;
            }
        }
        finish();
    }

    @Override
    public void onAnswer(PourOutRoomActionButton button) {
        // Needs both the token and the channel id, from startReceiverCall or onAgoraConfig. If
        // either is absent it only shows a toast and the call stays open. The channel is joined
        // before any UI change.
        if (chatRoomEngine == null) {
            showToast("获取声网sdk失败，请挂断后尝试重新连接！");
            return;
        }
        if (roomConfig != null && roomConfig.getToken() != null && roomConfig.getChannelId() != null) {
            chatRoomEngine.joinChannel(roomConfig.getToken(), roomConfig.getChannelId());
        } else {
            showToast("获取声网Token失败，请挂断后尝试重新连接！");
            return;
        }
        presenter.stopTimer();
        // Only the callee switches to the connecting state here and tells the presenter it entered
        // the room; the caller only joins and stops the timer.
        if (!roomConfig.isMaster()) { //接收者
            chatRoomEngine.stopPlayer();
            chatRoomEngine.stopVibration();
            roomTip.setText("正在连接中...");
            roomActionBtnContainer.setRoomMode(7);
            if (roomConfig.isVideo()) {
                ImageLoader.with(this).clear(bgImage);
                bgImage.setImageResource(R.drawable.icon_pour_live_room_bg);
            }
            presenter.enterRoom();
        }
    }

    @Override
    public void onUnmute(PourOutRoomActionButton button) {
        // Button mode 4 marks the unmuted state and mode 5, set in onMute, the muted one.
        if (chatRoomEngine != null) {
            chatRoomEngine.unmuteAudio();
        }
        button.setMode(4);
    }

    @Override
    public void onMute(PourOutRoomActionButton button) {
        if (chatRoomEngine != null) {
            chatRoomEngine.muteAudio();
        }
        button.setMode(5);
    }

    @Override
    public void onSpeakerOff(PourOutRoomActionButton button) {
        // With a wired headset plugged in, the speaker stays off and the button keeps its mode;
        // otherwise the speaker turns on and the button shows mode 6.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
            chatRoomEngine.setSpeakerphone(false);
        } else {
            chatRoomEngine.setSpeakerphone(true);
            button.setMode(6);
        }
    }

    @Override
    public void onSpeakerOn(PourOutRoomActionButton button) {
        // Speaker off returns the button to mode 7, the mode set for voice calls when they
        // connect.
        if (chatRoomEngine != null) {
            chatRoomEngine.setSpeakerphone(false);
            button.setMode(7);
        }
    }

    @Override
    public void onSwitchCameraAlt(PourOutRoomActionButton button) {
        if (chatRoomEngine != null) {
            chatRoomEngine.switchCamera();
        }
    }

    @Override
    public void onSwitchCamera(PourOutRoomActionButton button) {
        if (chatRoomEngine != null) {
            chatRoomEngine.switchCameraSecondary();
        }
    }

    @Override
    public void showMentorCountdown(long second) {
        // Keeps the latest second count for the floating window, then shows it as clock text.
        durationSeconds = second;
        tvTimer.setText(TimeFormatUtils.formatClock(second));
    }

    /**
     * Always returns false. Text messages have no effect, and custom data is read as AgoraChatRoom
     * JSON and acts only when its channel id matches this call. For example, a callee that gets
     * cmd 230 for its channel fails the first branch, which needs 210 or 211, and the second,
     * which needs the caller role, then matches the third: it shows the end toast, reports
     * requestMentorCall with 1 and closes.
     */
    public boolean handleCustomMessage(V2TIMMessage msg) {
        if (msg == null) {
            return false;
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String text = msg.getTextElem().getText();
            if (PhoneUtils.isPhoneNumber(text)) {
                return false;
            }
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (EmptyUtils.isNull(msg.getCustomElem().getData())) {
                return false;
            }
            byte[] data = msg.getCustomElem().getData();
            try {
                // Bytes are turned into a String with the platform default charset; a parse
                // failure is caught and printed below, so a bad payload leaves the call running.
                AgoraChatRoom mCustomMessage = new Gson().fromJson(new String(data), AgoraChatRoom.class);
                if (mCustomMessage != null) {
                    // 主动挂断
                    if (!roomConfig.isMaster() &&
                            (mCustomMessage.getCmd() == 210 || mCustomMessage.getCmd() == 211) &&
                            TextUtils.equals(mCustomMessage.getChannelId(), roomConfig.getChannelId())) {
                        showToast("对方已取消通话");
                        closeChannel();
                        // 被拒绝
                    } else if (roomConfig.isMaster() &&
                            (mCustomMessage.getCmd() == 220 || mCustomMessage.getCmd() == 221) &&
                            TextUtils.equals(mCustomMessage.getChannelId(), roomConfig.getChannelId())) {
                        showToast("对方拒绝了通话");
                        EventPoster.post("pour_call_mentor_reject");
                        presenter.sendCallRequest(roomConfig.getPouroutId(), roomConfig.getReceiverUserId(), 2, callErrorCode);
                        closeChannel();
                        // 挂断
                    } else if ((mCustomMessage.getCmd() == 230 || mCustomMessage.getCmd() == 231)
                            && TextUtils.equals(mCustomMessage.getChannelId(), roomConfig.getChannelId())) {
                        showToast("通话已结束");
                        presenter.requestMentorCall(roomConfig.getPouroutId(), roomConfig.getReceiverId(), 1);
                        Logger.error("PourChatRoomAgoraActivity", "收到对方挂断的信号");
                        closeChannel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Marks the call as ending, asks the presenter for the user status on the channel when one is
     * known, then finishes.
     */
    private void closeChannel() {
        hangupRequested = true;
        if (roomConfig != null && roomConfig.getChannelId() != null) {
            presenter.queryUserStatus(roomConfig.getChannelId());
        }
        finish();
    }

    /**
     * Registered only for voice calls through acquireProximitySensor, it drives the screen-off
     * wake lock. With a maximum range of 5.0, a reading of 0.0 acquires the lock and a reading of
     * 5.0 releases it.
     */
    private class ProximitySensorListener implements SensorEventListener {
        @Override
        @SuppressLint("WakelockTimeout")
        public void onSensorChanged(SensorEvent event) {
            // A reading below the sensor's maximum range counts as near. Any other distance releases
            // the lock, so the screen comes back as soon as the phone moves away from the ear.
            if (event.values[0] < event.sensor.getMaximumRange()) {
                //靠近屏幕
                proximityWakeLock.acquire();
            } else {
                proximityWakeLock.release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the settings page: step 1 reruns only if it had failed, and step 2 runs in
        // either case.
        if (permissionDenied) {
            if (stepOneDenied) {
                checkPermissionAndStart(STEP_1);
            }
            checkPermissionAndStart(STEP_2);
        }
        // The user is back on the call screen, so the floating window's service is unbound.
        unbindFloatService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app goes to the background during a live call, NotificationService is started.
        if (!AppForegroundTracker.getInstance().isForeground() && !hangupRequested) {
            NotificationService.start(this);
        }
        // Leaving the screen without hanging up minimises it into the floating window, or asks for
        // the overlay permission.
        if (!hangupRequested) {
            moveToBackground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Only when a remote renderer already exists, a new one replaces all container
            // children and is bound to remoteUid again. Errors are caught and printed so resuming
            // never crashes.
            if (remoteSurfaceView != null) {
                remoteSurfaceView = RtcEngine.CreateRendererView(getBaseContext());
                mRemoteContainer.removeAllViews();
                mRemoteContainer.addView(remoteSurfaceView);
                chatRoomEngine.getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, 1, remoteUid));
                remoteSurfaceView.setTag(remoteUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops NotificationService, which onStop starts while the app is in the background.
        stopFloatingService();
    }

    private void stopFloatingService() {
        // Stops NotificationService; it does not touch the floating-view service, which
        // unbindFloatService handles.
        stopService(new Intent(this, NotificationService.class));
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: the connection is nulled after unbinding, so minimizeToFloatWindow cannot
        // bind again. The global in-call flag is cleared so new calls can start. The screen
        // monitor and engine are released before RtcEngine.destroy, and the surface views are
        // removed last.
        presenter.cancelTimer();
        floatPosition = null;
        if (screenListenerRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        super.onDestroy();
        dismissLoading();
        unbindFloatService();
        floatServiceConnection = null;
        stopFloatingService();
        UnreadPrefs.ready = false;
        callEnded = false;
        if (chatRoomEngine != null) {
            chatRoomEngine.stopPlayer();
        }
        if (chatRoomEngine != null) {
            chatRoomEngine.stopVibration();
        }
        releaseProximitySensor();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        releaseResources();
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

    private void releaseResources() {
        // Unregisters the screen monitor and releases the AgoraManager state held for this call.
        if (null != screenStateListener) {
            screenStateListener.unregister();
        }
        if (chatRoomEngine != null) {
            chatRoomEngine.release();
        }
    }

    @OnClick({R.id.img_zoom, R.id.tv_add})
    void onClicked(View view) {
        // img_zoom minimises the call. tv_add hides the balance bar and opens the recharge dialog
        // with the stored tip text, then pays and dismisses when a price and platform are picked.
        switch (view.getId()) {
            case R.id.img_zoom:
                moveToBackground();
                break;
            case R.id.tv_add:
                llBalanceLessContainer.setVisibility(View.GONE);
                AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), balanceText, false);
                rechargeDialog.setRechargeListener((price, platform) -> {
                    RechargePayHelper.payRecharge(getContext(), platform, price, null);
                    rechargeDialog.dismiss();
                });
                rechargeDialog.show();
                break;
        }
    }

    /**
     * 是否有 悬浮窗权限
     */
    private void moveToBackground() {
        // Settings.canDrawOverlays exists from API 23, so API 22 and lower minimise without a
        // check; newer versions without the permission get the request dialog instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            minimizeToFloatWindow();// 低版本直接最小化
        } else if (!Settings.canDrawOverlays(
                this)) {// 没有悬浮窗权限
            showOverlayPermissionDialog();
        } else {
            minimizeToFloatWindow();// 已有权限
        }
    }

    /**
     * 弹窗提示:请求授予悬浮窗权限
     */
    private void showOverlayPermissionDialog() {
        // Confirm opens the overlay-permission page for this package, and cancel does nothing,
        // leaving the call on screen.
        CommonDialog dialog = CommonDialog.newBuilder(this)
                .setIconRes(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setSubTitle("在设置-应用-心理芝士-权限中开启悬浮窗权限，以正常使用心理芝士功能")
                .setCancelText("取消")
                .setConfirmText("开启")
                .build();
        dialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_OVERLAY);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    public void minimizeToFloatWindow() {
        //切换到后台
        moveTaskToBack(true);
        if (floatServiceConnection != null) {
            Intent bindIntent = new Intent(this, PourAgoraFloatingViewService.class);
            bindService(bindIntent, floatServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindFloatService() {
        // Unbinds only after a connection was made, since unbinding a connection that was never
        // bound throws.
        if (floatServiceBound && floatServiceConnection != null) {
            unbindService(floatServiceConnection);
            floatServiceBound = false;
        }
    }

    ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Gives the service the media type, remote uid, shared engine, elapsed seconds and
            // last floating position, then marks it bound. onServiceDisconnected leaves the bound
            // flag as it is.
            floatServiceBinder = (PourAgoraFloatingViewService.FloatingViewBinder) binder;
            floatServiceBinder.getService();
            floatServiceBinder.startCall(roomConfig.isVideo(),
                    remoteUid,
                    chatRoomEngine,
                    durationSeconds,
                    floatPosition);
            floatServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        // agora_close_float unbinds the window, and agora_close_process hangs up with the
        // system_kick tag. agora_position_change stores positions after the first event: the first
        // arrives with index 0 and is skipped, and the second, with index 1, is kept.
        switch (event.tag) {
            case "agora_close_float":
                unbindFloatService();
                break;
            case "agora_close_process":
                hangupRequested = true;
                hangupPhone("hangupPhone----->system_kick");
                break;
            case "agora_position_change":
                if (index > 0) {
                    floatPosition = (AgoraFloatPositionBean) event.body;
                }
                index++;
                break;
        }
    }

    /**
     * Left empty so the back key cannot leave the call; the user must hang up or minimise.
     */
    @Override
    public void onBackPressed() {
    }
}
