/*
 * Drives the home screen. Each load method issues one backend request through RetrofitClient,
 * moves it to a background thread with an IoToMain transformer, and binds it to the presenter
 * lifecycle with bindToDestroy. The parsed bean then goes either to the view or to a
 * caller-supplied Callback2. loadHomeRecords is the one place where two requests are combined: it
 * zips live and pour-out records into a Pair. The presenter also keeps a single countdown
 * subscription in cardTimerDisposable, which loadRoom replaces and cancelCountdown disposes. It
 * holds two coupon counters as well, which receiveCoupons fills before its request and reads back
 * when it builds the result URL.
 */
package com.quanevan.cheese.module.index.presenter;

import android.content.Context;

import androidx.core.util.Pair;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.consult.bean.MentorPageBean;
import com.quanevan.cheese.module.consult.bean.PourOutBean;
import com.quanevan.cheese.module.course.bean.CourseBaseBean;
import com.quanevan.cheese.module.dynamic.bean.ForbidBean;
import com.quanevan.cheese.module.heart.bean.HeartLiveRecordBean;
import com.quanevan.cheese.module.heart.bean.HeartOpenStatus;
import com.quanevan.cheese.module.heart.bean.HeartPourRecordBean;
import com.quanevan.cheese.module.index.bean.IndexV2DataBean;
import com.quanevan.cheese.module.index.contract.IndexContract;
import com.quanevan.cheese.module.meditation.bean.MeditationIndex;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.CouponWebActivity;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.EmulatorUtil;
import com.quanevan.cheese.widget.helper.ToastManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class IndexPresenter extends IndexContract.IndexPresenter {
    /**
     * Holds the current loadRoom countdown so that a new loadRoom call or cancelCountdown can stop
     * it. It is assigned in onSubscribe, before any tick arrives.
     */
    private Disposable cardTimerDisposable;


    /**
     * Puts the token into the query map rather than passing it as header arguments, and leaves it
     * out for guests, so guests still make the request without a token.
     */
    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        if (App.isLogin()) {
            params.put("token", App.TOKEN);
        }
        RetrofitClient.getXinlizhishiApi().getUserIndex(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleIndexData((IndexV2DataBean) data, message);
                    }

                    @Override
                    public void onFinish() {
                        // showEmpty(false) runs in onFinish rather than in onSuccess, so hiding
                        // the empty state does not depend on the success path.
                        view.showEmpty(false);
                    }

                    public void handleIndexData(IndexV2DataBean dataBean, String message) {
                        view.showIndexData(dataBean);
                    }
                });
    }

    /**
     * Requests the mentor list rather than banner data: page 1, at most 3 records, gender and age
     * both -1, recommend 1. The page's records then go to view.showMentors.
     */
    @Override
    public void loadBanners() {
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", 1);
        params.put("limit", 3);
        params.put("gender", -1);
        params.put("age", -1);
        params.put("recommend", 1);
        RetrofitClient.getXinlizhishiApi().getMentorList(params)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleMentors((MentorPageBean) data, message);
                    }

                    public void handleMentors(MentorPageBean bean, String message) {
                        // Only getRecords() of the page reaches the view.
                        view.showMentors(bean.getRecords());
                    }


                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Requests live records (type 1, up to 4) and pour-out records (type 2, up to 3), both on page
     * 1 with viewAll false, and shows them together once both have answered.
     */
    public void loadHomeRecords() {
        Map<String, Object> livePageParams = new HashMap<>();
        livePageParams.put("limit", 4);
        livePageParams.put("thisPage", 1);
        livePageParams.put("type", 1);
        livePageParams.put("viewAll", false);

        Map<String, Object> pourPageParams = new HashMap<>();
        pourPageParams.put("limit", 3);
        pourPageParams.put("thisPage", 1);
        pourPageParams.put("type", 2);
        pourPageParams.put("viewAll", false);

        // Observable.zip waits for one item from each request before it calls the BiFunction, so
        // the view gets both record sets in a single showLiveRecord call. If either request
        // errors, the zipped stream errors and onError runs instead.
        Observable.zip(RetrofitClient.getXinlizhishiApi().getHeartLiveRecords(livePageParams, App.TOKEN, App.HEAD_TOKEN),
                RetrofitClient.getXinlizhishiApi().getHeartPourOutRecords(pourPageParams, App.TOKEN, App.HEAD_TOKEN),
                new BiFunction<ResponseCompat<HeartLiveRecordBean>, ResponseCompat<HeartPourRecordBean>,
                        Pair<HeartLiveRecordBean, HeartPourRecordBean>>() {


                    @Override
                    @NotNull
                    public Pair<HeartLiveRecordBean, HeartPourRecordBean>
                    apply(@NotNull ResponseCompat<HeartLiveRecordBean> liveCompat, @NotNull ResponseCompat<HeartPourRecordBean> pourCompat) {
                        return combine(liveCompat, pourCompat);
                    }

                    // Keeps a record only when its response succeeded and carried data
                    @NotNull
                    public Pair<HeartLiveRecordBean, HeartPourRecordBean>
                    combine(@NotNull ResponseCompat<HeartLiveRecordBean> liveCompat,
                            @NotNull ResponseCompat<HeartPourRecordBean> pourCompat) {
                        // A response whose code is not 200, or whose data is null, becomes null in
                        // the pair. For example, live code 200 with data and pour code 500 gives
                        // Pair(liveData, null), so the view has to accept a null on either side.
                        HeartLiveRecordBean heartLiveRecordBean = liveCompat.getCode() == 200 && liveCompat.getData() != null
                                ? liveCompat.getData() : null;
                        HeartPourRecordBean heartPourRecordBean = pourCompat.getCode() == 200 && pourCompat.getData() != null
                                ? pourCompat.getData() : null;
                        return new Pair<>(heartLiveRecordBean, heartPourRecordBean);
                    }
                }).compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NotNull Object o) {
                        // The subscriber is typed Observer<Object>, so the zipped Pair is cast
                        // back here.
                        handleLiveRecord((Pair<HeartLiveRecordBean, HeartPourRecordBean>) o);
                    }

                    public void handleLiveRecord(@NotNull Pair<HeartLiveRecordBean, HeartPourRecordBean> records) {
                        // first is the live record and second is the pour-out record, matching the
                        // order of the zip arguments.
                        view.showLiveRecord(records.first, records.second);
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        // The throwable's message is shown as a toast and then the loading
                        // indicator is dismissed. onComplete dismisses it the same way after a
                        // success.
                        view.showToast(throwable.getMessage());
                        if (view != null) {
                            view.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void loadCoupons(Context context, final Callback2<List<CouponItem>> callback) {
        // On an emulator the method returns without sending a request, so neither the callback nor
        // the view is called.
        if (EmulatorUtil.isEmulator(context)) return;
        Map<String, Object> params = new HashMap<>();
        // Coupon types are sent as the comma-joined string "1,3". receiveCoupons later counts type
        // 1 and type 3 items separately.
        params.put("types", "1,3");
        RetrofitClient.getXinlizhishiApi()
                .getCouponInfo(params, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleCoupons((List<CouponItem>) data, message);
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.dismissLoading();
                        }
                    }

                    public void handleCoupons(List<CouponItem> records, String message) {
                        // A non-null callback receives the list instead of the view, so the caller
                        // chooses between handling the coupons itself and letting view.showCoupons
                        // show them.
                        if (callback != null) {
                            callback.call(records);
                        } else {
                            view.showCoupons(records);
                        }
                    }
                });
    }

    @Override
    public void loadDynamics() {
        HashMap<String, Object> params = new HashMap<>();
        // Guests return before any request is made. The params map stays empty, and the token
        // travels only as header arguments.
        if (!App.isLogin()) return;
        RetrofitClient.getXinlizhishiApi().getHasPourOut(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handlePourOut((PourOutBean) data, message);
                    }

                    public void handlePourOut(PourOutBean pourOutBean, String message) {
                        view.showPourOut(pourOutBean);
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Requests a subject token with source 1 and hands data.toString() to the callback, so the
     * caller receives the string form of whatever object the response carried.
     */
    @Override
    public void loadTitle(Callback2<String> call) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        RetrofitClient.getXinlizhishiApi()
                .getSubjectToken(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        call.call(data.toString());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadArticles() {
        Map<String, Object> params = new HashMap<>();
        // Uses the course API rather than the main API, with types 1, and passes the
        // CourseBaseBean list to view.showCourses.
        params.put("types", 1);
        RetrofitClient.getCourseApi()
                .getAppIndex(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleCourses((List<CourseBaseBean>) data, message);
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.dismissLoading();
                        }
                    }

                    public void handleCourses(List<CourseBaseBean> records, String message) {
                        view.showCourses(records);
                    }
                });
    }

    /**
     * Reports the open status only through the callback. Apart from dismissLoading in onFinish,
     * the view is not touched here.
     */
    @Override
    public void loadOpenStatus(Callback2<HeartOpenStatus> callback) {
        HashMap<String, Object> params = new HashMap<>();
        RetrofitClient.getXinlizhishiApi().getHeartStatus(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleOpenStatus((HeartOpenStatus) data, message);
                    }

                    public void handleOpenStatus(HeartOpenStatus openStatus, String message) {
                        callback.call(openStatus);
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void loadAnchorRadios() {
        HashMap<String, Object> params = new HashMap<>();
        RetrofitClient.getXinlizhishiApi().getMeditationIndex(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleMeditation((MeditationIndex) data, message);
                    }

                    public void handleMeditation(MeditationIndex meditationIndex, String message) {
                        view.showMeditation(meditationIndex);
                    }

                    @Override
                    public void onFinish() {
                        if (view != null) {
                            view.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Stops the loadRoom countdown if one was started. Calling it again disposes an already
     * disposed subscription, which RxJava treats as a no-op, and calling it before any loadRoom
     * does nothing.
     */
    public void cancelCountdown() {
        if (cardTimerDisposable != null) {
            cardTimerDisposable.dispose();
        }
    }

    @Override
    public void loadRoom(final long time) {
        // Disposes a countdown that is still running, so that two timers never tick into the same
        // view at once.
        if (cardTimerDisposable != null && !cardTimerDisposable.isDisposed()) {
            cardTimerDisposable.dispose();
        }
        // intervalRange(1, time, 1, 1, SECONDS) emits the values 1 to time, one per second, after
        // a one-second delay. For example, time 3 emits 1, 2 and 3 and then completes. The stream
        // is bound with view.bindToDestroy rather than the presenter's own bindToDestroy.
        Observable.intervalRange(1L, time, 1L, 1L, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(view.bindToDestroy())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Storing the disposable in onSubscribe makes the timer cancellable
                        // immediately, before its first tick.
                        cardTimerDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Object value) {
                        handleCountdownTick((Long) value);
                    }

                    public void handleCountdownTick(@NonNull Long tick) {
                        // The remaining seconds are time - tick, formatted as a clock string. The
                        // second argument is true only on the tick where one second remains. For
                        // example, time 60 shows 59, 58 and so on down to 0, and the flag is set
                        // on the tick that shows 1.
                        view.showMessage(DateUtils.formatSecondsClock(Integer.parseInt(String.valueOf(time - tick))), (time - tick) == 1);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends status 1 when turning the reminder on (isReminderOn false) and 0 when turning it off.
     * On success the callback receives the flipped flag and a toast matching the new state is
     * shown.
     */
    public void toggleReminder(boolean isReminderOn, Callback2<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", isReminderOn ? 0 : 1);
        RetrofitClient.getXinlizhishiApi().remindOpenHeart(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        callback.call(!isReminderOn);
                        view.showToast(!isReminderOn ? "开启提醒成功" : "关闭提醒成功");
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }

    /**
     * Calls unlikeDynamic when the item is already liked and likeDynamic otherwise. The token is
     * sent both in params and as a header argument.
     */
    public void toggleDynamicLike(int dynamicId, boolean isLiked, Callback2<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("dynamicId", dynamicId);

        (isLiked ? RetrofitClient.getXinlizhishiApi().unlikeDynamic(params, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getXinlizhishiApi().likeDynamic(params, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // Reports the flipped state, so isLiked true gives the callback false. It
                        // runs only on success, so after a failure the callback is never called.
                        callback.call(!isLiked);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Passes only ForbidBean.isForbid() to the callback, and dismisses the loading indicator in
     * onFinish.
     */
    public void loadForbidStatus(Callback2<Boolean> forbidCallback) {
        HashMap<String, Object> params = new HashMap<>();
        RetrofitClient.getXinlizhishiApi().getDynamicForbidStatus(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleForbid((ForbidBean) data, message);
                    }

                    public void handleForbid(ForbidBean bean, String message) {
                        forbidCallback.call(bean.isForbid());
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }

    /**
     * Per-type coupon counts from the latest receiveCoupons call. They are read back when the
     * coupon description URL is built after the receive request succeeds.
     */
    private int pourCouponCount = 0;
    private int heartCouponCount = 0;

    public void receiveCoupons(List<CouponItem> items) {
        StringBuilder sb = new StringBuilder();
        // Reset before the loop so that counts from an earlier call never reach this URL. A type
        // that is missing from items stays 0.
        pourCouponCount = 0;
        heartCouponCount = 0;
        for (CouponItem item : items) {
            // Every id gets a trailing comma, so ids 5 and 9 give "5,9," including the final
            // comma. An empty list sends an empty string.
            sb.append(item.getId()).append(",");
            // If several items share a type, the later item's count replaces the earlier one
            // instead of being added to it.
            if (item.getType() == 1) {
                pourCouponCount = item.getCount();
            } else if (item.getType() == 3) {
                heartCouponCount = item.getCount();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("couponIds", sb.toString());
        // Like the other requests here, this one is composed with bindToDestroy.
        RetrofitClient.getXinlizhishiApi().receiveCoupon(params, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // Appends both counts as query parameters to the web_coupon_desc string
                        // resource. For example, counts 2 and 1 give
                        // ...?pourCoupon=2&heartCoupon=1.
                        String url = view.getContext().getString(R.string.web_coupon_desc)
                                + "?pourCoupon=" + pourCouponCount + "&heartCoupon=" + heartCouponCount;
                        // The get_coupon_end event is posted before the web page is launched and
                        // before the success toast is shown.
                        EventPoster.post("get_coupon_end");
                        CouponWebActivity.launch(view.getContext(), "", url);
                        ToastManager.getInstance().showText("优惠券领取成功~");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
