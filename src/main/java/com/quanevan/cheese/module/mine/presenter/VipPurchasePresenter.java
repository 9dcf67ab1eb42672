/*
 * Presenter for the VIP purchase screen that loads assets and membership info, places a membership
 * order and starts the matching third-party payment. Every request passes through
 * IoToMainTransformer and bindToDestroy, and its callbacks drive the contract's view. buyVip
 * builds the order from the chosen channel and the stored coupon id, then forks on the channel:
 * WeChat gets a signed PayReq, Alipay runs PayTask inside an Observable, and balance payment
 * finishes at once. setCouponId must be called before buyVip for a coupon to be applied.
 */
package com.quanevan.cheese.module.mine.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.WeChatPayBean;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.bean.VIPInfoBean;
import com.quanevan.cheese.module.mine.contract.VipPayContract;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

public class VipPurchasePresenter extends VipPayContract.Presenter {

    /**
     * An empty string means no coupon, and buyVip leaves couponId out of the request in that case.
     */
    private String couponId = "";

    @Override
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * 获取资产
     */
    @Override
    public void loadAsset() {
        // Shows the loading indicator that onFinish later hides, on success or failure.
        view.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        // The token is sent both inside the request map and as an argument to getBalance.
        RetrofitClient.getApi().getBalance(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineAssetBean>(view) {
                    @Override
                    public void onSuccess(MineAssetBean result, String message) {
                        handleAsset(result, message);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleAsset(MineAssetBean result, String message) {
                        view.showAsset(result);
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        view.showToast(message);
                    }
                });
    }

    @Override
    public void initData() {
        // Sends an empty parameter map, so the token arguments alone identify the user.
        Map<String, Object> params = new HashMap<>();
        RetrofitClient.getApi().getMemberInfo(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<VIPInfoBean>(view) {
                    @Override
                    public void onSuccess(VIPInfoBean result, String message) {
                        handleVipInfo(result, message);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleVipInfo(VIPInfoBean result, String message) {
                        view.showVipInfo(result);
                    }

                    @Override
                    public void showError(Throwable e, String message) {
                        // Errors go to showMessage here, while loadAsset uses showToast.
                        view.showMessage(message);
                    }
                });
    }

    @Override
    public void buyVip(final VIPInfoBean vipInfo, final int payChannel, String payPassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberConfigId", vipInfo.getMemberConfigId());
        // 0 maps to WECHAT, 1 to ALIPAY, any other value to BALANCE; useBalance is true only for
        // 2.
        map.put("payChannelEnum", payChannel == 0 ? "WECHAT" : payChannel == 1 ? "ALIPAY" : "BALANCE");
        map.put("useBalance", payChannel == 2);
        map.put("clientType", "ANDROID");
        if (!couponId.equals("")) {
            map.put("couponId", couponId);
        }
        RetrofitClient.getApi().payMemberOrder(map, App.TOKEN, App.HEAD_TOKEN, payPassword)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<PayForOrderBean>(view) {
                    @Override
                    public void onSuccess(PayForOrderBean result, String message) {
                        handleOrder(result, message);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleOrder(PayForOrderBean result, String message) {
                        view.dismissLoading();
                        // The channel the server reports decides the balance case, and
                        // showBalance(0) ends the flow with no third-party payment.
                        if (result.getPayChannelEnum().equals("BALANCE")) {
                            view.showBalance(0);
                            return;
                        }
                        final PayForOrderBean.PayForData payData = result.getData();
                        switch (payChannel) {
                            case 0://微信APPID信息配置
                                // The WeChat API is created with the app id the server returned,
                                // and the request is built entirely from the server's signed
                                // fields.
                                IWXAPI wxapi = WXAPIFactory.createWXAPI(view.getContext(), payData.getAppId());
                                PayReq payReq = new PayReq();
                                payReq.appId = payData.getAppId();
                                payReq.partnerId = payData.getPartnerId();
                                payReq.prepayId = payData.getPrepayId();
                                payReq.packageValue = payData.getPackageValue();
                                payReq.nonceStr = payData.getNonceStr();
                                payReq.timeStamp = payData.getTimeStamp();
                                payReq.sign = payData.getSign();
                                Gson gson = new Gson();
                                WeChatPayBean wbean = new WeChatPayBean();
                                WeChatPayBean.PayData wdata = new WeChatPayBean.PayData();
                                // Records a quantity of one, with unit price and total both equal
                                // to the VIP price.
                                wdata.setSize(1);
                                wdata.setTotalPrice(vipInfo.getPrice());
                                wdata.setUnitPrice(vipInfo.getPrice());
                                wbean.setTag("wechat_pay_tag_gold");
                                wbean.setJson(gson.toJson(wdata));
                                // extData holds a WeChatPayBean serialised as JSON whose json
                                // field is itself a JSON string, so the price data is encoded
                                // twice.
                                payReq.extData = gson.toJson(wbean);
                                wxapi.sendReq(payReq);
                                break;
                            case 1://ALIPAY
                                // payV2 blocks until the Alipay flow ends, so it runs inside an
                                // Observable sent through IoToMainTransformer rather than being
                                // called directly.
                                Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                                    PayTask aliPay = new PayTask((Activity) view.getContext());
                                    Map<String, String> aliPayResult = aliPay.payV2(payData.getOrderString(), true);
                                    String err = aliPayResult.get("memo");
                                    // 9000 emits true, 6001 emits false, and any other status
                                    // becomes an ApiException2 carrying the memo text.
                                    switch (aliPayResult.get("resultStatus")) {
                                        case "9000"://操作成功
                                            e.onNext(true);
                                            e.onComplete();
                                            break;
                                        case "6001"://用户取消
                                            e.onNext(false);
                                            e.onComplete();
                                            break;
                                        default://失败
                                            e.onError(new ApiException2(err));
                                            break;
                                    }
                                })
                                .compose(new IoToMainTransformer<>())
                                .compose(bindToDestroy())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(@NotNull Disposable d) {
                                    }

                                    @Override
                                    public void onNext(@NotNull Boolean value) {
                                        handleResult(value);
                                    }

                                    public void handleResult(@NotNull Boolean value) {
                                        // false means the user cancelled, and nothing happens;
                                        // true posts the two refresh events and then shows the
                                        // paid price.
                                        if (value) {
                                            //刷新资产
                                            EventPoster.post("refresh_mine_asset");
                                            //刷新购买数据
                                            EventPoster.post("buy_vip_refresh_page_data");
                                            view.showBalance(vipInfo.getPrice());
                                        }
                                    }

                                    @Override
                                    public void onError(@NotNull Throwable e) {
                                        // Alipay failures arrive here with the memo text as the
                                        // message.
                                        view.showMessage(e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                                break;
                            // No third-party step is launched for other channel values.
                            default://余额支付
                                break;
                        }
                    }

                });
    }

    /**
     * 获取协议
     */
    public void fetchProtocolText(Callback2<String> callback) {
        // Uses the observer constructor without a view, unlike the other requests here, and hands
        // the result to the callback as its toString() text.
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        RetrofitClient.getApi().getSubjectToken(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object value, String msg) {
                        callback.call(value.toString());
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showMessage(msg);
                    }
                });
    }

}
