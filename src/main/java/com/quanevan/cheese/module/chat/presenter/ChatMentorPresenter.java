/*
 * Sends mentor-related requests for a chat screen and routes each result to the View2 screen, to
 * an app event, or to a caller's callback. Each method builds a parameter map and calls one
 * RetrofitClient API. It composes the stream with IoToMainTransformer and bindToDestroy, then
 * subscribes a CompatResponseObserver. That observer's onFinish dismisses the loading indicator,
 * and its success handler casts the untyped payload to the expected bean. Failures end up as
 * toasts or messages on the view. The only state kept between calls is the subscription of the
 * latest mentor menu request, which updatePhoneStatus cancels before it issues a new one.
 */
package com.quanevan.cheese.module.chat.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.bean.UserTalkToMentorConfig;
import com.quanevan.cheese.module.chat.contract.MentorServiceContract;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ChatMentorPresenter extends MentorServiceContract.Presenter {

    /**
     * Subscription of the most recent getMentorConsultMenu request. It is set in that request's
     * onSubscribe and checked by the next updatePhoneStatus call, so only one menu request stays
     * in flight.
     */
    private Disposable disposable;




    /**
     * Reports the hasRecord flag for a mentor. It then shows the returned talk configuration and
     * posts the mentor's online value under face_mentor_config.
     */
    @Override
    public void updateServiceStatus(long userId, int hasRecord) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("userId", userId);
        map.put("hasRecord", hasRecord);
        RetrofitClient.getApi().talkToMentor(map).compose(new IoToMainTransformer<>()).compose(this.bindToDestroy()).subscribe(new CompatResponseObserver(view) {
            @Override
            public void onFinish() {
                if (view != null) {
                    ((MentorServiceContract.View2) view).dismissLoading();
                }
            }

            @Override
            public void onSuccess(Object object, String msg) {
                handleConfig((UserTalkToMentorConfig) object, msg);
            }

            public void handleConfig(UserTalkToMentorConfig data, String msg) {
                ((MentorServiceContract.View2) view).showTalkConfig(data);
                // updatePhoneStatus posts under the same event key, so listeners track the
                // mentor's online value from either path.
                EventPoster.postWithBody("face_mentor_config", data.getOnline());
            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError runs first so the base observer's own error handling still happens
                // before the throwable's message is toasted.
                super.onError(throwable);
                ((MentorServiceContract.View2) view).showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Follows the user when isFollow is true and unfollows otherwise, and both calls take the same
     * map with the user id under qingshuoNos. The loading indicator is shown before the request
     * and hidden in onFinish, and the success toast text depends on isFollow.
     */
    @Override
    public void updateFavorite(long userId, boolean isFollow) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("qingshuoNos", userId);
        view.showLoading(null);
        (isFollow ? RetrofitClient.getApi().addFollow(map, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getApi().cancelFollow(map, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainTransformer<>()).compose(this.bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        ((MentorServiceContract.View2) view).dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object object, String msg) {
                        if (isFollow) {
                            ((MentorServiceContract.View2) view).showToast("关注成功");
                        } else {
                            ((MentorServiceContract.View2) view).showToast("已取消关注");
                        }
                        // Posts a UserFollowSwitch under user_follow_switch carrying the user id
                        // and the new follow state. GroupMemberPresenter posts the same event
                        // after a follow.
                        UserFollowSwitch switchEvent = new UserFollowSwitch();
                        switchEvent.setUserId(userId);
                        switchEvent.setFollow(isFollow);
                        EventPoster.postWithBody("user_follow_switch", switchEvent);
                    }
                });
    }




    /**
     * Loads the mentor's consult menu. status is never sent to the server; it is handed to the
     * view together with the fresh result.
     */
    @Override
    public void updatePhoneStatus(final long userId, final int status) {

        // Drop a still running request before starting a new one
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("userId", userId);

        RetrofitClient.getApi().getMentorConsultMenu(map).compose(new IoToMainTransformer<>()).compose(bindToDestroy()).subscribe(new CompatResponseObserver(view) {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the subscription here lets a later updatePhoneStatus call cancel this
                // request before starting its own.
                disposable = d;
            }

            @Override
            public void onFinish() {
                ((MentorServiceContract.View2) view).dismissLoading();
            }

            @Override
            public void onSuccess(Object object, String msg) {
                handleService((MentorServiceBean) object, msg);
            }

            public void handleService(MentorServiceBean data, String msg) {
                EventPoster.postWithBody("face_mentor_config", data.getOnline());
                // The bean is stamped with the requested userId before the view sees it, so the
                // shown menu is tied to the mentor that was asked for.
                data.setMentorUserId(userId);
                ((MentorServiceContract.View2) view).showMentorService(data, status);
            }

            // Errors are reported by toasting the message passed to showError, not the throwable.
            @Override
            public void showError(Throwable e, String msg) {
                ((MentorServiceContract.View2) view).showToast(msg);
            }
        });

    }


    /**
     * Creates a pour-out order for the given mentor and price. The resulting details go only to
     * the callback, which is not called on failure; in that case the message is shown on the view
     * instead.
     */
    @Override
    public void loadPourDetails(String mentorUserId, String price, final Callback2<PublishPourDetailsBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("mentorUserId", mentorUserId);
        map.put("price", price);
        RetrofitClient.getApi().createPourOutOrder(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>()).compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {

                    @Override
                    public void onFinish() {
                        ((MentorServiceContract.View2) view).dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object object, String msg) {
                        handleDetails((PublishPourDetailsBean) object, msg);
                    }

                    public void handleDetails(PublishPourDetailsBean data, String msg) {
                        callback.call(data);
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        ((MentorServiceContract.View2) view).showMessage(msg);

                    }
                });
    }

    /**
     * Sends callMentorOnline for mentorId, tagged with source. The token travels only as call
     * arguments, not in the map. Success is confirmed with a toast.
     */
    @Override
    public void updateSwitch(String mentorId, int source) {
        Map<String, Object> map = new HashMap<>();
        map.put("mentorId", mentorId);
        map.put("source", source);
        RetrofitClient.getApi().callMentorOnline(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>()).compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        ((MentorServiceContract.View2) view).dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object object, String msg) {
                        ((MentorServiceContract.View2) view).showToast("您已成功喊TA上线");
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        ((MentorServiceContract.View2) view).showMessage(msg);
                    }
                });
    }

    /**
     * Changes the mentor's pour-out switch to type; on success the view is told the mentor service
     * is ready.
     */
    @Override
    public void updatePouroutSwitch(String mentorId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("mentorId", mentorId);
        map.put("type", type);
        RetrofitClient.getApi().updatePourSwitch(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy()).subscribe(new CompatResponseObserver<Object>(view) {
            @Override
            public void onFinish() {
                ((MentorServiceContract.View2) view).dismissLoading();
            }

            @Override
            public void onSuccess(Object object, String msg) {
                ((MentorServiceContract.View2) view).onMentorServiceReady();
            }

            @Override
            public void showError(Throwable e, String msg) {
                ((MentorServiceContract.View2) view).showMessage(msg);
            }
        });

    }

    /**
     * Calls checkPourOutBeforeOrder with the price, the mentor id and a fixed type of 5. The
     * ValidPourBean result reaches the callback only on success.
     */
    @Override
    public void checkValidPour(String price, String mentorUserId, final Callback2<ValidPourBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("mentorUserId", mentorUserId);
        map.put("type", 5);
        RetrofitClient.getApi().checkPourOutBeforeOrder(map, App.TOKEN, App.HEAD_TOKEN).compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object object, String msg) {
                        handleValidPour((ValidPourBean) object, msg);
                    }

                    @Override
                    public void onFinish() {
                        ((MentorServiceContract.View2) view).dismissLoading();
                    }

                    public void handleValidPour(ValidPourBean data, String msg) {
                        callback.call(data);
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        ((MentorServiceContract.View2) view).showMessage(msg);
                    }
                });
    }
}
