/*
 * Backs the refund screen of a consultation. It loads the refund detail, sends a refund-cancel
 * request, loads the refund's log history, and runs a once-a-second countdown of remaining time.
 * Results reach the view through showRefundDetail, showRefundHistory, the checkRefundable callback
 * and onRefundCancelResult. startCountdown and cancelCountdown share the countdown's Disposable,
 * so a restart replaces the running timer.
 */
package com.quanevan.cheese.module.order.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.order.bean.RefundDetailBean;
import com.quanevan.cheese.module.order.bean.RefundHistoryItemBase;
import com.quanevan.cheese.module.order.contract.RefundHistoryContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RefundDetailPresenter extends RefundHistoryContract.RefundHistoryPresenter {
    /**
     * Stays -1 until a refund detail loads, then holds that detail's id.
     */
    private int refundId = -1;

    @Override
    public void loadRefundDetail(long id) {
        // This call passes "" to showLoading, while the other calls pass null.
        view.showLoading("");

        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("consultationId", id);

        RetrofitClient.getApi()
                .getConsultRefundInfo(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<RefundDetailBean>(view) {
                    @Override
                    public void onSuccess(RefundDetailBean bean, String msg) {
                        handleRefundDetail(bean, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleRefundDetail(RefundDetailBean bean, String msg) {
                        view.showRefundDetail(bean);
                        // The id is turned into a string and parsed with Integer.parseInt, so it
                        // must be a whole number within int range. Otherwise a
                        // NumberFormatException is thrown, after showRefundDetail has already run.
                        refundId = Integer.parseInt("" + bean.getId());
                    }
                });
    }

    /**
     * Posts id as "refundId" to cancelConsultRefund. The callback receives true only when that
     * request succeeds; on failure it is never called and the server message is toasted instead.
     */
    @Override
    public void checkRefundable(long id, Callback2<Boolean> callback) {
        view.showLoading(null);

        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("refundId", id);

        RetrofitClient.getApi()
                .cancelConsultRefund(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        callback.call(true);
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showToast(msg);
                    }
                });
    }


    @Override
    public void loadRefundHistory(String id) {
        view.showLoading(null);

        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        // The refund id arrives here as a String, while checkRefundable takes a long.
        params.put("refundId", id);

        RetrofitClient.getApi()
                .getConsultRefundHistory(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<RefundHistoryItemBase>(view) {
                    @Override
                    public void onSuccess(RefundHistoryItemBase result, String msg) {
                        handleRefundHistory(result, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleRefundHistory(RefundHistoryItemBase bean, String msg) {
                        // Only the response's log list reaches the view.
                        view.showRefundHistory(bean.getLogList());
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showToast(msg);
                    }
                });
    }

    /**
     * Disposable of the running countdown, set in onSubscribe and shared by startCountdown and
     * cancelCountdown.
     */
    private Disposable countdownDisposable;

    public void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Ticks run 1 to seconds, one second apart. seconds must not be negative, and 0 produces no
     * tick. It is a long here, but the time left must fit in an int for Integer.parseInt.
     */
    public void startCountdown(final long seconds) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // This countdown is bound through view.bindToDestroy(), not the presenter's own
        // bindToDestroy().
        Observable.intervalRange(1, seconds, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(view.bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long countdown) {
                        // Example: with seconds = 90, tick 1 shows 89 seconds left and tick 90
                        // shows 0. "还剩" is prefixed to the formatted time.
                        String duration = "还剩" + DateUtils.formatSecondsDuration(Integer.parseInt(String.valueOf(seconds - countdown)));
                        // True only on the final tick, which tells the view that the countdown has
                        // reached zero.
                        boolean prohibit = seconds == countdown;
                        view.onRefundCancelResult(duration, prohibit);
                    }

                    // Errors and completion are ignored, so the last onNext is the only end signal
                    // the view gets.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
