/*
 * Runs one voice or video call session over the Tencent IM SDK, signalling call states as
 * AgoraChatRoom messages and making backend requests through RetrofitClient. joinRoom checks IM
 * login and loads the other side's profile. setupRoom then branches: the master side sends an
 * invite and starts a 60-second ring countdown, while the other side only starts the countdown.
 * chatRoomConfig and nickName must be set through joinRoom/setupRoom and setNickName before the
 * signalling methods run; the cancel, reject and end methods skip sending while chatRoomConfig is
 * null. timeoutDisposable holds the live ring countdown, and durationDisposable holds the call
 * timer whose ticks fill callDurationMs for the end messages.
 */
package com.quanevan.cheese.module.chat.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.CallState;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.AgoraChatRoom;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.ChatRoomConfig;
import com.quanevan.cheese.module.chat.contract.ChatRoomContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CallPresenter extends ChatRoomContract.Presenter {
    /**
     * Ring countdown length in seconds; both schedulers emit ticks 1 to 60, and
     * scheduleTimeoutWithCountdown also acts on the half-way tick, 60 / 2 = 30.
     */
    private static final int    RING_TIMEOUT_SECONDS = 60;

    /**
     * Set by joinRoom and setupRoom; the signalling methods read it to pick the video or voice
     * code, the peer IM account, the token and the channel id.
     */
    private ChatRoomConfig chatRoomConfig;
    /**
     * Sender name passed to each sendToTIM call; it stays null until setNickName runs.
     */
    private String         nickName;

    /**
     * Subscription of the current ring countdown, stored in onSubscribe so joinChannel can cancel
     * it even before the first tick.
     */
    private Disposable       timeoutDisposable;
    /**
     * The sent invite message, kept so sendCustomMessage can revoke it; it is only assigned on the
     * master side.
     */
    private V2TIMMessage     sentMessage;
    /**
     * Subscription of the per-second call timer started by startCall.
     */
    private Disposable       durationDisposable;
    /**
     * Elapsed call time in milliseconds, e.g. timer tick 3 gives 3000; endCall and setVideoEnabled
     * put it into their end messages, and startCall uses it as a started guard.
     */
    private long             callDurationMs       = 0;

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void detach() {
        // After the base detach, posts the "chat_conversation_request" event with a null body.
        super.detach();
        EventPoster.postWithBody("chat_conversation_request", null);
    }

    @Override
    public void setMuted(boolean wantMuted) {
        // The request body carries both tokens and type 1 when muting, 0 otherwise; the same
        // tokens also go in as separate call arguments.
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("headToken", App.HEAD_TOKEN);
        map.put("type", wantMuted ? 1 : 0);
        // Delivered on the main thread and dropped on the presenter's destroy binding; success
        // casts the body to AgoraBean for showAgoraConfig, and failure shows the server message.
        RetrofitClient.getApi().getAgoraConfig(map, App.TOKEN, App.HEAD_TOKEN)
                      .compose(new IoToMainSchedulerTransformer<>())
                      .compose(bindToDestroy())
                      .subscribe(new CompatResponseObserver() {

                          @Override
                          public void onSuccess(Object o, String msg) {
                              handleAgora((AgoraBean) o, msg);
                          }

                          private void handleAgora(AgoraBean o, String msg) {
                              CallPresenter.this.view.showAgoraConfig(o);
                          }

                          @Override
                          public void showError(Throwable e, String msg) {
                              CallPresenter.this.view.showMessage(msg);
                          }

                          @Override
                          public void onFinish() {}
                      });
    }

    /**
     * Uses the customer endpoint when chatRoomConfig.isCustomer() and the regular one otherwise,
     * ignoring the result; chatRoomConfig must already be set.
     */
    @Override
    public void sendPouroutMessage(String channelName) {

        (chatRoomConfig.isCustomer() ?
                RetrofitClient.getApi().sendCustomerPouroutMessage(channelName, App.TOKEN, App.HEAD_TOKEN) :
                RetrofitClient.getApi().sendPouroutMessage(channelName, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainSchedulerTransformer<>()).compose(bindToDestroy()).subscribe(CompatResponseObserver.createEmpty());
    }

    @Override
    public void sendImMessage(String channelName) {
        // The channel name goes in the body; the endpoint is chosen as in sendPouroutMessage, and
        // the response and errors are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("channelName", channelName);
        (chatRoomConfig.isCustomer() ?
                RetrofitClient.getApi().sendCustomerImMessage(map, App.TOKEN, App.HEAD_TOKEN) :
                RetrofitClient.getApi().sendImMessage(map, App.TOKEN, App.HEAD_TOKEN))
                      .compose(new IoToMainSchedulerTransformer<>())
                      .compose(bindToDestroy())
                      .subscribe(new CompatResponseObserver<Object>() {
                          @Override
                          public void onSuccess(Object o, String msg) {
                          }

                          @Override
                          public void showError(Throwable e, String msg) {
                          }

                          @Override
                          public void onFinish() {
                          }
                      });
    }

    @Override
    public void joinRoom(ChatRoomConfig config) {
        // Loading stays visible until the login check completes or fails.
        view.showLoading(null);
        chatRoomConfig = config;

        // A login error dismisses loading, shows the error text and finishes the view; a false
        // result finishes the view without a message.
        App.checkTIMLogin().compose(bindToDestroy()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable subscribe) {}

            @Override
            public void onNext(@NonNull Boolean isLogin) {
                handleLoginState(isLogin);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.dismissLoading();
                view.showMessage(e.getMessage());
                view.finishView();
            }

            @Override
            public void onComplete() {
                view.dismissLoading();
            }

            private void handleLoginState(@NonNull Boolean isLogin) {
                // The master side loads the receiver's profile and the other side loads the
                // master's; a failed profile lookup is reported to the view as onCallRejected.
                if (isLogin) {
                    (config.isMaster() ? fetchUserProfile(chatRoomConfig.getReceiverImAccount()) :
                            fetchUserProfile(chatRoomConfig.getMasterImAccount()))
                            .compose(CallPresenter.this.view.bindToDestroy())
                            .subscribe(new Observer<TIMUserProfile>() {
                                @Override
                                public void onSubscribe(Disposable subscribe) {
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    CallPresenter.this.view.onCallRejected();
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onNext(@NonNull TIMUserProfile profile) {
                                    showProfile(profile);
                                }

                                private void showProfile(TIMUserProfile profile) {
                                    CallPresenter.this.view.showUserProfile(profile);
                                }
                            });
                } else {
                    view.finishView();
                }
            }
        });

    }

    @Override
    public void setupRoom(ChatRoomConfig config) {
        // Replaces any config stored by joinRoom before branching on isMaster().
        chatRoomConfig = config;

        if (config.isMaster()) {
            sendCallInvite();
        } else {
            waitForIncomingCall();
        }
    }

    /**
     * Master side: marks the call accepted in the view, sends the invite (code 201 for video, 200
     * for voice) to the receiver's IM account, and starts the ring countdown.
     */
    private void sendCallInvite() {
        view.onCallAccepted();

        AgoraChatRoom chatRoom = AgoraChatRoom.createByCall(chatRoomConfig.isVideo() ? 201 : 200, chatRoomConfig.getToken(), chatRoomConfig.getChannelId());

        // The callback gets a Throwable or null; only a non-null value shows the network-error
        // message, and the countdown keeps running either way.
        sentMessage = chatRoom.sendToTIM(chatRoomConfig.isVideo() ? 201 : 200, nickName, chatRoomConfig.getReceiverImAccount(), chatRoom, new Callback2() {
            @Override
            public void call(Object o) {
                handleCallback((Throwable) o);
            }

            private void handleCallback(Throwable throwable) {
                if (throwable != null) {
                    view.showMessage("网络异常，通话已断开");
                }
            }
        });
        // Unless joinChannel cancels it first, tick 60 runs sendCustomMessage with a ring-timeout
        // tip, which revokes the invite, sends a cancel and closes the view.
        scheduleTimeoutWithCountdown(new Runnable() {
            @Override
            public void run() {
                sendCustomMessage("挂断状态-->接听超时");
            }
        });
    }

    /**
     * Receiver side: sends nothing up front; when the countdown reaches 60, requestUserProfile
     * sends a reject and closes the view.
     */
    private void waitForIncomingCall() {
        view.dismissLoading();
        view.onCallAccepted();
        scheduleTimeoutWithCountdown(new Runnable() {
            @Override
            public void run() {
                requestUserProfile();
            }
        });
    }

    /**
     * Wraps the callback-based profile lookup for a single account in an Observable: success emits
     * the first returned profile and completes, and failure emits ApiException2 with the SDK
     * message.
     */
    private static Observable<TIMUserProfile> fetchUserProfile(final String account) {
        return Observable.create(new ObservableOnSubscribe<TIMUserProfile>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<TIMUserProfile> emitter) {
                List<String> accounts = new ArrayList<>(2);
                accounts.add(account);
                TIMFriendshipManager.getInstance().getUsersProfile(accounts, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        // Once the subscriber has disposed, late SDK callbacks emit nothing.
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
     * Cancel path: clears the rejected flag, revokes the invite if one was sent, sends a cancel
     * message, then closes the view.
     */
    @Override
    public void sendCustomMessage(String tip) {
        CallState.FLAG_COMMUNICATION_REJECTED = false;

        // sentMessage stays null when no invite was sent from this presenter, so no revoke is
        // tried; the revoke result is ignored.
        if (sentMessage != null) {
            V2TIMManager.getMessageManager().revokeMessage(sentMessage, new V2TIMCallback() {
				
				@Override
				public void onSuccess() {
				}
				
				@Override
				public void onError(int code, String desc) {
				}
			});
        }

        if (chatRoomConfig != null) {
            // The cancel message uses 211 for video or 210 for voice, plus the token, channel id
            // and tip, and goes to the receiver's IM account.
            AgoraChatRoom chatRoom = AgoraChatRoom.createByCancel(chatRoomConfig.isVideo() ? 211 : 210, chatRoomConfig.getToken(), chatRoomConfig.getChannelId(), tip);
            chatRoom.sendToTIM(chatRoomConfig.isVideo() ? 211 : 210, nickName, chatRoomConfig.getReceiverImAccount(), chatRoom, null);
        }

        view.close();
    }

    @Override
    public void requestCloudCredential() {
        // Stops the ring countdown first so its callback cannot fire after the view is told
        // onCallTimeout.
        joinChannel();
        view.onCallTimeout();
    }

    @Override
    public void requestUserProfile() {
        // Reject path: sends 221 for video or 220 for voice with the channel id to the master's IM
        // account, then closes the view only when one is attached.
        CallState.FLAG_COMMUNICATION_REJECTED = false;

        if (chatRoomConfig != null) {
            AgoraChatRoom chatRoom = AgoraChatRoom.createByReject(chatRoomConfig.isVideo() ? 221 : 220, chatRoomConfig.getChannelId());
            chatRoom.sendToTIM(chatRoomConfig.isVideo() ? 221 : 220, nickName, chatRoomConfig.getMasterImAccount(), chatRoom, null);
        }

        if (view != null) {
            view.close();
        }
    }

    @Override
    public void endCall() {
        // Builds the end message with code 231 or 230 and the current callDurationMs, but sends it
        // with type 5 to the master's account; the view is not closed here.
        CallState.FLAG_COMMUNICATION_REJECTED = false;

        if (chatRoomConfig != null) {
            AgoraChatRoom chatRoom = AgoraChatRoom.createByEnd(chatRoomConfig.isVideo() ? 231 : 230, chatRoomConfig.getChannelId(), callDurationMs);
            chatRoom.sendToTIM(5, nickName, chatRoomConfig.getMasterImAccount(), chatRoom, null);
        }
    }

    @Override
    public void startCall() {
        // Returns while a non-zero duration exists, so the timer is not restarted; the first tick
        // writes 0, so a second call within the first second passes this check.
        if (callDurationMs != 0) {
            return;
        }

        callDurationMs = 0;

        // Disposes any earlier timer subscription so only one timer updates callDurationMs.
        if (null != durationDisposable && !durationDisposable.isDisposed()) {
            durationDisposable.dispose();
        }

        // interval(0, 1) emits 0 at once and then 1, 2, ... each second; each tick n sets
        // callDurationMs to n * 1000, e.g. n = 5 gives 5000, and passes it to view.showReceiverId.
        Observable.interval(0, 1, TimeUnit.SECONDS).compose(new IoToMainTransformer<>()).compose(bindToDestroy()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable subscribe) {
                durationDisposable = subscribe;
            }

            @Override
            public void onNext(@NonNull Long item) {
                onTick(item);
            }

            @Override
            public void onError(@NonNull Throwable e) {}

            @Override
            public void onComplete() {}

            private void onTick(Long seconds) {
                callDurationMs = seconds * 1000;
                view.showReceiverId(callDurationMs);
            }

        });
    }

    @Override
    public void setVideoEnabled(boolean b) {
        // Only when b is true and a config exists does it send an end message (231 for video or
        // 230 for voice, with the duration) to the receiver; the view closes in both cases.
        if (b && chatRoomConfig != null) {
            AgoraChatRoom chatRoom = AgoraChatRoom.createByEnd(chatRoomConfig.isVideo() ? 231 : 230, chatRoomConfig.getChannelId(), callDurationMs);
            chatRoom.sendToTIM(chatRoomConfig.isVideo() ? 231 : 230, nickName, chatRoomConfig.getReceiverImAccount(), chatRoom, null);
        }

        view.close();
    }

    @Override
    public void joinChannel() {
        // Disposing the countdown before tick 60 keeps its timeout callback from running;
        // disposing an already-disposed subscription has no effect in RxJava.
        if (null != timeoutDisposable) {
            timeoutDisposable.dispose();
        }
    }

    // 响铃倒计时：第 30 秒提示一次，第 60 秒超时执行回调
    private void scheduleTimeoutWithCountdown(final Runnable r) {
        // Cancels any running countdown, so the last one scheduled is the only one that can fire.
        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }

        // intervalRange(1, 60, 1, 1) emits 1..60 with the first value after one second, so tick 60
        // lands 60 seconds after scheduling; it is bound to the view's destroy rather than the
        // presenter's.
        Observable.intervalRange(1, RING_TIMEOUT_SECONDS, 1, 1, TimeUnit.SECONDS)
                  .compose(new IoToMainTransformer<>())
                  .compose(view.bindToDestroy())
                  .subscribe(new Observer<Long>() {
                      @Override
                      public void onSubscribe(@NonNull Disposable subscribe) {
                          timeoutDisposable = subscribe;
                      }

                      @Override
                      public void onNext(@NonNull Long seconds) {
                          onTick(seconds);
                      }

                      @Override
                      public void onError(@NonNull Throwable e) {}

                      @Override
                      public void onComplete() {}

                      private void onTick(Long seconds) {
                          if (seconds == RING_TIMEOUT_SECONDS / 2) {
                              view.showCallStatus(RING_TIMEOUT_SECONDS / 2);
                          }
                          if (seconds == RING_TIMEOUT_SECONDS) {
                              r.run();
                              view.showCallStatus(RING_TIMEOUT_SECONDS);
                          }
                      }
                  });
    }

    /**
     * Same 60-second countdown as scheduleTimeoutWithCountdown, sharing timeoutDisposable so each
     * one cancels the other, but without the tick-30 status.
     */
    public void scheduleTimeout(Runnable r) {
        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }

        Observable.intervalRange(1, RING_TIMEOUT_SECONDS, 1, 1, TimeUnit.SECONDS)
                  .compose(new IoToMainTransformer<>())
                  .compose(view.bindToDestroy())
                  .subscribe(new Observer<Long>() {
                      @Override
                      public void onSubscribe(@NonNull Disposable subscribe) {
                          timeoutDisposable = subscribe;
                      }

                      @Override
                      public void onNext(@NonNull Long seconds) {
                          onTick(seconds);
                      }

                      @Override
                      public void onError(@NonNull Throwable e) {}

                      @Override
                      public void onComplete() {}

                      private void onTick(Long seconds) {
                          // Only the final tick acts; the callback runs, then the view is told
                          // the call was hung up.
                          if (seconds == RING_TIMEOUT_SECONDS) {
                              r.run();
                              view.showCustomerId(seconds);
                          }
                      }
                  });
    }

    @Override
    public void leaveChannel() {
        // Requests a Tencent signature with an empty argument and passes the resulting
        // QCloudCredentialBean to showCloudCredential; errors are ignored.
        RetrofitClient.getApi().getTencentSign("")
                      .compose(new IoToMainTransformer<>())
                      .compose(bindToDestroy())
                      .subscribe(new CompatResponseObserver() {
                          @Override
                          public void onSuccess(Object o, String msg) {
                              handleCredential((QCloudCredentialBean) o, msg);
                          }

                          private void handleCredential(QCloudCredentialBean o, String msg) {
                              CallPresenter.this.view.showCloudCredential(o);
                          }

                          @Override
                          public void showError(Throwable e, String msg) {
                          }

                          @Override
                          public void onFinish() {
                          }
                      });

    }

}
