/*
 * Runs one side of a one-to-one voice call, from the ringing and waiting screen through the
 * connected call to teardown. launch() builds a caller ChatRoomConfig, and initData2 reads it and
 * asks for the microphone permission. Presenter callbacks then drive the call: onAgoraConfig
 * starts the CallManager singleton and dials, onRemoteUserEnter switches to the in-call layout,
 * and custom IM messages or hangup paths close the page through leaveChannelAndFinish or
 * hangupPhone. While the call is live, onStop shrinks the page into a floating window served by a
 * bound service. The shared flags userHangedUp, hangupHandled and UnreadPrefs.sFlagReady gate
 * minimizing, teardown and a second launch.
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
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.chat.IntentQueue;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.ScreenStateMonitor;
import com.quanevan.cheese.module.bean.TencentChatRoom;
import com.quanevan.cheese.module.chat.agora.CallManager;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.AgoraFloatPositionBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.chat.floatChat.service.PourTRTCFloatingViewService;
import com.quanevan.cheese.module.chat.widget.PourOutRoomActionButton;
import com.quanevan.cheese.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.cheese.module.heart.helper.HeartSDKErrorUtil;
import com.quanevan.cheese.module.pour.contract.PourRoomContract;
import com.quanevan.cheese.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.cheese.module.pour.presenter.PourCallPresenterImpl;
import com.quanevan.cheese.ui.dialog.CommonDialog;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.ui.jpushreceiver.NotificationService;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AppForegroundTracker;
import com.quanevan.cheese.utils.EmptyUtils;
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
import com.tencent.trtc.TRTCCloudDef;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

/**
 * 倾吐 呼叫后进入的通话双向等待界面
 */
@SuppressLint("NonConstantResourceId")
public class PourChatRoomTRTCActivity extends MVPActivity<PourCallPresenterImpl> implements CallManager.CallListener, PourOutRoomActionButton.ActionClickListener, PourRoomContract.View2 {

    public static final String TAG = "PourChatRoomTencentActivity";
    /**
     * Intent key under which launch() stores the ChatRoomConfig parcel and from which initData2
     * reads it back.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Request code passed with the system overlay-permission settings screen opened from
     * showOverlayPermissionDialog.
     */
    private static final int OVERLAY_REQUEST_CODE = 100;

    @BindView(R.id.room_action_btn_container)
    PourRoomActionButtonContainer roomActionBtnContainer;
    @BindView(R.id.room_tip)
    AppCompatTextView roomTip;
    @BindView(R.id.avatar)
    CircleImageView otherAvatar;
    @BindView(R.id.nickname)
    PFMTextView nickname;
    @BindView(R.id.ll_balance_less_container)
    LinearLayout llBalanceLessContainer;
    @BindView(R.id.tv_timer)
    PFMTextView tvTimer;

