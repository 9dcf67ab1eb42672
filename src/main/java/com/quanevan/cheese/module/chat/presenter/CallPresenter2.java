/*
 * Drives one audio or video call screen. It stores the room settings, checks the IM login and
 * shows the other party's profile, then either sends a call invitation (master side) or shows an
 * incoming call. It also sends the IM messages for cancel, reject and end. Two RxJava timers are
 * bound to lifetimes: a 60-tick ring timer whose handle is timeoutDisposable, and a per-second
 * clock that feeds durationMillis. joinRoom or setupRoom must set roomConfig first, since
 * requestChannelInfo, sendImMessage and sendCallInvite read it without a null check. Channel REST
 * calls pick their endpoint by whether the room is a customer room.
 */
package com.quanevan.cheese.module.chat.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.TencentChatRoom;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.chat.contract.AudioChatContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Chat呼叫页面的Presenter
 *
 */
public class CallPresenter2 extends AudioChatContract.Presenter {
    /**
     * Ring timer length in one-second ticks. The timers emit 1 through this value, so the timeout
     * action fires 60 seconds after the timer starts.
     */
    private static final int RING_TIMEOUT = 60;

    /**
     * Handle of the running call clock; startCall disposes it before subscribing a new clock.
     */
    private Disposable durationDisposable;
    /**
     * Handle shared by startRingTimeout and scheduleTimeout, so starting either one cancels the
     * other; joinChannel disposes it to stop the pending timeout.
     */
    private Disposable timeoutDisposable;

    // 最近一次呼叫的消息，以便取消通话时用
    private V2TIMMessage callMessage;

    /**
     * Set by joinRoom and setupRoom. The cancel, reject and end paths skip their IM message while
     * it is null.
     */
    private ChatRoomConfig roomConfig;

    /**
     * Elapsed call time in milliseconds, updated once a second by startCall and sent in the
     * end-call message. It also serves as startCall's guard against restarting.
     */
    private long durationMillis = 0;

    /**
     * Sender name attached to each call IM message; it stays null unless setNickName runs first.
     */
    private String nickName;


    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * After the base detach, posts a chat_conversation_request event with a null body.
     */
    @Override
    public void detach() {
        super.detach();
        EventPoster.postWithBody("chat_conversation_request", null);
    }

    /**
     * Registers with the channel on the server: customer rooms call addServiceToChannel, other
     * rooms call addAgoraToChannel. The request runs on the IO scheduler and delivers to main,
     * where an empty observer drops the result. Throws NullPointerException if roomConfig has not
     * been set.
     */
    public void requestChannelInfo(String channelName) {
        (roomConfig.isCustomer() ?
                RetrofitClient.getXinlizhishiApi().addServiceToChannel(channelName, App.TOKEN, App.HEAD_TOKEN) :
                RetrofitClient.getXinlizhishiApi().addAgoraToChannel(channelName, App.TOKEN, App.HEAD_TOKEN))
                  .compose(new IoToMainSchedulerTransformer<>())
                  .compose(bindToDestroy())
                  .subscribe(CompatResponseObserver.createEmpty());
    }

