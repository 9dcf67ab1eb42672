/*
 * Starts a balance recharge by posting the amount and payment method to the recharge API, then
 * handing the returned order data to the WeChat or Alipay SDK. Method 0 builds a WeChat PayReq and
 * sends it to the WeChat app, and no result is reported here. Method 1 runs Alipay's payV2 inside
 * an Observable and turns its status into true, false or an error. On true it posts a refresh
 * through EventPoster, calls callback2 and shows a success toast.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.RechargeBean;
import com.quanevan.cheese.module.bean.WeChatPayBean;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值支付相关类
 */

public class RechargePayHelper {
    /**
     * amount must be a numeric string, because the WeChat branch parses it with
     * Double.parseDouble. context must be an Activity, because the Alipay branch casts it. Any
     * payMethod other than 0 or 1 sends the request but does nothing with the response.
     */
    public static void payRecharge(Context context, String amount, int payMethod, Callback2<Pair<Boolean, String>> callback2) {
        Map<String, Object> payMap = new HashMap<>();

        payMap.put("money", amount);
        payMap.put("payWay", payMethod);
        payMap.put("clientType", "ANDROID");

        RetrofitClient.getApi().recharge(payMap, App.TOKEN, App.HEAD_TOKEN).compose(new IoToMainTransformer<>()).subscribe(new CompatResponseObserver() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object object, String errMsg) {
                // The response object is cast to RechargeBean; its data carries the fields for
                // whichever payment method was requested.
                handlePayResult((RechargeBean) object, errMsg);
            }

            public void handlePayResult(RechargeBean rechargeBean, String errMsg) {
                switch (payMethod) {
                    case 0: {
                        RechargeBean.PayForData payData = rechargeBean.getData();
                        // The same server-supplied appId creates the API instance and fills the
                        // request.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, payData.getAppId());
                        PayReq req = new PayReq();
                        req.appId = payData.getAppId();
                        req.partnerId = payData.getPartnerId();
                        req.prepayId = payData.getPrepayId();
                        req.packageValue = payData.getPackageValue();
                        req.nonceStr = payData.getNonceStr();
                        req.timeStamp = payData.getTimeStamp();
                        req.sign = payData.getSign();
                        Gson gson = new Gson();
                        // extData carries a JSON envelope in which the tag marks a balance
                        // recharge. The inner JSON records one unit priced at the amount, so "30"
                        // gives size 1 with unit and total price 30.0.
                        WeChatPayBean bean = new WeChatPayBean();
                        WeChatPayBean.PayData beanDate = new WeChatPayBean.PayData();
                        beanDate.setSize(1);
                        beanDate.setTotalPrice(Double.parseDouble(amount));
                        beanDate.setUnitPrice(Double.parseDouble(amount));
                        bean.setTag("wechat_pay_tag_balance");
                        bean.setJson(gson.toJson(beanDate));
                        String payValue = gson.toJson(bean);
                        req.extData = payValue;
                        // sendReq only launches WeChat; callback2 is never called on this branch.
                        api.sendReq(req);
                        break;
                    }
                    case 1:{
                        // payV2 blocks until the Alipay flow finishes, so it runs inside an
                        // Observable composed with IoToMainTransformer rather than directly in
                        // this callback.
                        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(io.reactivex.ObservableEmitter<Boolean> e) {
                                RechargeBean.PayForData payData = rechargeBean.getData();
                                Map<String, String> result = new PayTask((Activity) context).payV2(payData.getOrderString(), true);
                                String memo = result.get("memo");
                                String resultStatus = result.get("resultStatus");
                                int code = -1;
                                // Switching on hashCode and then confirming with equals maps
                                // "9000" to code 0 and "6001" to code 1. Every other status,
                                // including one whose hash collides, leaves code at -1.
                                switch (resultStatus.hashCode()) {
                                    case 1656379:
                                        if (resultStatus.equals("6001")) {
                                            code = 1;
                                        }
                                        break;
                                    case 1745751:
                                        if (resultStatus.equals("9000")) {
                                            code = 0;
                                        }
                                        break;
                                }
                                // Code 0 emits true and code 1 emits false; -1 becomes an
                                // ApiException2 carrying Alipay's memo text.
                                switch (code) {
                                    case 0:{
                                        e.onNext(true);
                                        e.onComplete();
                                        break;
                                    }
                                    case 1:{
                                        e.onNext(false);
                                        e.onComplete();
                                        break;
                                    }
                                    default: {
                                        e.onError(new ApiException2(memo));
                                        break;
                                    }
                                }
                            }
                        }).compose(new IoToMainTransformer<>()).subscribe(new io.reactivex.Observer() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((Boolean) o);
                            }

                            public void handleResult(Boolean payResult) {
                                // A false result (status 6001) ends silently, with no event,
                                // callback or toast.
                                if (payResult) {
                                    EventPoster.post("refresh_mine_asset");
                                    if (callback2 != null) {
                                        // The Pair reports success and the original amount string.
                                        callback2.call(new Pair<>(true, amount));
                                    }
                                    ToastManager.getInstance().showText("您已成功充值 " + amount + " 元！");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors, including unrecognised Alipay statuses, show their
                                // message as a toast, and callback2 is not called.
                                ToastManager.getInstance().showText(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        break;
                    }
                }
            }
        });
    }
}