    /**
     * Stays null until startRtc assigns the CallManager singleton in onAgoraConfig, and is
     * released and reset to null in onDestroy.
     */
    private CallManager rtcManager;
    private ChatRoomConfig chatRoomConfig;
    //网络状态
    private int networkQuality = 0;
    /**
     * Set by showNickName and handed to the recharge dialog when tv_add is clicked; it is null
     * before the low-balance bar has been shown.
     */
    private String balanceLessMessage;
    /**
     * onCancel sets this to 1, and onAgoraConfig dials only while it is still 0, so a cancel that
     * arrives before the room config stops the outgoing call from starting.
     */
    private int hangupState = 0;//是否已挂断，默认没有
    /**
     * Assigned when the floating-window service connects; onRemoteUserEnter uses it to reset the
     * floating timer.
     */
    private PourTRTCFloatingViewService.FloatBinder floatBinder;
    /**
     * Last floating-window position taken from agora_position_change events, with the first event
     * skipped, and passed to the float view on each connect.
     */
    private AgoraFloatPositionBean floatPosition;
    /**
     * Latest call time from showMentorCountdown, passed to the floating view so that it shows the
     * same count as the page.
     */
    private long elapsedSeconds;
    /**
     * Counts position events so that onEventReceived can skip the first one.
     */
    private int positionChangeCount = 0;
    /**
     * Once true, onStop neither starts the notification service nor minimizes to the floating
     * window, so a closing page does not reappear as a float.
     */
    private boolean userHangedUp;
    /**
     * Last index reported by onOnlineStatus, sent as the last argument of every sendCallRequest;
     * it stays 0 until the first status arrives.
     */
    private int callStatusCode;
    /**
     * Set by onCallConnected; after that the phone-state receiver queries room info instead of
     * mentor status or exitRoom. onDestroy resets it.
     */
    private boolean callEnded = false;
    /**
     * True only after onServiceConnected has run; unbindFloatService checks it so that a
     * connection which never connected is not unbound.
     */
    private boolean serviceBound = false;
    /**
     * True while the microphone permission is refused and its dialog is pending; onRestart then
     * asks again with type 2 when the user comes back from settings.
     */
    private boolean permissionDenied;

    /**
     * Created and given its listener in initData2 and unregistered in onDestroy; it stays null if
     * initData2 returned early for a missing config.
     */
    private ScreenStateMonitor screenStateMonitor;
    /**
     * Set in initData2 after the phone receiver is registered. onDestroy unregisters the receiver
     * only when this is true, so a page closed for a missing config skips that step.
     */
    private boolean phoneListenerRegistered = false;