    /**
     * Posts channelName to the leave endpoint: leaveServiceChannel for customer rooms,
     * leaveAgoraChannel otherwise. The response is ignored.
     */
    @Override
    public void sendImMessage(String channelName) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", channelName);
        (roomConfig.isCustomer() ?
                        RetrofitClient.getXinlizhishiApi().leaveServiceChannel(params, App.TOKEN, App.HEAD_TOKEN) :
                        RetrofitClient.getXinlizhishiApi().leaveAgoraChannel(params, App.TOKEN, App.HEAD_TOKEN))
                  .compose(new IoToMainSchedulerTransformer<>())
                  .compose(bindToDestroy())
                  .subscribe(CompatResponseObserver.createEmpty());
    }

    /**
     * Shows loading, stores config, then waits on App.checkTIMLogin. A true value loads the other
     * party's IM profile into the view, false closes the screen, and a login error shows its
     * message and closes the screen.
     */
    @Override
    public void joinRoom(final ChatRoomConfig config) {
        view.showLoading(null);
        roomConfig = config;

        App.checkTIMLogin()
                .compose(bindToDestroy())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object loginState) {
                        handleLoginState((Boolean) loginState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                        view.showMessage(e.getMessage());
                        view.finishView();
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden here only when the login stream completes; the profile
                        // request below runs on its own and does not touch loading.
                        view.dismissLoading();
                    }

                    void handleLoginState(Boolean loginState) {
                        if (loginState) {
                            // The master side looks up the receiver's account and the other side
                            // looks up the master's, so each side sees the other party.
                            Observable<TIMUserProfile> observable = config.isMaster() ?
                                    // 拉取接收方信息
                                    fetchUserProfile(roomConfig.getReceiverImAccount()):
                                    // 拉取远端用户信息
                                    fetchUserProfile(roomConfig.getMasterImAccount());

                            // Bound with view.bindToDestroy rather than the presenter's own
                            // binding.
                            observable
                                    .compose(view.bindToDestroy())
                                    .subscribe(new Observer<TIMUserProfile>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(TIMUserProfile peerProfile) {
                                            showPeerProfile(peerProfile);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed profile lookup is reported to the view as a
                                            // rejected call.
                                            view.onCallRejected();
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        void showPeerProfile(TIMUserProfile profile) {
                                            view.showUserProfile(profile);
                                        }
                                    });
                        } else {
                            // 直接退出呼叫页面
                            view.finishView();
                        }
                    }
                });

    }

    /**
     * The master side sends the invite and the other side shows the incoming call; both paths
     * start the 60-second ring timer.
     */
    @Override
    public void setupRoom(ChatRoomConfig roomConfig) {
        this.roomConfig = roomConfig;

        if (roomConfig.isMaster()) {
            sendCallInvite();
        } else {
            showIncomingCall();
        }
    }

    /**
     * Sends the call invitation, with code 101 for video rooms and 100 otherwise, the room token,
     * and the channel name parsed as an int. A non-numeric name throws NumberFormatException. The
     * returned message is kept in callMessage so that sendCustomMessage can revoke it.
     */
    private void sendCallInvite() {
        view.onCallAccepted();
        TencentChatRoom room = TencentChatRoom.createByCall(
                roomConfig.isVideo() ? 101 : 100,
                roomConfig.getToken(),
                Integer.parseInt(roomConfig.getChannelName()));
        callMessage = room.sendToTIM(
                roomConfig.isVideo() ? 101 : 100,
                nickName, roomConfig.getMasterImAccount(), room, new Callback2<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // A null argument is treated as success and shows nothing.
                        if (error != null) {
                            view.showMessage("网络异常，通话已断开");
                        }
                    }
                });
        // 呼叫对方，加入通话，如果60内对方没有接听电话，则自动挂断
        startRingTimeout(new Runnable() {
            @Override
            public void run() {
                // On the 60th tick the caller cancels the unanswered call through
                // sendCustomMessage, which revokes the invite and closes the view.
                sendCustomMessage("挂断状态-->接听超时");
            }
        });
    }

    /**
     * Hides loading and starts the ring timer. If nothing disposes the timer within 60 ticks,
     * requestUserProfile sends the reject message and closes the view.
     */
    private void showIncomingCall() {
        view.dismissLoading();
        view.onCallAccepted();
        startRingTimeout(new Runnable() {
            @Override
            public void run() {
                requestUserProfile();
            }
        });
    }


    /**
     * Wraps the IM SDK's callback-based getUsersProfile in an Observable. It emits the first
     * returned profile and completes, or errors with an ApiException2 carrying the SDK's message.
     * The isDisposed checks drop results that arrive after the subscriber has gone.
     */
    private static Observable<TIMUserProfile> fetchUserProfile(final String userImAccount) {
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(final ObservableEmitter<TIMUserProfile> emitter) throws Exception {
                List<String> accounts = new ArrayList<>(2);
                accounts.add(userImAccount);

                TIMFriendshipManager.getInstance().getUsersProfile(accounts, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(new ApiException2(s));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onNext(timUserProfiles.get(0));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Cancels an outgoing call. It clears UnreadPrefs.sFlagReady, revokes the last invite if one
     * was sent, and sends a cancel message (11 for video, 1 otherwise) carrying content as its
     * text. It then closes the view. It also serves as the caller's ring-timeout action.
     */
    @Override
    public void sendCustomMessage(final String content) {
        UnreadPrefs.sFlagReady = false;
        if (callMessage != null) {
            V2TIMManager.getMessageManager().revokeMessage(callMessage, null);
        }
        if (roomConfig != null) {
            TencentChatRoom room = TencentChatRoom.createByCancel(
                    roomConfig.isVideo() ? 11 : 1,
                    roomConfig.getToken(),
                    Integer.parseInt(roomConfig.getChannelName()), content);
            room.sendToTIM(roomConfig.isVideo() ? 11 : 1,
                    nickName, roomConfig.getMasterImAccount(), room, null);
        }
        view.close();
    }

    /**
     * Stops the ring timer through joinChannel, then calls view.onCallTimeout; no credential is
     * requested here.
     */
    @Override
    public void requestCloudCredential() {
        joinChannel();
        view.onCallTimeout();
    }


    /**
     * Rejects an incoming call. It clears sFlagReady, sends a reject message (12 for video, 2
     * otherwise) with the channel number, then closes the view when one is attached. This is the
     * callee's ring-timeout action.
     */
    @Override
    public void requestUserProfile() {
        UnreadPrefs.sFlagReady = false;
        if (roomConfig != null) {
            TencentChatRoom room = TencentChatRoom.createByReject(
                    roomConfig.isVideo() ? 12 : 2,
                    Integer.parseInt(roomConfig.getChannelName()));
            room.sendToTIM(roomConfig.isVideo() ? 12 : 2,
                    nickName, roomConfig.getMasterImAccount(), room, null);
        }
        if (view != null) {
            view.close();
        }
    }

    /**
     * Sends the end message with durationMillis, e.g. 42000 after startCall's tick 42. The room is
     * built with 13 or 3, but the message is sent with type 5 for both audio and video. Then the
     * view closes if one is attached.
     */
    @Override
    public void endCall() {
        UnreadPrefs.sFlagReady = false;
        if (roomConfig != null) {
            TencentChatRoom room = TencentChatRoom.createByEnd(
                    roomConfig.isVideo() ? 13 : 3,
                    Integer.parseInt(roomConfig.getChannelName()), durationMillis);
            room.sendToTIM(5, nickName, roomConfig.getMasterImAccount(), room, null);
        }
        if (view != null) {
            view.close();
        }
    }


    /**
     * Starts the per-second call clock. The guard returns once a tick past zero has been recorded.
     * interval emits 0 at once, then 1, 2 and so on each second, so tick n sets durationMillis to
     * n*1000 and passes it to view.showReceiverId.
     */
    @Override
    public void startCall() {
        if (durationMillis != 0) return;
        durationMillis = 0;

        if (durationDisposable != null && !durationDisposable.isDisposed()) {
            durationDisposable.dispose();
        }

        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        durationDisposable = d;
                    }

                    @Override
                    public void onNext(Long duration) {
                        onDurationTick(duration);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    void onDurationTick(Long duration) {
                        durationMillis = duration * 1000;
                        view.showReceiverId(durationMillis);
                    }
                });
    }

    /**
     * Sends the same end message as endCall, but only when sendEnd is true. Unlike endCall, it
     * leaves UnreadPrefs.sFlagReady untouched and calls view.close without a null check.
     */
    public void finishCall(boolean sendEnd) {
        if (sendEnd && roomConfig != null) {
            TencentChatRoom room = TencentChatRoom.createByEnd(
                    roomConfig.isVideo() ? 13 : 3,
                    Integer.parseInt(roomConfig.getChannelName()), durationMillis);
            room.sendToTIM(5, nickName, roomConfig.getMasterImAccount(), room, null);
        }
        view.close();
    }

    /**
     * Disposes whichever timer currently owns timeoutDisposable, so its timeout action never runs.
     */
    @Override
    public void joinChannel() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * Ring countdown: intervalRange(1, RING_TIMEOUT, 1, 1, SECONDS) emits 1 through 60, the first
     * one second after subscribing. Tick 30 shows status 30; tick 60 runs runnable first, then
     * shows status 60, and the sequence completes. Any earlier ring or scheduled timer is
     * cancelled first.
     */
    private void startRingTimeout(final Runnable runnable) {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        Observable.intervalRange(1, RING_TIMEOUT, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<Long>())
                .compose(view.<Long>bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override public void onNext(Long timeoutTick) {
                        onRingTick(timeoutTick);
                    }

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onComplete() {
                    }

                    void onRingTick(Long timeoutTick) {
                        if (timeoutTick == 30) {
                            view.showCallStatus(30);
                        }
                        if (timeoutTick == RING_TIMEOUT) {
                            runnable.run();
                            view.showCallStatus(RING_TIMEOUT);
                        }
                    }
                });
    }

    /**
     * 调度一个超时任务
     *
     * @param runnable 超时任务，具体是什么操作由使用者决定
     */
    public void scheduleTimeout(final Runnable runnable) {
        // Same 60-tick timer as startRingTimeout but without the tick-30 status. On tick 60 it
        // runs runnable and passes 60 to view.showCustomerId. It shares timeoutDisposable, so it
        // replaces any ring in progress.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        Observable.intervalRange(1, RING_TIMEOUT, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<Long>())
                .compose(view.<Long>bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override public void onNext(Long timeoutTick) {
                        onTimeoutTick(timeoutTick);
                    }

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onComplete() {
                    }

                    void onTimeoutTick(Long timeoutTick) {
                        if (timeoutTick == RING_TIMEOUT) {
                            runnable.run();
                            view.showCustomerId(timeoutTick);
                        }
                    }
                });
    }

    /**
     * Fetches a Tencent signature credential and hands it to view.showCloudCredential. showError
     * and onFinish are empty, so the view receives nothing on failure.
     */
    @Override
    public void leaveChannel() {
        RetrofitClient.getXinlizhishiApi().getTencentSign("")
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<QCloudCredentialBean>() {
                    @Override
                    public void onSuccess(QCloudCredentialBean credentialBean, String msg) {
                        handleCloudCredential(credentialBean, msg);
                    }

                    @Override public void showError(Throwable e, String errorMsg) {
                    }

                    @Override public void onFinish() {
                    }

                    void handleCloudCredential(QCloudCredentialBean credentialBean, String msg) {
                        view.showCloudCredential(credentialBean);
                    }
                });
    }

}
