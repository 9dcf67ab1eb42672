/*
 * Drives the registration screen. sendCode asks the server to text a code to the number. register
 * submits the number, code, encoded password and device id, then finishes through the shared
 * login-result handling. Each request shows loading first, and bindToDestroy ties it to the
 * presenter's destroy.
 */
package com.quanevan.cheese.ui.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.LoginResultTransformer;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.RegisterContract;
import com.quanevan.cheese.utils.Base64Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends RegisterContract.Presenter {

    @Override
    public void sendCode(int nationCode, String mobile) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", 1);
        params.put("nationCode", nationCode);
        RetrofitClient.getApi().sendMessageCode(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String info) {
                        // The toast comes before onCodeSent, so the view can start a countdown or
                        // move focus after the user is told.
                        view.showToast("发送成功，请注意查收");
                        view.onCodeSent();
                    }
                });
    }

    /**
     * The password goes out encoded as the password login sends it; the new user is then logged
     * in as after a login, and "register" closes the login screens.
     */
    @Override
    public void register(int nationCode, String mobile, String code, String password) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("nationCode", nationCode);
        // Appends the login_key string resource to the password and Base64-encodes the whole. For
        // example, "abc" is sent as Base64 of "abc" followed by that key.
        params.put("password", Base64Utils.encodeBase64(password + view.getContext().getResources().getString(R.string.login_key)));
        params.put("deviceId", App.DEVICE_ID);
        // After LoginResultTransformer the chain emits an Integer. onNext ignores its value and
        // treats any emission as success.
        RetrofitClient.getApi().register(params, App.HEAD_TOKEN)
                .compose(new LoginResultTransformer(1))
                .compose(bindToDestroy())
                .subscribe(new Observer<Integer>() {
                    // The Disposable is not kept; cancellation is left to bindToDestroy.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer loginResult) {
                        // Loading is dismissed on both paths, here on success and in onError on
                        // failure. onComplete does nothing.
                        view.dismissLoading();
                        view.showToast("注册成功");
                        EventPoster.post("register");
                        view.close();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
