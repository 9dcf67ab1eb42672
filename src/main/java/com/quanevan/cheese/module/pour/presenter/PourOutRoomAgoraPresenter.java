/*
 * Drives one side of a pour-out voice or video call. It stores the room configuration, sends
 * invitations, cancels, rejections and end notices as IM messages, and runs the timers around a
 * call. joinChatRoom picks the role from ChatRoomConfig.isMaster(): the caller sends an invite and
 * the receiver waits. Both start a 60-second ring countdown that enterRoom stops and that
 * otherwise ends the call. Once talking, startTimer counts elapsed seconds and requestMentorCall
 * polls every 30 seconds for the remaining talk time. updateRoomConfig or joinChatRoom must set
 * chatRoomConfig before setMuted or requestMentorCall use it.
 */
package com.quanevan.cheese.module.pour.presenter;

import androidx.annotation.NonNull;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.pour.bean.PourTimeBean;
import com.quanevan.cheese.module.pour.contract.PourChatRoomContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.Logger;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description: 输出的聊天室
 */
public class PourOutRoomAgoraPresenter extends PourChatRoomContract.Presenter {
    /**
     * Elapsed talk time in milliseconds. The startTimer ticks write it and the end message sent by
     * queryRoomInfo carries it; a non-zero value also makes startTimer return early.
     */
    private long talkMillis = 0;
    private String nickName;
    /**
     * Static, so every instance shares it. It holds the pending 30-second remaining-time check
     * from scheduleRemainCheck, and cancelTimer disposes whichever check was scheduled last.
     */
    private static Disposable pollDisposable;
    /**
     * The running ring countdown. startRingCountdown and startRingCountdownOnce share it, so
     * starting one disposes the other, and stopTimer disposes it.
     */
    private Disposable ringDisposable;
    /**
     * Subscription of the elapsed-talk interval; startTimer disposes an earlier one before
     * subscribing again.
     */
    private Disposable durationDisposable;
    private ChatRoomConfig chatRoomConfig;
    /**
     * The last invitation or warning message sent over IM, kept so queryMentorStatus can revoke
     * it.
     */
    private V2TIMMessage sentMessage;
    /**
     * Set to 1 after the warning message goes out at exactly 5 remaining, so later polls that
     * still report 5 do not send it again. It resets to 0 once the value drops below 5.
     */
    private int warnCount = 0;

    private static final int ringSeconds = 60;
    /**
     * 2 * 60 * 1000 / 4 = 30000 ms, the delay between remaining-time polls.
     */
    private static final long pollDelayMillis = 2 * 60 * 1000L / 4;

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void detach() {
        super.detach();
        EventPoster.postWithBody("chat_conversation_request", null);
    }

