/*
 * Runs one audio or video call screen, using Tencent TRTC for media through a CallManager
 * singleton and the Tencent IM SDK for signalling. A caller or callee arrives with a
 * ChatRoomConfig, for example through start(). initData2 reads the config, sets up the call
 * manager, listens for IM messages, asks for microphone and camera permissions and hands the room
 * to CallPresenter2. Call callbacks, presenter callbacks, action-button clicks and incoming custom
 * IM commands then switch the room mode, the views and the audio. Leaving the screen mid-call
 * binds a floating-window service, and the exiting flag tells onStop whether that should happen.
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
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.chat.IntentQueue;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.ScreenStateMonitor;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.TencentChatRoom;
import com.quanevan.cheese.module.chat.agora.CallManager;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.chat.contract.AudioChatContract;
import com.quanevan.cheese.module.chat.floatChat.service.ChatRoomTRTCFloatingViewService;
import com.quanevan.cheese.module.chat.presenter.CallPresenter2;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButton;
import com.quanevan.cheese.module.chat.widget.AgoraRoomActionButtonContainer;
import com.quanevan.cheese.module.heart.helper.HeartSDKErrorUtil;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.ui.jpushreceiver.NotificationService;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AppForegroundTracker;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.PhoneStateHelper;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.utils.ScreenUtils;
import com.quanevan.cheese.utils.SystemBarUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

/**
 * Acts as presenter view, call listener and action-button listener at once, so all three sources
 * of events change the same fields and views; chatRoomConfig must be set before any of them fire,
 * since most handlers read it without a null check.
 */
