/*
 * Backs a bank-card binding form. sendCode looks up the typed card number and shows its bank name,
 * and checkCode asks for a message code to be sent to a mobile number. submitAccount posts the
 * name, ID number, card, phone and code. On a successful bind the view's onSuccess runs and
 * "refresh_mine_bankcard" is posted so other screens can reload the card.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.mine.bean.MineBankcardBean;
import com.quanevan.cheese.module.mine.contract.AccountContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BindBankcardPresenter extends AccountContract.Presenter {

    /**
     * Holds only the card lookup from sendCode. A new lookup cancels the previous one, so an older
     * card's bank name can't arrive after a newer one's.
     */
    private Disposable disposable;

    @Override
    public void sendCode(String bankCardNo) {
        // Runs on every sendCode call, so fast typing leaves at most one lookup pending.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("bankCardNo", bankCardNo);
        RetrofitClient.getXinlizhishiApi().getBankInfo(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineBankcardBean>(view) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineBankcardBean data, String message) {
                        handleBankcard(data, message);
                    }

                    // Only the bank name from the looked-up card reaches the view, through
                    // showBankName on AccountContract.View2.
                    private void handleBankcard(MineBankcardBean bankcardBean, String message) {
                        view.showBankName(bankcardBean.getBankName());
                    }
                });
    }

    @Override
    public void checkCode(String mobile) {
        // The loading shown here is dismissed in onFinish.
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("mobile", mobile);
        params.put("type", 5);
        // Unlike the other calls here, this one passes only the params, with no separate token
        // arguments.
        RetrofitClient.getXinlizhishiApi().sendMessageCode(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Shows a toast and then calls view.onSuccess, which is the same callback
                        // a successful bind uses.
                        view.showToast("发送成功，请注意查收");
                        view.onSuccess();
                    }
                });
    }

    /**
     * Maps name to name, number to identityNo, card to bankCardNo, phone to mobile and code to
     * checkCode. No loading is shown here, yet dismissLoading is called in both onFinish and
     * onError.
     */
    @Override
    public void submitAccount(String name, String number, String card, String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("mobile", phone);
        params.put("checkCode", code);
        params.put("name", name);
        params.put("identityNo", number);
        params.put("bankCardNo", card);
        RetrofitClient.getXinlizhishiApi().bindBankCard(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Informs the view first, then posts the event for other screens.
                        view.onSuccess();
                        EventPoster.post("refresh_mine_bankcard");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                        view.dismissLoading();
                    }
                });
    }
}