    @Override
    public void setMuted(boolean isMuted) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("headToken", App.HEAD_TOKEN);
        map.put("type", isMuted ? 1 : 0);
        // chatRoomConfig must already be set, since the consultation id comes from it; calling
        // this before updateRoomConfig or joinChatRoom throws a NullPointerException.
        map.put("consultationId", chatRoomConfig.getConsultationId());
        RetrofitClient.getApi().getAgoraConfig
                (map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<AgoraBean>() {
                    @Override
                    public void onSuccess(AgoraBean data, String message) {
                        handleAgora(data, message);
                    }

                    void handleAgora(AgoraBean data, String message) {
                        // The returned config goes straight to the view, while errors only show
                        // the server message.
                        view.onAgoraConfig(data);
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void queryUserStatus(String channelName) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelName", channelName);
        // Fire-and-forget: the empty observer drops the result, so the view hears nothing from
        // this call.
        RetrofitClient.getApi().queryUserStatus
                (map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(CompatResponseObserver.createEmpty());
    }


    @Override
    public void updateRoomConfig(ChatRoomConfig config) {
        // This loading indicator is dismissed on a failed login, on an error, or when the login
        // check completes; the profile lookup below does not touch it.
        view.showLoading(null);
        chatRoomConfig = config;
        App.checkTIMLogin()
                .compose(bindToDestroy())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // checkTIMLogin emits a Boolean typed as a plain Object, so this cast
                        // fails if it emits anything else.
                        Boolean flag = (Boolean) o;
                        if (!flag) {
                            //未登录成功，不处理
                            view.dismissLoading();
                            return;
                        }
                        // Fetches the other party's profile: the master looks up the receiver
                        // account, and any other role looks up the master account.
                        Observable<TIMUserProfile> profileObservable =
                                config.isMaster() ? getUserProfile(chatRoomConfig.getReceiverImAccount()) : getUserProfile(chatRoomConfig.getMasterImAccount());
                        profileObservable
                                .compose(view.bindToDestroy())
                                .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        TIMUserProfile userProfile = (TIMUserProfile) o;
                                        showProfile(userProfile);
                                    }

                                    void showProfile(TIMUserProfile userProfile) {
                                        view.onUserProfile(userProfile);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed profile lookup ends the call rather than
                                        // showing an error.
                                        view.onCallEnd();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                        view.showMessage(e.getMessage());
                        view.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void joinChatRoom(ChatRoomConfig config) {
        //记录配置
        this.chatRoomConfig = config;

        // The config is stored before branching because sendCallInvite and waitForCall read
        // chatRoomConfig instead of a parameter.
        if (config.isMaster()) {
            sendCallInvite();
        } else {
            waitForCall();
        }
    }

    /**
     * 发起通话邀请
     */
    private void sendCallInvite() {
        AgoraChatRoom chatRoom;
        // The call screen starts before the invite is sent, and both branches below build the same
        // invite with type 370.
        view.onCallStart();
        if (chatRoomConfig.isVideo()) {
            chatRoom = AgoraChatRoom.createByPourCall(370,
                    chatRoomConfig.getToken(),
                    chatRoomConfig.getChannelId(),
                    chatRoomConfig.getPouroutId());

        } else {
            chatRoom = AgoraChatRoom.createByPourCall(370,
                    chatRoomConfig.getToken(),
                    chatRoomConfig.getChannelId(),
                    chatRoomConfig.getPouroutId());
        }
        int msgType = chatRoomConfig.isVideo() ? 370 : 370;
        //发送邀请
        sentMessage = chatRoom.sendToTIM(msgType, nickName, chatRoomConfig.getReceiverImAccount(), chatRoom, new Callback2() {
            @Override
            public void call(Object error) {
                handleError((Throwable) error);
            }

            void handleError(Throwable e) {
                // A network message is shown only when the callback receives a non-null error; a
                // null argument is ignored.
                if (e != null) {
                    view.showMessage("网络异常，通话已断开");
                }
            }
        });

        // If nobody answers within 60 seconds, queryMentorStatus revokes the invite, sends the
        // cancel message with the timeout reason and closes the view. enterRoom stops this
        // countdown when the call is answered.
        startRingCountdown(new Runnable() {
            @Override
            public void run() {
                //60秒无人接听，挂断
                //拨打结束
                queryMentorStatus("挂断状态-->接听超时");
            }
        });
    }

    /**
     * 等待对方呼叫
     */
    private void waitForCall() {
        // No message is sent on this side. If 60 seconds pass before the call is answered,
        // exitRoom sends the reject message and closes the view.
        view.dismissLoading();
        //再开始计时
        view.onCallStart();
        startRingCountdown(new Runnable() {
            @Override
            public void run() {
                //60秒无人呼叫，挂断
                //拨打结束
                exitRoom();

            }
        });
    }

    /**
     * Adapts the IM SDK's callback lookup to an Observable. It emits one profile and completes, or
     * fails with an ApiException2 carrying the SDK's description.
     */
    private static Observable<TIMUserProfile> getUserProfile(final String imAccount) {
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(ObservableEmitter<TIMUserProfile> e) throws Exception {
                List<String> users = new ArrayList<>(2);
                users.add(imAccount);
                TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The disposed checks drop callbacks that arrive after the subscriber has
                        // disposed.
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onError(new ApiException2(desc));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (e.isDisposed()) {
                            return;
                        }
                        // Only the first profile is emitted, and the list is expected to hold the
                        // single requested account.
                        e.onNext(timUserProfiles.get(0));
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Cancels an outgoing call. It clears UnreadPrefs.sFlagReady, revokes the last sent message
     * and sends a cancel message tagged with position. It always closes the view, even when no
     * config was ever set.
     */
    @Override
    public void queryMentorStatus(String position) {
        UnreadPrefs.sFlagReady = false;
        //撤销上次发送的消息

        if (sentMessage != null) {
            V2TIMManager.getMessageManager().revokeMessage(sentMessage, null);
        }
        if (chatRoomConfig != null) {
            int msgType = chatRoomConfig.isVideo() ? 211 : 210;
            //发送取消
            AgoraChatRoom chatRoom = AgoraChatRoom.createByCancel(msgType,
                    chatRoomConfig.getToken(),
                    chatRoomConfig.getChannelId(), position);
            Logger.error("挂断状态打印---------->"+position);
            chatRoom.sendToTIM(msgType, nickName, chatRoomConfig.getReceiverImAccount(), chatRoom, null);
        }

        view.close();
    }

    /**
     * 进入房间
     */
    @Override
    public void enterRoom() {
        // stopTimer disposes only the ring countdown, so answering ends the 60-second timeout
        // before the view is told the call connected; startTimer starts the talk timer separately.
        stopTimer();
        //通知呼叫成功
        view.onCallConnected();
    }

    /**
     * 拒绝接听
     */
    @Override
    public void exitRoom() {
        // Follows the same steps as queryMentorStatus but sends a reject message and revokes
        // nothing. close is skipped when view is null.
        UnreadPrefs.sFlagReady = false;
        if (chatRoomConfig != null) {

            //发送拒绝消息
            int msgType = chatRoomConfig.isVideo() ? 221 : 220;
            AgoraChatRoom chatRoom = AgoraChatRoom.createByReject(msgType, chatRoomConfig.getChannelId());
            chatRoom.sendToTIM(msgType, nickName, chatRoomConfig.getReceiverImAccount(), chatRoom, null);
        }
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void queryRoomInfo(String position) {
        UnreadPrefs.sFlagReady = false;
        if (chatRoomConfig != null) {

            //发送退出消息
            int msgType = chatRoomConfig.isVideo() ? 231 : 230;
            // The end message carries talkMillis, so the reported duration is whatever startTimer
            // last counted, or 0 if it never ran.
            AgoraChatRoom chatRoom = AgoraChatRoom.createByEnd(msgType, chatRoomConfig.getChannelId(), talkMillis, position);
            chatRoom.sendToTIM(5, nickName, chatRoomConfig.getReceiverImAccount(), chatRoom, null);
        }
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void startTimer() {
        //已在计时则不重复启动
        if (talkMillis != 0) {
            // The interval's first tick, at second 0, writes 0 back, so this early return only
            // takes effect from the tick at second 1 on. After that, talkMillis never returns to 0
            // in this class.
            return;
        }

        talkMillis = 0;
        if (durationDisposable != null && !durationDisposable.isDisposed()) {
            durationDisposable.dispose();
        }
        Observable
                .interval(0, 1L, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        durationDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTick(aLong);
                    }

                    private void onTick(Long aLong) {
                        // Each tick is a whole-second count; for example, tick 3 gives 3000 ms.
                        talkMillis = aLong * 1000;
                        view.showMentorCountdown(talkMillis);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void stopTimer() {
        // Disposes only the ring countdown; the talk-time interval in durationDisposable keeps
        // running until bindToDestroy ends it.
        if (ringDisposable != null) {
            ringDisposable.dispose();
        }
    }

    private void startRingCountdown(final Runnable countdownFinished) {
        // Disposing any running countdown first keeps a single ring timer.
        if (ringDisposable != null && !ringDisposable.isDisposed()) {
            ringDisposable.dispose();
        }
        // intervalRange(1, 60, 1, 1, SECONDS) emits 1, 2, ... 60, one per second starting after 1
        // second, so the last tick lands at 60 seconds and the sequence then completes.
        Observable
                .intervalRange(1, ringSeconds, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(view.bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ringDisposable = d;
                    }

                    @Override
                    public void onNext(Long seconds) {
                        onTick(seconds);
                    }

                    void onTick(Long seconds) {
                        // Every second is reported to onOnlineStatus, with the Long turned into an
                        // int through its string form.
                        view.onOnlineStatus(Integer.parseInt(String.valueOf(seconds)));
                        // On the 60th tick the timeout action runs first, then 60 is reported once
                        // more.
                        if (seconds == ringSeconds) {
                            countdownFinished.run();
                            view.onOnlineStatus(ringSeconds);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same 60-second timing as startRingCountdown but stays silent until the end: only
     * the last tick runs the action and passes 60 to showCountdown.
     */
    public void startRingCountdownOnce(final Runnable countdownFinished) {
        if (ringDisposable != null && !ringDisposable.isDisposed()) {
            ringDisposable.dispose();
        }
        Observable
                .intervalRange(1, ringSeconds, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(view.bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ringDisposable = d;
                    }

                    @Override
                    public void onNext(Long seconds) {
                        onTick(seconds);
                    }

                    void onTick(Long seconds) {
                        if (seconds == ringSeconds) {
                            countdownFinished.run();
                            view.showCountdown(seconds);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports a mentor status and a seconds value for the pour, and ignores the response.
     */
    @Override
    public void sendCallRequest(final String pourOutId, String userId, int type, int time) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pourOutId);
        params.put("mentorUserId", userId);
        params.put("status", type);
        params.put("seconds", time);
        RetrofitClient.getApi().reportPourOutMentorStatus
                (params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(CompatResponseObserver.createEmpty());
    }

    /**
     * Reports the call status and reads back the remaining talk time. Each success, with or
     * without data, schedules the same request again 30 seconds later, which forms a polling loop.
     * An error does not reschedule, so the loop stops there.
     */
    @Override
    public void requestMentorCall(final String pourOutId, final String mentorId,
                                  final int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pourOutId);
        params.put("mentorId", mentorId);
        params.put("status", status);

        RetrofitClient.getApi().reportPourOutCall
                (params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<PourTimeBean>() {
                    @Override
                    public void onSuccess(PourTimeBean data, String message) {
                        handleTimeBean(data, message);
                    }

                    void handleTimeBean(PourTimeBean data, String message) {
                        Logger.error("PourOutRoomAgoraPresenter","输出剩余分钟数——---->" + (data != null ? data.getSurplusTalkTime() : null));
                        if (data != null) {
                            // At 5 or fewer remaining, the view gets the balance and the remaining
                            // value. For example, 6 shows nothing, 5 shows the values and sends
                            // the warning, and 4 shows them and resets warnCount.
                            if (data.getSurplusTalkTime() <= 5) {
                                view.showNickName(data.getBalance());
                                view.onPhoneStatus(data.getSurplusTalkTime());
                            }
                            if (data.getSurplusTalkTime() == 5) {
                                if (warnCount == 0) {
                                    warnCount = warnCount + 1;
                                    AgoraChatRoom chatRoom;
                                    // The warning needs chatRoomConfig set. It replaces
                                    // sentMessage, so a later queryMentorStatus revokes this
                                    // warning instead of the invite.
                                    chatRoom = AgoraChatRoom.createByCall(371,
                                            chatRoomConfig.getToken(),
                                            chatRoomConfig.getChannelId());
                                    //发送呼叫消息
                                    sentMessage = chatRoom.sendToTIM(371, nickName,
                                            chatRoomConfig.getReceiverImAccount(), chatRoom, null);
                                }
                            } else if(data.getSurplusTalkTime() < 5){
                                warnCount = 0;
                            }

                        }
                        //30秒后重新查询
                        scheduleRemainCheck(pourOutId, mentorId, status);
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        // Both error paths call view.onImLogin after the message; code 5000 only
                        // swaps the server text for a fixed one.
                        if (e instanceof ApiException2) {
                            if (((ApiException2) e).getErrorCode() == 5000) {
                                //余额不足，结束通话
                                view.showMessage("余额不足，已结束通话");
                                view.onImLogin();
                                return;
                            }
                        }
                        view.showMessage(message);
                        view.onImLogin();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
    /**
     * Sends the same request as requestMentorCall, but the response is dropped and no poll is
     * scheduled.
     */
    public void reportTalkStatus(final String pourOutId, final String mentorId,
                                 final int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pourOutId);
        params.put("mentorId", mentorId);
        params.put("status", status);

        RetrofitClient.getApi().reportPourOutCall
                (params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(CompatResponseObserver.createEmpty());
    }

    private void scheduleRemainCheck(final String pourOutId, final String mentorId, final int status) {

        // This timer is not composed with bindToDestroy; only cancelTimer, or its own completion
        // after the single tick, disposes it.
        Observable
                .timer(pollDelayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        pollDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        onTick(aLong);
                    }

                    private void onTick(@NonNull Long aLong) {
                        // Each firing issues one requestMentorCall, which on success calls
                        // scheduleRemainCheck again for the next round.
                        requestMentorCall(pourOutId, mentorId, status);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                        cancelTimer();
                    }
                });

    }

    /**
     * Stops a pending remaining-time check. Because pollDisposable is static, this reaches the
     * check scheduled last by any instance.
     */
    public void cancelTimer() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
    }
}
