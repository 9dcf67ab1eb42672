/*
 * Drives login by SMS code. sendCode posts the mobile and nation code to the login API and tells
 * the view once the code is sent. loginWithCode posts mobile, code and device id, turns the reply
 * into a login step with LoginResultTransformer, and posts EventPoster events that depend on that
 * step. Both requests show loading first and are composed with bindToDestroy, so their lifetime
 * follows the presenter's.
 */
package com.quanevan.cheese.ui.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.chat.LoginResultTransformer;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.CodeLoginContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CodeLoginPresenter extends CodeLoginContract.Presenter {
    @Override
    public void sendCode(int nationCode, String mobile) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The type value differs per flow: this one sends 3, while ResetPasswordPresenter and
        // SmsLoginPresenter send 2 and 4.
        params.put("type", 3);
        params.put("nationCode", nationCode);
        // The login API call carries App.HEAD_TOKEN alongside the parameter map.
        RetrofitClient.getLoginApi().sendMessageCode(params, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        // onFinish is where the loading shown at the start of sendCode is cleared.
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String info) {
                        view.showToast("发送成功，请注意查收");
                        view.onCodeSent();
                    }
                });
    }

    @Override
    public void loginWithCode(int nationCode, String mobile, String code) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        // The device id goes with the code so the server gets the same deviceId field that every
        // login path in this code sends.
        params.put("deviceId", App.DEVICE_ID);
        params.put("nationCode", nationCode);
        RetrofitClient.getLoginApi().checkCodeLogin(params, App.HEAD_TOKEN)
                .compose(new LoginResultTransformer(1))
                .compose(bindToDestroy())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer loginResult) {
                        handleResult(loginResult);
                    }

                    private void handleResult(Integer loginResult) {
                        view.dismissLoading();
                        // BIND_PHONE only posts login_in with no toast. SET_PROFILE posts
                        // close_login and toasts. Any other step toasts and then posts login_in.
                        switch (loginResult) {
                            case LoginResultTransformer.STEP_BIND_PHONE:
                                EventPoster.post("login_in");
                                return;
                            case LoginResultTransformer.STEP_SET_PROFILE:
                                EventPoster.post("close_login");
                                view.showToast("登录成功");
                                return;
                            default:
                                view.showToast("登录成功");
                                EventPoster.post("login_in");
                                return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request and from the transformer both end here: loading
                        // is hidden and the raw message is shown.
                        view.dismissLoading();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
