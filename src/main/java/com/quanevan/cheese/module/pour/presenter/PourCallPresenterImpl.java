/*
 * Runs one side of a call session for a pour-out order: it checks the IM login, loads the other
 * party's profile, sends call signals as Tencent IM messages, and reports call state to the
 * backend over Retrofit. An outgoing call starts in joinChatRoom, which stores the room config and
 * sends the invite, then starts a 60-second ring timer that sends a cancel signal when it runs
 * out; enterRoom stops that timer once the call connects. startTimer counts talk time into
 * elapsedMillis, which queryRoomInfo sends with the end signal. requestMentorCall and
 * scheduleBalanceCheck form a loop that reports the call every 30 seconds and warns when little
 * talk time is left. Most methods read chatRoomConfig, so updateRoomConfig or joinChatRoom must
 * run before them.
 */
package com.quanevan.cheese.module.pour.presenter;

import androidx.annotation.NonNull;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.TencentChatRoom;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.pour.contract.PourRoomContract;
import com.quanevan.cheese.module.pour.bean.PourTimeBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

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

public class PourCallPresenterImpl extends PourRoomContract.Presenter {

    /**
     * Length of the ring phase: startRingTimeout counts from 1 up to this value, one tick per
     * second.
     */
    private static final int RING_TIMEOUT_SECONDS = 60;

    /**
     * Set by updateRoomConfig and joinChatRoom; the signal methods read the token, channel name
     * and IM accounts from it.
     */
    private ChatRoomConfig chatRoomConfig;

    /**
     * Replaced each time startRingTimeout subscribes, and disposed by stopTimer.
     */
    private Disposable ringTimerDisposable;
    /**
     * Handle of the talk-time ticker; startTimer disposes any live one before it subscribes again.
     */
    private Disposable countdownDisposable;
    /**
     * Static, so every instance shares this handle; each new scheduleBalanceCheck subscription
     * overwrites it, and cancelTimer disposes only the latest one.
     */
    private static Disposable balanceTimerDisposable;
    /**
     * Delay between balance polls: 30_000 ms is 30 seconds between the end of one
     * requestMentorCall and the start of the next.
     */
    private static final long BALANCE_CHECK_DELAY_MS = 30_000L;

    private String nickName;
    /**
     * Talk time in whole seconds times 1000. A nonzero value also makes startTimer return early.
     */
    private long elapsedMillis = 0;
    /**
     * Keeps the low-time signal from repeating: it is 1 after the signal has been sent and goes
     * back to 0 once the remaining time drops below 5.
     */
    private int balanceWarnCount = 0;

    /**
     * Must hold a decimal integer before sendCallInvite runs, because that method parses it with
     * Integer.parseInt.
     */
    private String channelName = "";

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void detach() {
        super.detach();
        // Posts the event only after the parent detach has finished.
        EventPoster.postWithBody("chat_conversation_request", null);
    }

