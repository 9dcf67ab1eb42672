/*
 * Drives the detail screen of one consultation order. It loads the order and its agreement text,
 * sends cancel, confirm and delete requests, and runs a once-a-second countdown for the view. Each
 * request builds a parameter map and calls an API method with App.TOKEN and App.HEAD_TOKEN. The
 * call is then composed with IoToMainTransformer and bindToDestroy(), and results reach the
 * inherited view. On success, cancel, confirm and delete each post an OrderStatusChange on
 * "order_status_change" with order type 2 and their own target status, so listeners can update
 * without reloading. startCountdown and cancelCountdown share the countdown's Disposable through a
 * field.
 */
package com.quanevan.cheese.module.order.presenter;

import android.annotation.SuppressLint;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.order.bean.AgreementBean;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.contract.MentorOrderDetailContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.DateUtils;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ConsultationOrderPresenter extends MentorOrderDetailContract.MentorOrderDetailPresenter {


    @Override
    public void loadOrderByNumber(String id) {

        // If EmptyUtils reports the id as empty, the method returns before showLoading. No request
        // is made and the view is not touched.
        if (EmptyUtils.isEmpty(id)) return;
        view.showLoading(null);
        Map<String, Object> request = new HashMap<>();
        // Only consultationId goes into the body here, while the cancel, confirm and delete calls
        // also put the token in their maps. In every case the tokens are also passed as separate
        // call arguments.
        request.put("consultationId", id);
        RetrofitClient.getApi()
                .getConsultOrderInfo(request, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MentorServiceOrderDetailBean>(view) {
                    @Override
                    public void onSuccess(MentorServiceOrderDetailBean result, String response) {
                        handleOrderDetail(result, response);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleOrderDetail(MentorServiceOrderDetailBean result, String message) {
                        view.showOrderDetail(result);
                    }
                });

    }

    @Override
    public void cancelOrder(long id) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        // The token is sent twice: inside the parameter map and as the call's own token argument.
        params.put("token", App.TOKEN);
        params.put("consultationId", id);

        RetrofitClient.getApi()
                .cancelConsultOrder(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        view.showToast("已取消订单");
                        OrderStatusChange status = new OrderStatusChange();
                        status.setOrderId(id);
                        // Cancel posts target status 1, confirm posts 4 and delete posts 6, all
                        // with order type 2. Listeners of "order_status_change" tell the actions
                        // apart by this value and by the order id.
                        status.setOrderType(2);
                        status.setToStatus(1);
                        EventPoster.postWithBody("order_status_change", status);
                    }
                });
    }

    @Override
    public void confirmOrder(long id, long mentorId) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("consultationId", id);

        RetrofitClient.getApi()
                .confirmConsult(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        view.showToast("已确认咨询");
                        OrderStatusChange status = new OrderStatusChange();
                        status.setOrderId(id);
                        status.setOrderType(2);
                        status.setToStatus(4);
                        EventPoster.postWithBody("order_status_change", status);
                        // After the shared status event, confirmation also posts mentorId on a
                        // second channel. That event is the only use of the mentorId parameter.
                        EventPoster.postWithBody("refresh_face_mentor_chat_order_change", mentorId);
                    }
                });
    }

    @Override
    public void deleteOrder(long id) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("consultationId", id);

        RetrofitClient.getApi()
                .hideConsultation(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        view.showToast("已删除订单");
                        OrderStatusChange status = new OrderStatusChange();
                        status.setOrderId(id);
                        status.setOrderType(2);
                        // The request goes to hideConsultation, and the posted target status is 6.
                        status.setToStatus(6);
                        EventPoster.postWithBody("order_status_change", status);
                    }
                });
    }

    /**
     * Loads the agreement for a consultation and passes only result.getContract() to
     * view.showAgreement. Failures show the server message as a toast through the showError
     * override below, instead of the observer's default handling.
     */
    public void loadAgreement(String id) {
        Map<String, Object> request = new HashMap<>();
        request.put("token", App.TOKEN);
        request.put("consultationId", id);

        RetrofitClient.getApi()
                .getConsultContract(request, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<AgreementBean>(view) {
                    @Override
                    public void onSuccess(AgreementBean result, String msg) {
                        handleAgreement(result, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleAgreement(AgreementBean result, String desc) {
                        view.showAgreement(result.getContract());
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showToast(msg);
                    }
                });

    }

    /**
     * Holds the Disposable of the running countdown, captured in onSubscribe. startCountdown
     * replaces it and cancelCountdown disposes it.
     */
    private Disposable countdownDisposable;

    /**
     * The field is not cleared after disposing. Calling this again, or before any countdown
     * started, only disposes an already disposed subscription or does nothing, since RxJava's
     * dispose can be repeated.
     */
    public void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @SuppressLint("CheckResult")
    public void startCountdown(final int seconds) {
        // A countdown that is still running is disposed first, so only one timer feeds the view
        // and a restart does not interleave two sets of remaining times.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // intervalRange(1, seconds, 1, 1, SECONDS) emits 1, 2, …, seconds: the first tick after
        // one second, then one per second. seconds must not be negative, and with 0 no tick is
        // emitted, so the view is never called.
        Observable.intervalRange(1, seconds, 1, 1, TimeUnit.SECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long countdown) {
                        // The time left is seconds - countdown. For seconds = 3, the ticks 1, 2
                        // and 3 show 2, 1 and 0 seconds left. The long difference becomes an int
                        // through its string form before DateUtils.formatSecondsDuration formats
                        // it.
                        String duration = "处理剩余时间：" + DateUtils.formatSecondsDuration(Integer.parseInt(String.valueOf(seconds - countdown)));
                        // The Long tick is unboxed and the int widened for this comparison. For
                        // seconds = 3, prohibit is false, false, then true on the last tick only.
                        boolean prohibit = seconds == countdown;
                        view.onCancelResult(duration, prohibit);
                    }

                    // Errors and completion are ignored. The view learns that the countdown ended
                    // only from the last onNext call, where prohibit is true.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