    /**
     * A single instance is added in addMessageListener and removed in onDestroy, and the same
     * reference is needed for removal. It forwards each new IM message to onNewMessages.
     */
    private final V2TIMAdvancedMsgListener messageListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
            super.onRecvNewMessage(v2TIMMessage);
            onNewMessages(v2TIMMessage);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pour_chat_room_tencent;
    }

    @Override
    public void showNetworkTip(String message) {
        showToast(message);
    }

    @Override
    public void onUserProfile(TIMUserProfile timUserProfile) {
        // The caller (master) gets room mode 1; the callee gets mode 3 with the incoming-call tip
        // and a wake-up of the screen.
        nickname.setText(timUserProfile.getNickName());
        if (chatRoomConfig.isMaster()) {
            roomActionBtnContainer.setRoomMode(1);
            otherAvatar.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(timUserProfile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
        } else {
            //被呼叫方亮屏
            roomActionBtnContainer.setRoomMode(3);
            otherAvatar.setVisibility(View.VISIBLE);
            roomTip.setText("对方正在向您发起语音");
            ImageLoader.with(this).load(timUserProfile.getFaceUrl()).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
            ScreenUtils.wakeUpScreen(true);
        }
    }

    @Override
    public void onCallStart() {
        // Skipping the tone on a finishing page keeps a closing screen from starting to ring.
        if (isFinishing()) {
            return;
        }
        if (rtcManager != null) {
            rtcManager.playCallingTone();
        }
    }

    @Override
    public void onRemoteUserEnter(final String userId) {
        // The local user's own entry is ignored; only the other party entering counts as the call
        // being connected.
        if (!userId.equals(App.user.getImAccount())) {
            //对方已进入房间
            rtcManager.stopSpeedTest();
            onCallConnected2();
            //重置悬浮窗计时器的暂停时间
            if (floatBinder != null) {
                floatBinder.setPauseTime(0L);
            }
        }
    }

    /**
     * Switches the page to the in-call state: it shows the timer, stops the ringtone and
     * vibration, posts the two pour events, reports call status 4, requests the mentor call and
     * vibrates once. Tip text and room mode are each set twice, and only the later values remain,
     * "正在通话" and mode 5, with button 2 ending in mode 6.
     */
    private void onCallConnected2() {
        roomTip.setText("正在连接中...");
        roomActionBtnContainer.setRoomMode(7);
        presenter.stopTimer();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startTimer();
        rtcManager.stopRingtone();
        rtcManager.stopVibration();
        roomTip.setText("正在通话");
        roomActionBtnContainer.setRoomMode(5);
        roomActionBtnContainer.getButton(2).setMode(7);
        if (rtcManager != null) {
            rtcManager.setMicrophoneMuted(true);
        }

        EventPoster.post("pour_publish_cancel");
        EventPoster.post("pour_update_coupon");
        // Status codes sent through sendCallRequest in this class: 1 for no answer, 2 for
        // rejected, 3 for cancelled by the caller and 4 for connected, each followed by the last
        // callStatusCode.
        presenter.sendCallRequest(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverUserId(), 4, callStatusCode);
        presenter.requestMentorCall(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverId(), 0);
        rtcManager.vibrate();
        roomActionBtnContainer.getButton(2).setMode(6);
    }

    /**
     * 申请录音权限后继续通话流程
     *
     * @param type 1:拨号，2:加入房间
     */
    @SuppressLint("CheckResult")
    private void checkRecordPermission(final int type) {
        // Without a config there is nothing to dial or join, so no permission is requested.
        if (chatRoomConfig == null) {
            return;
        }
        PermissionManager.get(this)
                .requestAll(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The subscription emits a value that is cast to Boolean, which is true
                        // when every requested permission is granted.
                        handlePermissionResult((Boolean) o);
                    }

                    public void handlePermissionResult(Boolean isAllGranted) {
                        if (isAllGranted) {
                            permissionDenied = false;
                            // Type 1 is the first request from initData2 and shows the dialing tip
                            // before calling presenter.leaveRoom; type 2 comes from onRestart and
                            // joins the room with the current config.
                            if (type == 1) {
                                roomTip.setText("拨号中 ..");
                                presenter.leaveRoom();
                            } else if (type == 2) {
                                presenter.joinChatRoom(chatRoomConfig);
                            }
                        } else {
                            // The dialog cannot be dismissed by back or outside touch, so the user
                            // must pick cancel or settings; the flag lets onRestart ask again
                            // after a visit to settings.
                            permissionDenied = true;
                            PermissionRequireDialog dialog = new PermissionRequireDialog(PourChatRoomTRTCActivity.this,
                                    "权限申请",
                                    "在设置-应用-示例应用-权限中开启麦克风权限，以正常使用语音功能");
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setListener(new PermissionRequireDialog.ActionListener() {
                                @Override
                                public void onCancel() {
                                    // Clearing the flag stops onRestart from asking again. For
                                    // type 2 the join goes on without the microphone, while for
                                    // type 1 nothing further is started here.
                                    permissionDenied = false;
                                    if (type == 2) {
                                        //用户取消设置时通知开始连接
                                        presenter.joinChatRoom(chatRoomConfig);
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

    @Override
    public void onCallEnd() {
        // Shows the caller's IM account as the nickname; only the caller's side also resets the
        // avatar to the placeholder image.
        nickname.setText(chatRoomConfig.getMasterImAccount());
        if (chatRoomConfig.isMaster()) {
            roomActionBtnContainer.setRoomMode(1);
            otherAvatar.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(R.drawable.avatar_rect_placeholder).placeholder(R.drawable.avatar_rect_placeholder).into(otherAvatar);
        }
    }

    @Override
    public void onAgoraConfig(AgoraBean agoraBean) {
        // Order matters here: startRtc creates rtcManager, token and channel are stored in the
        // config, and only then is the call started, so rtcManager is set before startCall runs.
        roomTip.setText("正在等待对方接受邀请..");
        startRtc(agoraBean);
        chatRoomConfig.setToken(agoraBean.getToken());
        chatRoomConfig.setChannelId(agoraBean.getChannelName());
        if (hangupState == 0) {
            if (rtcManager != null) {
                rtcManager.startCall(chatRoomConfig.getReceiverId(), 20);
            }
        }
    }

    @Override
    public void onCallError(int errorCode, String message) {
        // Only errors that HeartSDKErrorUtil classes as self-close errors are shown to the user;
        // all other codes are dropped silently.
        if (HeartSDKErrorUtil.isSelfCloseError(errorCode)) {
            showToast(message);
        }
    }

    /**
     * index = 30 提示对方手机可能不在身边，index = 60 提示对方无应答
     */
    @Override
    public void onOnlineStatus(int index) {
        // The index is stored before the checks, so every status, not only 30 and 60, goes into
        // later requests; for example index 60 shows "对方无应答" and sends status 1 with
        // callStatusCode 60.
        this.callStatusCode = index;
        if (index == 30) {
            showCenterToast("对方手机可能不在身边，建议稍后再次尝试");
        }
        if (index == 60) {
            showToast("对方无应答");
            presenter.sendCallRequest(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverUserId(), 1, callStatusCode);
        }
    }


    @Override
    public void showCountdown(long gap) {
        showToast("已挂断");
    }

    @Override
    public void showNickName(String message) {
        // Reveals the low-balance bar and keeps the message for the recharge dialog that opens
        // from tv_add.
        llBalanceLessContainer.setVisibility(View.VISIBLE);
        balanceLessMessage = message;
    }

    @Override
    public void onImLogin() {
        hangupPhone("hangupPhone----->moneyEmpty");
    }

    @Override
    public void onUserStatusChanged(String userId, int status) {

    }

    @Override
    public void onPhoneStatus(int qualityInt) {
        // A tone plays only when the reported value differs from the last one; repeated reports of
        // the same value are ignored.
        if (networkQuality != qualityInt) {
            networkQuality = qualityInt;
            if (rtcManager != null) {
                rtcManager.playBalanceLessTone();
            }
        }
    }

    @Override
    public void onUserAudioChanged(String userId, boolean available) {

    }

    @Override
    public void onCallConnected() {
        callEnded = true;
        rtcManager.setMicrophoneMuted(true);
        rtcManager.leaveRoom();
        tvTimer.setVisibility(View.VISIBLE);
        presenter.startTimer();
        roomTip.setText("正在通话");
        roomActionBtnContainer.setRoomMode(5);
        roomActionBtnContainer.getButton(2).setMode(7);
    }

    @Override
    public void onCancel(PourOutRoomActionButton button) {

        // Reports status 3 and sets hangupState first, so a room config that arrives later will
        // not start dialing; the caller also queries the mentor status before the page leaves.
        presenter.sendCallRequest(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverUserId(), 3, callStatusCode);
        hangupState = 1;
        if (chatRoomConfig.isMaster()) {
            presenter.queryMentorStatus("挂断状态-->主动取消");
        }
        // With no channel yet the page closes without a room check.
        leaveChannelAndFinish();
    }

    @Override
    public void onHangup(PourOutRoomActionButton button) {
        // Set before hanging up so that the onStop caused by finishing does not minimize the page
        // into a float.
        userHangedUp = true;
        hangupPhone("hangupPhone----->onHangupActionClick");
    }

    private boolean hangupHandled = false;

    /**
     * The tag reaches only queryRoomInfo. In hands-free (in-call) mode it shows a toast, queries
     * room info and reports status 1; a callee who is not yet in the call stops ringing and
     * vibration and exits the room; a caller who is not in the call only has the timer stopped.
     */
    public void hangupPhone(String tag) {
        // Only the first call runs the teardown. Hangup can arrive from the button, a system kick
        // or an empty balance, and each must not report or exit the room twice. finish() below
        // runs on later calls, and on the first call when no channel is set.
        if (!hangupHandled) {
            hangupHandled = true;
            presenter.stopTimer();
            if (roomActionBtnContainer.isHandsFreeMode()) {
                showToast("通话已结束");
                presenter.queryRoomInfo(tag);
                presenter.reportPourStatus(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverId(), 1);
            } else if (!chatRoomConfig.isMaster()) {
                rtcManager.stopRingtone();
                rtcManager.stopVibration();
                presenter.exitRoom();
            }
            // With a channel name, finishing waits for the room check in leaveChannelAndFinish,
            // and the return skips the direct finish below.
            if (chatRoomConfig.getChannelName() != null) {
                leaveChannelAndFinish();
                return;
            }
        }
        finish();
    }

    @Override
    public void onAnswer(PourOutRoomActionButton button) {

    }

    @Override
    public void onUnmute(PourOutRoomActionButton button) {
        if (rtcManager != null) {
            rtcManager.leaveRoom();
        }
        button.setMode(4);
    }

    @Override
    public void onMute(PourOutRoomActionButton button) {
        if (rtcManager != null) {
            rtcManager.stopRoomTimer();
        }
        button.setMode(5);
    }

    @Override
    public void onSwitchCameraAlt(PourOutRoomActionButton button) {

    }

    @Override
    public void onSwitchCamera(PourOutRoomActionButton button) {

    }

    @Override
    public void onSpeakerOff(PourOutRoomActionButton button) {
        // With a wired headset plugged in, the audio route and button mode are left unchanged;
        // otherwise audio goes to the speaker and the button switches to mode 6.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.isWiredHeadsetOn()) {
            rtcManager.setMicrophoneMuted(false);
        } else {
            // When no TRTC cloud instance exists the route change is skipped, but the button still
            // moves to mode 6.
            if (rtcManager.getTRTCCloud() != null) {
                rtcManager.getTRTCCloud().setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            }
            button.setMode(6);
        }
    }

    @Override
    public void onSpeakerOn(PourOutRoomActionButton button) {
        // Routes audio to the earpiece and sets button mode 7; when rtcManager is null, neither
        // the route nor the button changes.
        if (rtcManager != null) {
            if (rtcManager.getTRTCCloud() != null) {
                rtcManager.getTRTCCloud().setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
            }
            button.setMode(7);
        }
    }

    @Override
    public void showMentorCountdown(long elapsedSeconds) {
        // Kept so that a floating view bound later starts from the same count.
        this.elapsedSeconds = elapsedSeconds;
        tvTimer.setText(TimeFormatUtils.formatClock(elapsedSeconds));
    }

    /**
     * 添加消息监听
     */
    private void addMessageListener() {
        // Called from startRtc once the room is set up; messages reach onNewMessages through
        // messageListener.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
    }

    public void onNewMessages(V2TIMMessage v2TIMMessage) {
        // Only custom elements lead to any action; text that is a phone number returns early, and
        // any other message type passes through without effect.
        if (v2TIMMessage == null) {
            return;
        }
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && PhoneUtils.isPhoneNumber(v2TIMMessage.getTextElem().getText())) {
            return;
        }
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // A custom message with an empty payload is ignored.
            if (EmptyUtils.isNull(v2TIMMessage.getCustomElem().getData())) {
                return;
            }
            //消息的内容解析
            byte[] data = v2TIMMessage.getCustomElem().getData();
            try {
                Gson gson = new Gson();
                // The payload is decoded with the platform default charset and parsed as JSON;
                // parse errors are caught and printed, and the message is then ignored.
                TencentChatRoom tencentChatRoom = gson.fromJson(new String(data), TencentChatRoom.class);
                if (tencentChatRoom != null) {
                    // Each branch requires the message channel, turned into a string, to equal the
                    // current channel name, so signals for other calls are ignored; for example
                    // channelId 123 becomes "123" and must match getChannelName(). Commands 1 and
                    // 11 cancel for the callee, 2 and 12 mean rejection for the caller, and 3 and
                    // 13 end the call for either side.
                    if (!chatRoomConfig.isMaster()
                            && (tencentChatRoom.getCmd() == 1 || tencentChatRoom.getCmd() == 11)
                            && TextUtils.equals("" + tencentChatRoom.getChannelId(), chatRoomConfig.getChannelName())) {
                        //房主取消呼叫
                        showToast("对方已取消通话");
                        leaveChannelAndFinish();
                    } else if (chatRoomConfig.isMaster()
                            && (tencentChatRoom.getCmd() == 2 || tencentChatRoom.getCmd() == 12)
                            && TextUtils.equals("" + tencentChatRoom.getChannelId(), chatRoomConfig.getChannelName())) {
                        //对方拒绝接听
                        showToast("对方拒绝了通话");
                        EventPoster.post("pour_call_mentor_reject");
                        // The rejection is reported to the server with status 2 before the page
                        // leaves.
                        presenter.sendCallRequest(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverUserId(), 2, callStatusCode);
                        leaveChannelAndFinish();
                    } else if ((tencentChatRoom.getCmd() == 3 || tencentChatRoom.getCmd() == 13)
                            && TextUtils.equals("" + tencentChatRoom.getChannelId(), chatRoomConfig.getChannelName())) {
                        //挂断
                        showToast("通话已结束");
                        presenter.reportPourStatus(chatRoomConfig.getPouroutId(), chatRoomConfig.getReceiverId(), 1);
                        leaveChannelAndFinish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void leaveChannelAndFinish() {
        // Set before leaving so that the onStop after finish neither starts the notification
        // service nor minimizes to the float.
        userHangedUp = true;
        if (chatRoomConfig != null && chatRoomConfig.getChannelName() != null) {
            // With a channel, finish waits for the room check to answer and runs whether the
            // Boolean is true or false; without a config or a channel the page finishes at once.
            presenter.checkRoomAvailable(chatRoomConfig.getChannelName(), new Callback2<Boolean>() {
                @Override
                public void call(Boolean succeed) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * The back key does nothing; the page leaves only through its call actions, incoming signals
     * or a missing config.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from settings after a refusal asks again, and a grant then joins the room
        // with type 2.
        if (permissionDenied) {
            checkRecordPermission(2);
        }
        // Returning to the page unbinds the floating-window service that minimizing had bound.
        unbindFloatService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // App在后台且未挂断时启动通知服务
        if (!AppForegroundTracker.getInstance().isForeground() && !userHangedUp) {
            NotificationService.start(this);
        }
        if (!userHangedUp) {
            // This also runs when another activity covers the page, such as the settings screens
            // opened from the permission dialogs.
            minimizeToFloat();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground stops the background notification service.
        stopNotificationService();
    }

    private void stopNotificationService() {
        Intent stopService = new Intent(this, NotificationService.class);
        // 关闭后台Service
        stopService(stopService);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the timer is cancelled, the float service is unbound and its connection
        // nulled so nothing can bind it again, and the flag is cleared so launch() can open a new
        // page. Listeners are removed, and rtc callbacks are cleared before release so no callback
        // reaches the destroyed activity.
        presenter.cancelTimer();
        dismissLoading();
        unbindFloatService();
        floatServiceConnection = null;
        stopNotificationService();
        UnreadPrefs.sFlagReady = false;
        callEnded = false;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);

        if (phoneListenerRegistered) {
            PhoneStateHelper.unregister(this, phoneStateReceiver);
        }
        if (screenStateMonitor != null) {
            screenStateMonitor.unregister();
        }
        floatPosition = null;
        if (rtcManager != null) {
            rtcManager.clearCallback();
            rtcManager.release();
            rtcManager = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_zoom, R.id.tv_add})
    void onClicked(View v) {
        // img_zoom shrinks the page into the floating window; tv_add hides the low-balance bar and
        // opens the recharge dialog with the stored message.
        switch (v.getId()) {
            case R.id.img_zoom:
                //缩小到悬浮窗
                minimizeToFloat();
                break;
            case R.id.tv_add:
                llBalanceLessContainer.setVisibility(View.GONE);
                final AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), balanceLessMessage, false);
                rechargeDialog.setRechargeListener(new AccountRechargeDialog.OnRechargeListener() {
                    @Override
                    public void onRecharge(int amount, String channel) {
                        // Payment starts with the chosen channel and amount, and the dialog closes
                        // right after the request is handed off.
                        RechargePayHelper.payRecharge(getContext(), channel, amount, null);
                        rechargeDialog.dismiss();
                    }
                });
                rechargeDialog.show();
                break;
        }
    }

    /**
     * 页面缩小到Float
     */
    private void minimizeToFloat() {
        // On API 22 and below, overlay permission is granted at install time and
        // Settings.canDrawOverlays does not exist, so the page moves to the float without a check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            moveToFloatWindow();
        } else if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            moveToFloatWindow();
        }
    }

    /**
     * 显示悬浮窗权限申请弹窗
     */
    private void showOverlayPermissionDialog() {
        CommonDialog commonDialog = CommonDialog.newBuilder(this)
                .setIconRes(R.drawable.icon_dialog_image_hook)
                .setTitle("权限申请")
                .setSubTitle("在设置-应用-示例应用-权限中开启悬浮窗权限，以正常使用示例应用功能")
                .setCancelText("取消")
                .setConfirmText("开启")
                .build();
        commonDialog.setListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                // Opens the system overlay-permission screen for this app's package; choosing
                // cancel just closes the dialog.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_REQUEST_CODE);
            }

            @Override
            public void onCancel() {
            }
        });
        commonDialog.show();
    }


    public void moveToFloatWindow() {
        // moveTaskToBack(true) sends the whole task to the background; the float appears once the
        // service connects. After onDestroy the connection is null and no bind happens.
        moveTaskToBack(true);
        if (floatServiceConnection != null) {
            bindService(new Intent(PourChatRoomTRTCActivity.this, PourTRTCFloatingViewService.class), floatServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindFloatService() {
        // Unbinds only a connection that has actually connected, and resets the flag so that
        // repeated calls do nothing.
        if (serviceBound && floatServiceConnection != null) {
            unbindService(floatServiceConnection);
            serviceBound = false;
        }
    }

    /**
     * 初始化第三方视频+语音+IM房间
     *
     * @param agoraBean bean
     */
    private void startRtc(AgoraBean agoraBean) {
        // Sets up the singleton for this room, registers the page as its listener, prepares the
        // live player, and then adds the IM listener and sends the invite through the presenter.
        rtcManager = CallManager.getInstance();
        rtcManager.initialize(this, agoraBean.getRoomId());
        rtcManager.setCallListener(this);
        //初始化直播
        rtcManager.initLivePlayer(this);
        addMessageListener();
        presenter.sendCallInvite();
    }

    ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Shows the floating view with the current elapsed time and the last saved position
            // before marking the service as bound.
            floatBinder = (PourTRTCFloatingViewService.FloatBinder) service;
            floatBinder.showFloatingView();
            floatBinder.updateFloatingView(elapsedSeconds, floatPosition);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    public void onDialogMessage(String message) {
    }

    /**
     * 以呼叫方身份打开通话页面
     */
    public static void launch(Context context, String receiverId, String receiverUserId, String receiverImAccount, String roomId, String consultationId) {
        // Returns silently when a call page is already active (the flag stays true from initData2
        // until onDestroy) or when no user is logged in.
        if (UnreadPrefs.sFlagReady || !App.isLogin()) {
            return;
        }
        Intent intent = new Intent(context, PourChatRoomTRTCActivity.class);
        ChatRoomConfig chatRoomConfig = new ChatRoomConfig();
        // The page opens as the caller: master is true and the own ids come from App.user, while
        // roomId is stored as the pourout id.
        chatRoomConfig.setMaster(true);
        chatRoomConfig.setMasterUserId(String.valueOf(App.user.getId()));
        chatRoomConfig.setMasterImAccount(App.user.getImAccount());
        chatRoomConfig.setConsultationId(consultationId);
        chatRoomConfig.setPouroutId(roomId);
        chatRoomConfig.setReceiverImAccount(receiverImAccount);
        chatRoomConfig.setReceiverId(receiverId);
        chatRoomConfig.setReceiverUserId(receiverUserId);
        intent.putExtra(EXTRA_DATA, chatRoomConfig);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Set on entry so that launch() refuses a second call page until onDestroy clears the
        // flag.
        UnreadPrefs.sFlagReady = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtils.setStatusBarAlpha(this, 0);
        // When the config is missing the page closes before any receiver or monitor is set up,
        // which onDestroy's flag and null checks allow for.
        chatRoomConfig = getIntent().getParcelableExtra(EXTRA_DATA);
        if (chatRoomConfig == null) {
            close();
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // Clears all of the app's notifications once the call page opens.
            notificationManager.cancelAll();
        }
        roomActionBtnContainer.setOnActionButtonClickListener(this);
        PhoneStateHelper.register(this, phoneStateReceiver);
        // Type 1 starts the dialing flow as soon as the microphone permission is granted.
        checkRecordPermission(1);
        screenStateMonitor = new ScreenStateMonitor(this);
        screenStateMonitor.setScreenStateListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                // Turning the screen on stops the background notification service.
                stopNotificationService();
            }

            @Override
            public void onUserPresent() {
            }

            @Override
            public void onScreenOff() {

            }
        });
        phoneListenerRegistered = true;
        presenter.setNickName(App.user.getNickname());
        presenter.updateRoomConfig(chatRoomConfig);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        switch (event.tag) {
            // The first position event is skipped and every later one is saved; for example, with
            // two events only the second position is kept.
            case "agora_position_change"://保存浮动小窗最后位置
                if (positionChangeCount > 0) {
                    floatPosition = (AgoraFloatPositionBean) event.body;
                }
                positionChangeCount++;
                break;
            case "agora_close_float":
                unbindFloatService();
                break;
            case "agora_close_process"://系统踢出
                // A system kick marks the user as hung up and runs the shared hangup path.
                userHangedUp = true;
                hangupPhone("hangupPhone----->system_kick");
                break;
        }
    }

    @Override
    public void finish() {
        // Every close goes through this override, so the next queued activity starts after each
        // finish, whichever way the page ended.
        super.finish();
        IntentQueue.getInstance().startNextActivity();
    }

    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {
        // After onCallConnected it queries room info; before that, the caller queries mentor
        // status and the callee exits the room. Nothing happens while presenter is null.
        private void disconnect() {
            if (presenter != null) {
                if (callEnded) {
                    presenter.queryRoomInfo("phoneStateChangedReceiver----->callEnd");
                } else if (chatRoomConfig.isMaster()) {
                    presenter.queryMentorStatus("挂断状态-->phoneStateChangedReceiver");
                } else {
                    presenter.exitRoom();
                }
            }
        }

        @Override
        public void onIncomingCallRinging(Context context, String phoneNumber, long callDuration) {
            // Only a ringing incoming phone call ends the voice call; the other phone-state
            // callbacks do nothing.
            disconnect();
        }

        @Override
        public void onIncomingCallAnswered(Context context, String phoneNumber, long callDuration, long phoneTime) {

        }

        @Override
        public void onOutgoingCallAnswered(Context context, String phoneNumber, long callDuration, long phoneTime) {

        }

        @Override
        public void onOutgoingCallEnded(Context context, String phoneNumber, long callDuration) {

        }

        @Override
        public void onIncomingCallRejected(Context context, String phoneNumber, long callDuration) {

        }

        public void onRingingCallRejected(Context context, String phoneNumber, long callDuration) {

        }
    };
}
