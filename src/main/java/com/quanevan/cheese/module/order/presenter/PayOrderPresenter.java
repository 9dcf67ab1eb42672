/*
 * Presenter that turns an order into a payment. submitPayRequest must store the PayForOrder before
 * submitPayment, which reads it. submitPayment asks that object for an order reply. A BALANCE
 * reply for an order whose id is not -1 ends at onPayStart, a reply without pay data triggers a
 * second payConsultOrder request, and a reply with data goes to startPay. startPay hands the data
 * to the WeChat or Alipay SDK or, for balance, reports onPayStart. loadBalance stands apart and
 * passes the account balance to a callback. Every stream here is bound to the view's destroy and
 * goes through IoToMainTransformer.
 */
package com.quanevan.cheese.module.order.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.bean.WeChatPayBean;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.module.order.contract.PayContract;
import com.quanevan.cheese.module.order.pay.PayForOrder;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PayOrderPresenter extends PayContract.PayPresenter {
    /**
     * Set only by submitPayRequest; submitPayment and its callbacks read it and write the created
     * order's id and number back into it.
     */
    private PayForOrder payForOrder;

    @Override
    public void submitPayRequest(PayForOrder payForOrder) {
        // Only stores the object; nothing is sent until submitPayment.
        this.payForOrder = payForOrder;
    }

    @Override
    public void loadBalance(Callback2<Double> callback) {
        // The token is sent both inside the body map and as separate arguments to getBalance.
        Map<String, Object> json = new HashMap<>();
        json.put("token", App.TOKEN);
        RetrofitClient.getApiService()
                .getBalance(json, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object o, String message) {
                        onBalanceLoaded((MineAssetBean) o, message);
                    }

                    public void onBalanceLoaded(MineAssetBean bean, String message) {
                        // The callback receives only the balance; failures are left to
                        // CompatResponseObserver's default handling.
                        callback.call(bean.getBalance());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void submitPayment(int channel, double balance, boolean waitSubmit) {
        payForOrder.requestPay(channel, balance, waitSubmit)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object o, String message) {
                        handleOrder((PayForOrderBean) o, message);
                    }

                    public void handleOrder(PayForOrderBean bean, String message) {
                        // An order id other than -1 together with a BALANCE reply needs no SDK
                        // step, so the view is told payment has started.
                        if (payForOrder.getOrderId() != -1 && bean.getPayChannelEnum().equals("BALANCE")) {
                            view.onPayStart();
                        } else {
                            // A reply without pay data needs a second request, payConsultOrder,
                            // to get the channel-specific data. A reply that already has data goes
                            // straight to the payment SDK.
                            if (bean.getData() == null) {
                                // The created order's id and number are written back into
                                // payForOrder before the follow-up request.
                                payForOrder.setOrderId(bean.getId());
                                payForOrder.setOrderNumber(bean.getNumber());
                                Map<String, Object> json = new HashMap<>();
                                String payChannelEnum;
                                // Channel 0 maps to WECHAT, 1 to ALIPAY and any other value to
                                // BALANCE; for example, channel 2 sends BALANCE.
                                if (channel == 0) {
                                    payChannelEnum = "WECHAT";
                                } else if (channel == 1) {
                                    payChannelEnum = "ALIPAY";
                                } else {
                                    payChannelEnum = "BALANCE";
                                }
                                json.put("payChannelEnum", payChannelEnum);
                                json.put("clientType", "ANDROID");
                                json.put("consultationId", bean.getId());
                                json.put("count", bean.getConsultCount());
                                // The waitSubmit flag is sent as useBalance.
                                json.put("useBalance", waitSubmit);
                                RetrofitClient.getApiService()
                                        .payConsultOrder(json, App.TOKEN, App.HEAD_TOKEN)
                                        .compose(new IoToMainTransformer<>())
                                        .compose(bindToDestroy())
                                        .subscribe(new CompatResponseObserver() {
                                            @Override
                                            public void onSuccess(Object o, String message) {
                                                handleNextOrder((PayForOrderBean) o, message);
                                            }

                                            @Override
                                            public void onFinish() {
                                                if (view != null) {
                                                    view.dismissLoading();
                                                }
                                            }

                                            public void handleNextOrder(PayForOrderBean bean, String message) {
                                                // startPay switches on the caller's channel
                                                // argument, not on this reply's payChannelEnum, so a
                                                // non-BALANCE reply is paid through whichever
                                                // channel was chosen at first.
                                                if (bean.getPayChannelEnum().equals("BALANCE")) {
                                                    view.onPayStart();
                                                } else {
                                                    startPay(bean, channel);
                                                }
                                            }

                                            @Override
                                            public void showError(Throwable e, String message) {
                                                view.showMessage(message);
                                                view.onPaySuccess();
                                            }
                                        });
                            } else {
                                startPay(bean, channel);
                            }
                        }
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        view.dismissLoading();
                        view.showToast(message);
                        view.onPaySuccess();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Channels 0 and 1 read their SDK fields from orderBean's data, channel 2 uses none, and any
     * other value does nothing.
     */
    private void startPay(final PayForOrderBean orderBean, int channel) {
        final PayForOrderBean.PayForData payData = orderBean.getData();
        switch (channel) {
            case 0:
                if (view != null) {
                    view.dismissLoading();
                }
                // The WeChat request is filled field by field from the reply and sent without
                // waiting; the return of sendReq is not checked and no pay result is handled in
                // this method.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(view.getContext(), payData.getAppId());
                PayReq request = new PayReq();
                request.appId = payData.getAppId();
                request.partnerId = payData.getPartnerId();
                request.prepayId = payData.getPrepayId();
                request.packageValue = payData.getPackageValue();
                request.nonceStr = payData.getNonceStr();
                request.timeStamp = payData.getTimeStamp();
                request.sign = payData.getSign();
                Gson gson = new Gson();
                WeChatPayBean weChatPayBean = new WeChatPayBean();
                // The tag is serialized to JSON and carried in the request's extData.
                weChatPayBean.setTag("wechat_pay_tag_pay_order");
                String json = gson.toJson(weChatPayBean);
                request.extData = json;
                msgApi.sendReq(request);
                break;
            case 1:
                if (view != null) {
                    view.dismissLoading();
                }
                // payV2 blocks until the Alipay flow ends, so it runs inside an Observable whose
                // threads IoToMainTransformer sets; the cast requires the view's context to be an
                // Activity.
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        PayTask aliPay = new PayTask((Activity) view.getContext());
                        Map<String, String> payResult = aliPay.payV2(payData.getOrderString(), true);
                        String memo = payResult.get("memo");
                        String resultStatus = payResult.get("resultStatus");
                        // Status 9000 emits true, 6001 emits false, and any other status fails
                        // with the memo text; a null status makes the String switch throw, which
                        // Observable.create also delivers as onError.
                        switch (resultStatus) {
                            case "9000":
                                e.onNext(true);
                                e.onComplete();
                                break;
                            case "6001":
                                e.onNext(false);
                                e.onComplete();
                                break;
                            default:
                                e.onError(new ApiException2(memo));
                                break;
                        }
                    }
                }).compose(new IoToMainTransformer<>())
                        .compose(bindToDestroy())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((boolean) o);
                            }

                            // True reports onPayStart; false calls showPayPage with this order's
                            // id.
                            public void handleResult(boolean result) {
                                if (result) {
                                    view.onPayStart();
                                } else {
                                    view.showPayPage(orderBean.getId());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showMessage(e.getMessage());
                                view.onPaySuccess();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case 2:
                // Balance payment has no SDK step, so the view is told at once that payment has
                // started.
                view.onPayStart();
                break;
        }
    }

}