@SuppressLint("NonConstantResourceId")
public class ChatRoomTRTCActivity extends MVPActivity <CallPresenter2>
        implements AudioChatContract.View2, CallManager.CallListener,
        AgoraRoomActionButton.ActionClickListener {

    public static final String TAG = "AgoraChatRoomActivity2";
    public static final String EXTRA_DATA="data";
    /**
     * Request code passed to startActivityForResult when the overlay settings screen is opened.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 100;

    @BindView(R.id.avatar)
    CircleImageView otherAvatar;
    @BindView(R.id.img_zoom)
    ImageView imgZoom;
    @BindView(R.id.nickname)
    AppCompatTextView nickname;
    @BindView(R.id.room_tip)
    AppCompatTextView roomTip;
    @BindView(R.id.room_action_btn_container)
    AgoraRoomActionButtonContainer roomActionBtnContainer;
    @BindView(R.id.tv_no_response)
    TextView tvNoResponse;

    @BindView(R.id.local_video_view_container)
    TXCloudVideoView mLocalView;

    @BindView(R.id.bg_container)
    AppCompatImageView bgImage;
    @BindView(R.id.tv_timer)
    AppCompatTextView tvTimer;

    @BindView(R.id.rl_video_container)
    RelativeLayout llVideoContainer;
    @BindView(R.id.remote_video_view_container)
    TXCloudVideoView mRemoteView;

    private CallManager trtcManager;
    private TRTCCloud trtcCloud;

    private ChatRoomConfig chatRoomConfig;

    /**
     * Last call duration in milliseconds reported by the presenter; it is handed to the floating
     * service's attachCall when the service binds.
     */
    private long callDuration;
    /**
     * Set once the call is being ended on purpose (finishCall, the hang-up button or the close
     * event), so onStop neither starts the notification service nor moves the call to the floating
     * window.
     */
    private boolean exiting;
    private ScreenStateMonitor homeKeyWatcher;
    /**
     * True after a denied permission request; onRestart uses it to ask again with type 2 when the
     * user returns, for example from the app settings screen.
     */
    private boolean permissionDenied;

    /**
     * Guards the unregister in onDestroy; it is only set after a config was read.
     */
    private boolean phoneStateRegistered = false;
    private ChatRoomTRTCFloatingViewService.TRTCServiceBinder floatingBinder;
    /**
     * True only after attachCall ran on a connected binder; unbindFloatingService relies on it
     * because unbinding a connection that is not bound throws an IllegalArgumentException.
     */
    private boolean serviceBound = false;
    /**
     * Latest float-window position from the agora_position_change event, passed to the service on
     * the next bind.
     */
    private AgoraFloatPositionBean floatPosition;
    /**
     * Set in onCallTimeout; the phone-state receiver uses it to choose between ending a running
     * call and abandoning one still ringing, and onResume refreshes the remote view only once it
     * is true.
     */
    private boolean callStarted = false;

    // Kept as a field so the same instance can be removed again in onDestroy
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            onNewMessages(msg);
        }
    };


    /**
     * Reacts only to the user answering a regular phone call; every other phone-state callback is
     * left empty.
     */
    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {

        // Drops this call when a phone call is answered: a started call is ended through the
        // presenter, otherwise a caller sends the hang-up custom message and a callee requests the
        // user profile. Returns early if the presenter is already gone.
        private void disconnect() {
            if (presenter == null) {
                return;
            }
            if (callStarted) {
                presenter.endCall();
            } else {
                if (chatRoomConfig.isMaster()) {
                    presenter.sendCustomMessage("挂断状态-->phoneStateChangedReceiver");
                } else {
                    presenter.requestUserProfile();
                }
            }
        }

        @Override
        public void onIncomingCallEnded(Context context, String number, long start, long end) {

        }

        @Override
        public void onOutgoingCallEnded(Context context, String number, long start, long end) {

        }

        @Override
        public void onMissedCall(Context context, String number, long start) {

        }

        @Override
        public void onIncomingCallReceived(Context context, String number, long start) {

        }

        @Override
        public void onOutgoingCallStarted(Context context, String number, long start) {

        }

        @Override
        public void onIncomingCallAnswered(Context context, String number, long start) {
            disconnect();
        }
    };

    /**
     * Opens the screen on the callee side, with the remote user as master and the logged-in user
     * as receiver. Does nothing while UnreadPrefs.sFlagReady is set, which initData2 sets and
     * onDestroy clears, or when no user is logged in.
     */
    public static void start(Context context, String receiverId, String receiverImAccount, String channelName, boolean isVideo, boolean isCustomer) {
        if (UnreadPrefs.sFlagReady) return;
        if (!App.isLogin()) return;
        Intent intent = new Intent(context, ChatRoomTRTCActivity.class);
        ChatRoomConfig chatRoomConfig = new ChatRoomConfig();
        chatRoomConfig.setMaster(false);
        chatRoomConfig.setMasterUserId(receiverId);
        // Without an IM account, the master's account is derived from md5Id of the numeric id, so
        // receiverId must then parse as a long: "42" works, while "abc" makes Long.parseLong throw
        // NumberFormatException.
        chatRoomConfig.setMasterImAccount(receiverImAccount != null ? receiverImAccount : ChatHelper.md5Id(Long.parseLong(receiverId)));
        chatRoomConfig.setChannelName(channelName);
        chatRoomConfig.setCustomer(isCustomer);
        chatRoomConfig.setReceiverUserId(App.user.getId() + "");
        chatRoomConfig.setReceiverImAccount(App.user.getImAccount());
        chatRoomConfig.setVideo(isVideo);
        intent.putExtra(ChatRoomTRTCActivity.EXTRA_DATA, chatRoomConfig);
        // Starting an activity from a non-Activity context, such as a service or the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        PhoneStateHelper.register(this, phoneStateReceiver);
        // Clears every notification this app has posted before the call screen takes over.
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mManager != null) {
            mManager.cancelAll();
        }

        // Marks a call screen as open, so start() ignores further launches until onDestroy clears
        // the flag.
        UnreadPrefs.sFlagReady = true;

        roomActionBtnContainer.setOnActionButtonClickListener(this);

        // When the screen turns on again, the notification service is stopped; the other screen
        // events are ignored.
        homeKeyWatcher = new ScreenStateMonitor(this);
        homeKeyWatcher.setOnScreenStateListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                stopFloatingService();
            }

            @Override
            public void onUserPresent() {

            }

            @Override
            public void onScreenOff() {

            }
        });

        // Without a config there is no call to run, so the activity closes before any TRTC or IM
        // setup.
        chatRoomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        if (chatRoomConfig == null) {
            close();
            return;
        }
        // Only audio calls show the zoom button at first; onRemoteUserEnter shows it for video
        // calls too.
        imgZoom.setVisibility(chatRoomConfig.isVideo() ? View.GONE : View.VISIBLE);

        // initTrtc must come after the config is read, since it uses the video flag and the
        // channel name; checkPermissionsThen(1) schedules the presenter's timeout runnable once
        // permissions are granted.
        initTrtc();
        addMessageListener();
        checkPermissionsThen(1);
        phoneStateRegistered = true;
        presenter.setNickName(App.user.getNickname());
        presenter.joinRoom(chatRoomConfig);
    }

    private void addMessageListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
    }

    /**
     * Configures the shared CallManager with this activity as listener and with the channel name,
     * then keeps its TRTCCloud for direct view and audio-route calls.
     */
    private void initTrtc() {
        trtcManager = CallManager.getInstance();
        trtcManager.setCallListener(this);
        trtcManager.setVideo(chatRoomConfig.isVideo());
        trtcManager.initialize(this, chatRoomConfig.getChannelName());
        trtcCloud = trtcManager.getTRTCCloud();
    }

    /**
     * Moves the UI into the in-call state once the other side is in the room: it shows the timer,
     * starts the presenter's call, silences ringtone and vibration and switches room modes.
     * setMicrophoneMuted receives the video flag, so the microphone is muted for video calls and
     * unmuted for audio calls.
     */
    private void showConnectingState() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);

        if (chatRoomConfig.isVideo()) {
            ImageLoader.with(this).clear(bgImage);
            bgImage.setImageResource(R.drawable.bg_chat_room);
        }

        presenter.joinChannel();

        tvTimer.setVisibility(View.VISIBLE);

        presenter.startCall();

        trtcManager.stopRingtone();
        trtcManager.stopVibration();

        if (chatRoomConfig.isVideo()) {
            bgImage.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            roomTip.setVisibility(View.GONE);
            otherAvatar.setVisibility(View.GONE);
            roomActionBtnContainer.setRoomMode(6);
        } else {
            roomTip.setText("正在通话");
            roomActionBtnContainer.setRoomMode(5);
            roomActionBtnContainer.getButton(2).setMode(7);
        }
        if (trtcManager != null) {
            trtcManager.setMicrophoneMuted(chatRoomConfig.isVideo());
        }
    }

    /**
     * Maps the accepted callback to stopAudioPlayback, which plays the calling tone unless the
     * activity is finishing.
     */
    @Override
    public void onCallAccepted() {
        stopAudioPlayback();
    }

    /**
     * Fills the waiting screen from the remote profile; each of the four caller/callee and
     * audio/video combinations picks its own room mode (1 to 4), and only the callee side shows
     * the incoming-call tip and wakes the screen.
     */
    @Override
    public void showUserProfile(TIMUserProfile timUserProfile) {
        nickname.setText(timUserProfile.getNickName());
        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(2);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(timUserProfile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
                bgImage.setVisibility(View.GONE);
            } else {
                roomActionBtnContainer.setRoomMode(1);
                otherAvatar.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(timUserProfile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }
        } else {
            if (chatRoomConfig.isVideo()) {
                roomActionBtnContainer.setRoomMode(4);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起视频");
                ImageLoader.with(this).load(timUserProfile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
                // Darkens the background for an incoming video call with a translucent black
                // filter drawn over the image.
                bgImage.setColorFilter(new PorterDuffColorFilter(0x30000000, PorterDuff.Mode.SRC_ATOP));
            } else {
                roomActionBtnContainer.setRoomMode(3);
                otherAvatar.setVisibility(View.VISIBLE);
                roomTip.setText("对方正在向您发起语音");
                ImageLoader.with(this).load(timUserProfile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            }
            ScreenUtils.wakeUpScreen(true);
        }
    }

    /**
     * Only the caller side changes views here: the nickname falls back to the master IM account
     * and the avatar to the placeholder, hidden for video and shown for audio.
     */
    @Override
    public void onCallRejected() {
        nickname.setText(chatRoomConfig.getMasterImAccount());
        if (chatRoomConfig.isMaster()) {
            if (chatRoomConfig.isVideo()) {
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

    /**
     * Only codes 30 and 60 change the UI: 30 shows a lasting text tip and 60 a toast; any other
     * code is ignored.
     */
    @Override
    public void showCallStatus(int errorCode) {
        if (errorCode == 30) {
            tvNoResponse.setVisibility(View.VISIBLE);
            tvNoResponse.setText("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (errorCode == 60) {
            showToast("对方无应答");
        }
    }

    /**
     * Ignores the id and only toasts that the call was hung up.
     */
    @Override
    public void showCustomerId(long customerId) {
        showToast("已挂断");
    }

    @Override
    public void showNetworkTip(String msg) {
        showToast(msg);
    }

    /**
     * Receives the running duration in milliseconds. The floating timer is started only while
     * duration / 1000 is 1 or 2, that is from 1000 to 2999 ms: 1500 gives 1 and starts it, while
     * 3200 gives 3 and does not.
     */
    @Override
    public void showReceiverId(long duration) {
        callDuration = duration;
        tvTimer.setText(TimeFormatUtils.formatClock(duration));

        if (floatingBinder != null) {
            long durationSecond = duration / 1000;
            if (durationSecond ==1 || durationSecond == 2) {
                floatingBinder.startVoiceTimer(duration);
            }
        }
    }

    /**
     * Handles every IM message received while the screen is open. Text messages that look like a
     * phone number are dropped; custom messages carry JSON decoded into TencentChatRoom and end
     * the call only when their channel id, turned into a string, equals this channel name.
     */
    public void onNewMessages(V2TIMMessage message) {
        if (message == null) return;

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            if (PhoneUtils.isPhoneNumber(message.getTextElem().getText())) {
                return;
            }
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (EmptyUtils.isNull(message.getCustomElem().getData())) {
                return;
            }
            byte[] customData = message.getCustomElem().getData();
            try {
                // The bytes are decoded with the platform default charset; malformed JSON is
                // caught below and only logged, and the call keeps running.
                TencentChatRoom chatRoom = new Gson().fromJson(new String(customData), TencentChatRoom.class);
                if (chatRoom != null) {
                    // Which side reacts depends on the role: a callee ends on command 1 or 11 with
                    // the cancel toast, a caller ends on 2 or 12 with the refusal toast, and
                    // either side ends silently on 3 or 13. For example, a caller that receives
                    // command 1 for this channel ignores it.
                    if (!chatRoomConfig.isMaster() && (chatRoom.getCmd() == 1 || chatRoom.getCmd() == 11) &&
                            TextUtils.equals(chatRoom.getChannelId() + "", chatRoomConfig.getChannelName())) {
                        showToast("对方已取消通话");
                        finishCall();
                    } else if (chatRoomConfig.isMaster() && (chatRoom.getCmd() == 2 || chatRoom.getCmd() == 12) &&
                            TextUtils.equals(chatRoom.getChannelId() + "", chatRoomConfig.getChannelName())) {
                        showToast("对方拒绝了通话");
                        finishCall();
                    } else if ((chatRoom.getCmd() == 3 || chatRoom.getCmd() == 13) &&
                            TextUtils.equals(chatRoom.getChannelId() + "", chatRoomConfig.getChannelName())) {
                        finishCall();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets exiting before finish() so onStop does not reopen the call as a floating window, and
     * sends the channel's IM message whenever a channel name exists.
     */
    private void finishCall() {
        exiting = true;
        if (chatRoomConfig != null && chatRoomConfig.getChannelName() != null) {
            presenter.sendImMessage(chatRoomConfig.getChannelName());
        }
        finish();
    }

    /**
     * On returning to the activity, the permission check runs again if it was denied, and the
     * floating window binding is dropped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (permissionDenied) {
            checkPermissionsThen(2);
        }
        unbindFloatingService();
    }

    @Override
    public void showCloudCredential(QCloudCredentialBean cloudCredential) {


    }
    /**
     * The id is compared with this user's own IM account, so only another user's entry starts the
     * in-call state; the zoom button is shown in every case.
     */
    @Override
    public void onRemoteUserEnter(String s) {
        if (!s.equals(App.user.getImAccount())) {
            showConnectingState();
        }
        imgZoom.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the message only for errors that HeartSDKErrorUtil classes as self-close errors; all
     * others are ignored.
     */
    @Override
    public void onCallError(int error, String message) {
        if (HeartSDKErrorUtil.isSelfCloseError(error)) {
            showToast(message);
        }
    }

    @Override
    public void onRemoteUserExit(String s) {

    }

    @Override
    public void onUserAudioChanged(String s, boolean b) {

    }

    @Override
    public void onUserStatusChanged(String s, int i) {

    }

    /**
     * Marks the call as started and brings up the in-call UI with the microphone on. For video,
     * the encoder is configured before local capture starts, and the video container is shown
     * last.
     */
    @Override
    public void onCallTimeout() {
        presenter.requestChannelInfo(chatRoomConfig.getChannelName());

        callStarted = true;
        trtcManager.setMicrophoneMuted(false);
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
        }

        if (chatRoomConfig.isVideo()) {
            trtcManager.configureVideoEncoder();
            startLocalVideo();
            llVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The remote stream is looked up by the master IM account and drawn into mRemoteView; audio
     * calls skip it.
     */
    private void startRemoteVideo() {
        if (chatRoomConfig.isVideo()) {
            trtcCloud.startRemoteView(chatRoomConfig.getMasterImAccount(),mRemoteView);
        }
    }

    /**
     * The true argument selects the front camera for the preview; startRemoteVideo is called
     * afterwards for both call types but returns at once for audio.
     */
    private void startLocalVideo() {
        if (chatRoomConfig.isVideo()) {
            trtcCloud.startLocalPreview(true,mLocalView);
            trtcCloud.startLocalAudio();
        }
        startRemoteVideo();
    }

    /**
     * type 1 is the first check from initData2 and type 2 the re-check from onRestart. Video calls
     * ask for camera and microphone, audio calls only for the microphone, and the subscriber
     * receives one Boolean for the request.
     */
    @SuppressLint("CheckResult")
    private void checkPermissionsThen(final int type) {
        if (chatRoomConfig == null) return;
        PermissionManager pm = PermissionManager.get(this);
        (chatRoomConfig.isVideo()
                ? pm.requestAll(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                : pm.requestAll(Manifest.permission.RECORD_AUDIO)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                onPermissionResult(aBoolean);
            }

            public void onPermissionResult(Boolean granted) {
                if (!granted) {
                    permissionDenied = true;
                    // On denial, a dialog that cannot be cancelled offers the settings screen;
                    // returning from it triggers onRestart, which checks again because
                    // permissionDenied is still true.
                    PermissionRequireDialog dialog = new PermissionRequireDialog(ChatRoomTRTCActivity.this, "权限申请",
                            ChatRoomTRTCActivity.this.chatRoomConfig.isVideo() ?
                                    "在设置-应用-示例应用-权限中开启麦克风、相机权限，以正常使用语音、视频、直播功能"
                                    : "在设置-应用-示例应用-权限中开启麦克风权限，以正常使用语音、直播功能"
                    );
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setListener(new PermissionRequireDialog.ActionListener() {
                        @Override
                        public void onCancel() {
                            // Dismissing the dialog without granting still sets up the room on a
                            // re-check, so the call goes on without the permission.
                            permissionDenied = false;
                            if (type == 2) {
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
                    permissionDenied = false;
                    if (type == 1) {
                        // On the first grant, the presenter's timeout is scheduled; when it fires,
                        // its runnable sends the hang-up custom message and then the channel's IM
                        // message.
                        stopAudioPlayback();
                        presenter.scheduleTimeout(new Runnable() {
                            @Override
                            public void run() {
                                presenter.sendCustomMessage("挂断状态-->接收者无响应 自动离开");
                                presenter.sendImMessage(chatRoomConfig.getChannelName());
                            }
                        });
                    } else if (type == 2) {
                        presenter.setupRoom(chatRoomConfig);
                    }

                }
            }
        });
    }

    /**
     * Skips the tone once finish() has been called, so a late callback cannot start it on a
     * closing screen.
     */
    private void stopAudioPlayback() {
        if (isFinishing()) return;
        if (trtcManager != null) {
            trtcManager.playCallingTone();
        }
    }

    /**
     * A caller first tells the other side it cancelled; the call is finished only when a channel
     * name exists.
     */
    @Override
    public void onCancel(AgoraRoomActionButton button) {
        if (chatRoomConfig.isMaster()) {
            presenter.sendCustomMessage("挂断状态-->主动取消");
        }
        if (chatRoomConfig.getChannelName() != null) {
            finishCall();
        }
    }

    @Override
    public void onHangup(AgoraRoomActionButton button) {
        exiting = true;
        hangUp();
    }

    /**
     * Shared by the hang-up button and the agora_close_process event. In hands-free mode the call
     * is ended and announced; otherwise a callee silences the ring and requests the profile. The
     * screen then finishes through finishCall whenever a channel name is set.
     */
    private void hangUp() {
        presenter.joinChannel();
        if (roomActionBtnContainer.isHandsFreeMode()) {
            presenter.endCall();
            showToast("通话已结束");
        } else {
            if (!chatRoomConfig.isMaster()) {
                trtcManager.stopRingtone();
                trtcManager.stopVibration();
                presenter.requestUserProfile();
            }
        }
        if (chatRoomConfig.getChannelName() != null) {
            finishCall();
        }
    }

    /**
     * Joins the TRTC room for both roles; only the callee also stops ringing, shows the connecting
     * state and asks the presenter for cloud credentials.
     */
    @Override
    public void onAnswer(AgoraRoomActionButton button) {
        presenter.joinChannel();
        trtcManager.joinRoom();
        if (!chatRoomConfig.isMaster()) {
            trtcManager.stopRingtone();
            trtcManager.stopVibration();
            roomTip.setText("正在连接中...");
            roomActionBtnContainer.setRoomMode(7);

            if (chatRoomConfig.isVideo()) {
                ImageLoader.with(this).clear(bgImage);
                bgImage.setImageResource(R.drawable.bg_chat_room);
            }

            presenter.requestCloudCredential();
        }
    }

    /**
     * Button mode and microphone state stay paired: unmute shows mode 4 and mute shows mode 5.
     */
    @Override
    public void onUnmute(AgoraRoomActionButton button) {
        button.setMode(4);
        if (trtcManager != null) {
            trtcManager.setMicrophoneMuted(false);
        }
    }

    @Override
    public void onMute(AgoraRoomActionButton button) {
        button.setMode(5);
        if (trtcManager != null) {
            trtcManager.setMicrophoneMuted(true);
        }
    }

    /**
     * With a wired headset plugged in, only the microphone is unmuted and the button keeps its
     * mode; otherwise audio is routed to the speaker and the button switches to mode 6.
     */
    @Override
    public void onSpeakerOff(AgoraRoomActionButton button) {
        AudioManager audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));

        if (audioManager != null) {
            if (audioManager.isWiredHeadsetOn()) {
                trtcManager.setMicrophoneMuted(false);
            } else {
                if (trtcCloud != null) {
                    trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
                }
                button.setMode(6);
            }
        }
    }

    /**
     * Routes audio to the earpiece and sets the button to mode 7, the same mode
     * showConnectingState and onCallTimeout give button 2 in audio calls.
     */
    @Override
    public void onSpeakerOn(AgoraRoomActionButton button) {
        button.setMode(7);
        if (trtcCloud != null) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * Both camera buttons do the same thing.
     */
    @Override
    public void onSwitchCameraAlt(AgoraRoomActionButton button) {
        if (trtcManager != null) {
            trtcManager.switchCamera();
        }
    }

    @Override
    public void onSwitchCamera(AgoraRoomActionButton button) {
        if (trtcManager != null) {
            trtcManager.switchCamera();
        }
    }

    @OnClick(R.id.img_zoom)
    void onClicked() {
        moveToBackground();
    }

    /**
     * Overlay permission is a runtime setting only from API 23, and Settings.canDrawOverlays does
     * not exist below it, so API 22 and older bind straight away.
     */
    private void moveToBackground() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            bindFloatingService();
            return;
        }

        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            bindFloatingService();
        }
    }

    /**
     * Confirming opens the system overlay settings screen for this package; cancelling only closes
     * the dialog, and the call stays on screen.
     */
    private void showOverlayPermissionDialog() {
        final CommonDialog overlayDialog = CommonDialog.newBuilder(this)
                .setIconRes(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setSubTitle("在设置-应用-示例应用-权限中开启悬浮窗权限，以正常使用示例应用功能")
                .setCancelText("取消")
                .setConfirmText("开启")
                .build();
        overlayDialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                overlayDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
                overlayDialog.dismiss();
            }
        });
        overlayDialog.show();
    }

    /**
     * On connect, the service receives the call's video flag, master account, manager, elapsed
     * duration and saved position; the binding counts as bound only when a config exists.
     */
    ServiceConnection floatingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatingBinder = (ChatRoomTRTCFloatingViewService.TRTCServiceBinder) service;
            floatingBinder.getService();
            if (chatRoomConfig != null) {
                floatingBinder.attachCall(chatRoomConfig.isVideo(), chatRoomConfig.getMasterImAccount(), trtcManager, callDuration,floatPosition);
                serviceBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Sends the task to the background first, then binds; BIND_AUTO_CREATE creates the service if
     * it is not running. The null check covers calls after onDestroy cleared the connection.
     */
    public void bindFloatingService() {
        moveTaskToBack(true);
        if (floatingConnection != null) {
            Intent it = new Intent(this, ChatRoomTRTCFloatingViewService.class);
            bindService(it, floatingConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindFloatingService() {
        if (serviceBound && floatingConnection != null) {
            unbindService(floatingConnection);
            serviceBound = false;
        }
    }

    /**
     * Once a call has started, a video call's remote view is stopped and started again into
     * mRemoteView when the screen returns; any exception becomes a toast instead of a crash.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (chatRoomConfig.isVideo() && trtcCloud != null && chatRoomConfig.getMasterImAccount() != null && callStarted) {
                trtcCloud.stopRemoteView(chatRoomConfig.getMasterImAccount());
                trtcCloud.startRemoteView(chatRoomConfig.getMasterImAccount(), mRemoteView);
            }
        } catch (Exception e) {
            showToast(e.toString());
        }
        stopFloatingService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The notification service is started only when the whole app has gone to the background
        // and the call is not being ended.
        if (!AppForegroundTracker.getInstance().isForeground() && !exiting) {
            NotificationService.start(this);
        }
        // Leaving the screen during a call switches to the floating window
        if (!exiting) {
            moveToBackground();
        }
    }

    /**
     * Stops NotificationService; onScreenOn, onResume and onDestroy all call this.
     */
    private void stopFloatingService() {
        Intent i = new Intent(this, NotificationService.class);
        stopService(i);
    }

    /**
     * Teardown order matters: the binding is released before the connection is cleared, the launch
     * flag is reset so start() works again, and the same listener instance is removed from the IM
     * manager. TRTC stops both views, leaves the room and drops its listener before the manager is
     * released.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        unbindFloatingService();
        floatingConnection = null;
        stopFloatingService();
        UnreadPrefs.sFlagReady = false;
        callStarted = false;

        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);

        if (phoneStateRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        if (null != homeKeyWatcher) {
            homeKeyWatcher.unregister();
        }

        floatPosition=null;

        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopRemoteView(this.chatRoomConfig.getMasterImAccount());
            trtcCloud.exitRoom();
            if (trtcCloud != null) {
                trtcCloud.setListener(null);
            }
            trtcCloud = null;
        }
        if (trtcManager != null) {
            trtcManager.clearCallback();
            trtcManager.release();
            trtcManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_trtc;
    }

    // Back is ignored while the call screen is shown
    @Override
    public void onBackPressed() {

    }

    /**
     * Closes without a transition animation, then lets IntentQueue start the next queued activity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        IntentQueue.getInstance().startNextActivity();
    }

    /**
     * Handles float-window events: a new position is stored for the next bind, a close drops the
     * binding, and a process close hangs up the same way the hang-up button does.
     */
    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            case "agora_position_change":
                floatPosition = (AgoraFloatPositionBean) event.body;
                break;
            case "agora_close_float":
                unbindFloatingService();
                break;
            case "agora_close_process":
                exiting = true;
                hangUp();
                break;
        }
    }
}