    /**
     * Asks the backend for an Agora channel for the consultation in chatRoomConfig. On success it
     * stores the channel name in both the field and the config, where sendCallInvite and the
     * signal methods later parse it, and then hands the result to the view. A failure only shows a
     * message.
     */
    @Override
    public void leaveRoom() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("headToken", App.HEAD_TOKEN);
        params.put("type", 0);
        params.put("consultationId", chatRoomConfig.getConsultationId());
        params.put("source", 1);
        RetrofitClient.getInstance().createAgoraChannel(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<AgoraBean>() {
                    @Override
                    public void onSuccess(AgoraBean result, String tip) {
                        setChannelName(result.getChannelName());
                        chatRoomConfig.setChannelName(result.getChannelName());
                        view.onAgoraConfig(result);
                    }

                    @Override
                    public void showError(Throwable e, String errorTip) {
                        view.showMessage(errorTip);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * The callback gets true whether the request succeeds or fails, so callers cannot learn the
     * check's outcome through it.
     */
    @Override
    public void checkRoomAvailable(String channelName, Callback2<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", channelName);
        RetrofitClient.getInstance().checkChannel(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result, String tip) {
                        callback.call(true);
                    }

                    @Override
                    public void showError(Throwable e, String errorTip) {
                        callback.call(true);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Shows loading, stores the config, then waits for the IM login check. If the user is logged
     * in, it fetches the other party's profile for the view; if not, it closes the view. Loading
     * is dismissed only when the login observable errors or completes, not when the profile
     * arrives.
     */
    @Override
    public void updateRoomConfig(ChatRoomConfig config) {
        view.showLoading(null);
        chatRoomConfig = config;
        App.checkTIMLogin()
                .compose(bindToDestroy())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean isLogin) {
                        if (isLogin) {
                            Observable<TIMUserProfile> observable;
                            // The master side loads the receiver's profile, and the other side
                            // loads the master's.
                            if (config.isMaster()) {
                                observable = getUserProfile(chatRoomConfig.getReceiverImAccount());
                            } else {
                                observable = getUserProfile(chatRoomConfig.getMasterImAccount());
                            }
                            observable
                                    .compose(view.bindToDestroy()).subscribe(new Observer<TIMUserProfile>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(TIMUserProfile timUserProfile) {
                                    view.onUserProfile(timUserProfile);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed profile lookup ends the call in the view rather
                                    // than just showing a message.
                                    view.onCallEnd();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        } else {
                            view.finishView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed login check dismisses loading, shows the error text and closes
                        // the view.
                        view.dismissLoading();
                        view.showMessage(e.getMessage());
                        view.finishView();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoading();
                    }
                });
    }


    /**
     * 进入房间，发起呼叫。
     */
    @Override
    public void joinChatRoom(ChatRoomConfig chatRoomConfig) {
        // Must be stored before sendCallInvite, which reads the token, the pour-out id and the
        // receiver account from it.
        this.chatRoomConfig = chatRoomConfig;
        sendCallInvite();
    }

    /**
     * Tells the view the call has started, then sends a type 102 invite to the receiver's IM
     * account. A send failure only shows a message and does not stop the ring timer. The ring
     * timer then runs, and when it expires it sends the cancel signal through queryMentorStatus.
     */
    public void sendCallInvite() {
        view.onCallStart();
        TencentChatRoom room = TencentChatRoom.createByPourCallTencent(
                102, chatRoomConfig.getToken(), Integer.parseInt(channelName), chatRoomConfig.getPouroutId());
        room.sendToTIM(102,
                nickName,
                chatRoomConfig.getReceiverImAccount(),
                room,
                new Callback2() {
                    @Override
                    public void call(Object o) {
                        // The callback argument is treated as a Throwable, where null means the
                        // send went through.
                        Throwable e = (Throwable) o;
                        if (e != null) {
                            view.showMessage("网络异常，通话已断开");
                        }
                    }
                });

        startRingTimeout(new Runnable() {
            @Override
            public void run() {
                queryMentorStatus("挂断状态-->接听超时");
            }
        });

    }

    /**
     * Turns the TIM callback into an Observable that emits one profile and then completes, or
     * errors with an ApiException2 that carries the SDK description. The isDisposed checks keep it
     * from emitting to a subscriber that has already gone.
     */
    private static Observable<TIMUserProfile> getUserProfile(String userId) {
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(ObservableEmitter<TIMUserProfile> emitter) {
                List<String> list = new ArrayList<>(2);
                list.add(userId);
                TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(new ApiException2(desc));
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // Only the first entry is used because exactly one id was requested.
                        emitter.onNext(timUserProfiles.get(0));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 给房主发消息，让房主 停止响铃
     */
    @Override
    public void queryMentorStatus(String tipContent) {
        // Clears the shared sFlagReady flag even when no config is loaded. It then sends a type 1
        // cancel signal with tipContent on the channel parsed from the config, and shows a send
        // failure as a toast.
        UnreadPrefs.sFlagReady = false;
        if (chatRoomConfig != null) {
            TencentChatRoom room = TencentChatRoom.createByCancel(1, chatRoomConfig.getToken(),
                    Integer.parseInt(chatRoomConfig.getChannelName()), tipContent);
            room.sendToTIM(1,
                    nickName,
                    chatRoomConfig.getReceiverImAccount(),
                    room,
                    new Callback2() {
                        @Override
                        public void call(Object o) {
                            Throwable e = (Throwable) o;
                            if (e != null) {
                                ToastManager.getInstance().showText(e.getMessage());
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void enterRoom() {
        // Disposing the ring timer here keeps its expiry from sending a cancel after the call has
        // connected. The talk-time ticker is not started here.
        stopTimer();
        view.onCallConnected();
    }

    @Override
    public void exitRoom() {
        // Sends a type 2 reject signal with no callback, so a failed send goes unreported. The
        // view is closed only if it is still attached.
        UnreadPrefs.sFlagReady = false;
        if (chatRoomConfig != null) {
            TencentChatRoom room = TencentChatRoom.createByReject(2, Integer.parseInt(chatRoomConfig.getChannelName()));
            room.sendToTIM(2,
                    nickName,
                    chatRoomConfig.getReceiverImAccount(),
                    room,
                    null);

        }
        if (view != null) {
            view.close();
        }
    }

    /**
     * 音视频通话结束，将房间信息发送给房主
     */
    @Override
    public void queryRoomInfo(String tipContent) {
        // Sends the end signal carrying elapsedMillis as the talk time, then closes the view. For
        // example, if the call ends after tick 95, the signal carries 95000 ms.
        UnreadPrefs.sFlagReady = false;
        if (chatRoomConfig != null) {

            TencentChatRoom room = TencentChatRoom.createByEnd(3, Integer.parseInt(chatRoomConfig.getChannelName()), elapsedMillis, tipContent);

            room.sendToTIM(5,
                    nickName,
                    chatRoomConfig.getReceiverImAccount(),
                    room,
                    null);
        }
        if (view != null) {
            view.close();
        }

    }

    @Override
    public void startTimer() {
        // The first tick emits 0, so elapsedMillis stays 0 for the first second and a second call
        // made within that second still gets past this guard and restarts the ticker.
        if (elapsedMillis != 0) {
            return;
        }
        elapsedMillis = 0;
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // interval(0, 1, SECONDS) emits 0 right away and then 1, 2, … once a second; tick 42 sets
        // elapsedMillis to 42000.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long second) {
                        elapsedMillis = second * 1000;
                        view.showMentorCountdown(elapsedMillis);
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
        // Stops only the ring timer. The talk-time ticker in countdownDisposable keeps running
        // until bindToDestroy ends it.
        if (ringTimerDisposable != null) {
            ringTimerDisposable.dispose();
        }
    }


    private void startRingTimeout(Runnable runnable) {

        if (ringTimerDisposable != null && !ringTimerDisposable.isDisposed()) {
            ringTimerDisposable.dispose();
        }
        // intervalRange(1, 60, 1, 1) emits the values 1 through 60, the first one after a second,
        // so the last tick arrives at 60 s and the stream then completes.
        Observable.intervalRange(1, RING_TIMEOUT_SECONDS, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(view.bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        ringTimerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Passes the elapsed ring seconds to the view; the values are at most 60,
                        // so converting to int loses nothing.
                        view.onOnlineStatus(Integer.parseInt(String.valueOf(aLong)));
                        // On the final tick the timeout action runs first, and then the view is
                        // given 60 once more.
                        if (aLong == RING_TIMEOUT_SECONDS) {
                            runnable.run();
                            view.onOnlineStatus(RING_TIMEOUT_SECONDS);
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
     * Reports the mentor's status and the talk seconds, and ignores the response.
     */
    @Override
    public void sendCallRequest(String pouroutId, String mentorUserId, int status, int seconds) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pouroutId);
        params.put("mentorUserId", mentorUserId);
        params.put("status", status);
        params.put("seconds", seconds);
        RetrofitClient.getInstance().reportPourOutMentorStatus(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(CompatResponseObserver.createEmpty());
    }

    /**
     * Reports the call and reads the remaining talk time and balance. On success, including an
     * empty result, it schedules the next poll 30 s later. On error it does not reschedule, so the
     * loop stops. For example, readings of 5, 5 and then 4 send the low-time signal once, and the
     * 4 resets the counter so that a later 5 would send it again.
     */
    @Override
    public void requestMentorCall(String pouroutId, String mentorId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pouroutId);
        params.put("mentorId", mentorId);
        params.put("status", status);
        RetrofitClient.getInstance().reportPourOutCall(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<PourTimeBean>() {
                    @Override
                    public void onSuccess(PourTimeBean result, String tip) {
                        if (result != null) {
                            // At 5 or below, the view gets the balance through showNickName and
                            // the remaining time through onPhoneStatus.
                            if (result.getSurplusTalkTime() <= 5) {
                                view.showNickName(result.getBalance());
                                view.onPhoneStatus(result.getSurplusTalkTime());
                            }

                            if (result.getSurplusTalkTime() == 5) {
                                if (balanceWarnCount == 0) {
                                    balanceWarnCount++;
                                    // Type 371 signal to the receiver, sent with no callback.
                                    TencentChatRoom room = TencentChatRoom.createByCall(371,
                                            chatRoomConfig.getToken(),
                                            Integer.parseInt(chatRoomConfig.getChannelName()));
                                    room.sendToTIM(371,
                                            nickName,
                                            chatRoomConfig.getReceiverImAccount(),
                                            room,
                                            null);
                                }
                            } else if (result.getSurplusTalkTime() < 5) {
                                balanceWarnCount = 0;
                            }
                        }
                        scheduleBalanceCheck(pouroutId, mentorId, status);
                    }

                    @Override
                    public void showError(Throwable e, String errorTip) {
                        // Error code 5000 gets a fixed message instead of the server tip; both
                        // paths then call onImLogin.
                        if (e instanceof ApiException2 && ((ApiException2) e).getErrorCode() == 5000) {
                            view.showMessage("余额不足，已结束通话");
                            view.onImLogin();
                            return;
                        }
                        view.showMessage(errorTip);
                        view.onImLogin();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Hits the same endpoint as requestMentorCall but ignores the response and does not start the
     * polling loop.
     */
    public void reportPourStatus(String pouroutId, String mentorId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pouroutId);
        params.put("mentorId", mentorId);
        params.put("status", status);
        RetrofitClient.getInstance().reportPourOutCall(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(CompatResponseObserver.createEmpty());
    }

    /**
     * 定时器,计算余额是不是快不够了,限制播放时常
     */
    private void scheduleBalanceCheck(String pouroutId, String mentorId, int status) {
        // A one-shot timer that delivers on the main thread. It is not composed with
        // bindToDestroy, so only cancelTimer stops a check that is still pending.
        Observable.timer(BALANCE_CHECK_DELAY_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                balanceTimerDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                requestMentorCall(pouroutId, mentorId, status);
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
     * Disposes the latest balance timer only if it is still live; calling it repeatedly does no
     * harm.
     */
    public void cancelTimer() {
        if (balanceTimerDisposable != null && !balanceTimerDisposable.isDisposed()) {
            balanceTimerDisposable.dispose();
        }
    }


}
