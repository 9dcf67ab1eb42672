/*
 * Handles choosing a mentor for a pour-out order: it loads the mentor list, validates an order
 * before it is placed, cancels an order, and polls sign-in counts. Every call goes through
 * RetrofitClient with the app tokens, is bound to the presenter's lifecycle, and hands its result
 * to the view, dismissing loading in onFinish. setMentorSelected fetches the counts and schedules
 * itself again after 2 s when selected, or after 1 s when not, so polling continues until a
 * request fails or a timer is disposed. Both timer handles are static and therefore shared by
 * every instance.
 */
package com.quanevan.cheese.module.pour.presenter;

import androidx.annotation.NonNull;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.consult.bean.PourOutBean;
import com.quanevan.cheese.module.pour.contract.PourMentorContract;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PourSelectMentorPresenterImpl extends PourMentorContract.Presenter {

    /**
     * Static handle of the 1-second poll; cancelTimer disposes it.
     */
    private static Disposable shortTimerDisposable;
    private static final long SHORT_DELAY_MS = 1000L;

    /**
     * Static handle of the 2-second poll; it is disposed only from that timer's own callbacks,
     * through cancelLongTimer.
     */
    private static Disposable longTimerDisposable;
    private static final long LONG_DELAY_MS = 2000L;


    public static final String TAG = "PourSelectMentorPresenterImpl";


    /**
     * Loads the mentors for the order and shows them; failures show the server message.
     */
    @Override
    public void loadMentorList(String pouroutId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pouroutId);
        RetrofitClient.getInstance().getPourOutOrderMentorList(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<PourSelectMentorBean>() {
                    @Override
                    public void onSuccess(PourSelectMentorBean result, String tip) {
                        view.showMentorList(result);
                    }

                    @Override
                    public void showError(Throwable e, String errorTip) {
                        view.showMessage(errorTip);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }

    /**
     * Sends only pouroutId to the cancel endpoint; mentorUserId is not part of the request. On
     * success the view gets onPourSuccess.
     */
    @Override
    public void requestPour(String pouroutId, String mentorUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pouroutId);
        RetrofitClient.getInstance().cancelPourOutOrder(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result, String tip) {
                        view.onPourSuccess();
                    }

                    @Override
                    public void showError(Throwable e, String errorTip) {
                        view.showMessage(errorTip);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                });

    }

    /**
     * Fetches the notice and sign counts for the view, then starts the next poll. The selected
     * flag is passed on unchanged, so the loop keeps the same interval. A failed request shows the
     * message and schedules nothing, which ends the loop.
     */
    @Override
    public void setMentorSelected(String pouroutId, boolean selected) {
        Map<String, Object> params = new HashMap<>();
        params.put("pouroutId", pouroutId);
        RetrofitClient.getInstance().getPourOutSignInfo(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<PourOutBean>() {
                    @Override
                    public void onSuccess(PourOutBean result, String tip) {
                        view.updateCountdown(result.getNoticeCount(), result.getSignCount());

                        // selected=true waits 2000 ms between polls and false waits 1000 ms.
                        if (selected) {
                            scheduleLongRefresh(pouroutId);
                        } else {
                            scheduleShortRefresh(pouroutId);
                        }
                    }

                    @Override
                    public void showError(Throwable e, String errorTip) {
                        view.showMessage(errorTip);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }

    @Override
    public void validatePour(String price, String mentorUserId, String couponId,
                             String pouroutId, Callback2<ValidPourBean> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("price",price);
        params.put("mentorUserId",mentorUserId);
        // couponId is sent only when it is non-null and not empty; otherwise the key is left out
        // entirely.
        if(couponId != null && !couponId.equals("")){
            params.put("couponId",couponId);
        }
        params.put("pouroutId",pouroutId);
        RetrofitClient.getInstance().checkPourOutBeforeOrder(params,
                App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<ValidPourBean>(){
                    @Override
                    public void onSuccess(ValidPourBean result, String tip) {
                        callback.call(result);
                    }

                    // On failure the message is shown and the callback is never called, so callers
                    // must not wait on it.
                    @Override
                    public void showError(Throwable e, String errorTip) {
                        view.showMessage(errorTip);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }



    /**
     * A one-shot 1 s timer on the main thread that calls setMentorSelected(pouroutId, false)
     * again. The new subscription overwrites the shared handle.
     */
    private void scheduleShortRefresh(String pouroutId) {
        Observable.timer(SHORT_DELAY_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                shortTimerDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                setMentorSelected(pouroutId, false);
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
     * Disposes only the short poll timer; the 2-second timer has its own canceller.
     */
    public void cancelTimer() {
        if (shortTimerDisposable != null && !shortTimerDisposable.isDisposed()) {
            shortTimerDisposable.dispose();
            Logger.error(TAG, "====Rx定时器取消======");
        }
    }


    /**
     * A one-shot 2 s timer on the main thread that calls setMentorSelected(pouroutId, true) again,
     * storing its handle in the shared static field.
     */
    private void scheduleLongRefresh(String pouroutId) {
        Observable.timer(LONG_DELAY_MS, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                longTimerDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                setMentorSelected(pouroutId, true);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                cancelLongTimer();
            }

            @Override
            public void onComplete() {
                cancelLongTimer();
            }
        });
    }

    private void cancelLongTimer() {
        if (longTimerDisposable != null && !longTimerDisposable.isDisposed()) {
            longTimerDisposable.dispose();
        }
    }


}
