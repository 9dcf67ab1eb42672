/*
 * Saves profile edits, loads the user-info template and fetches a QCloudCredentialBean, passing
 * each result to the view. uploadFile needs a logged-in session and sends the nickname with an
 * optional photo path. On success it starts an IM re-login in the background and reports success
 * to the view at once, without waiting for that login. loadUserInfo and loadCredential are
 * independent reads, and like uploadFile each request is composed with bindToDestroy().
 */
package com.quanevan.cheese.module.mine.presenter;

import android.annotation.SuppressLint;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.RandomUserInfoBean;
import com.quanevan.cheese.module.mine.contract.CredentialContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MineEditProfilePresenter extends CredentialContract.Presenter {
    @Override
    public void uploadFile(String cosPath, String nickname) {
        // Loading is shown before the login check, so the early return has to dismiss it again;
        // otherwise the spinner would stay on screen with no request running.
        view.showLoading(null);
        if (!App.isLogin()) {
            view.showToast("登录状态已过期，请重新登录");
            view.dismissLoading();
            return;
        }
        // The photo path is added only when it is non-empty, so a nickname-only edit sends no
        // photoUrl key. The nickname is always put in the map, even when it is null or empty.
        Map<String, Object> map = new HashMap<>();
        if (!EmptyUtils.isEmpty(cosPath)) {
            map.put("photoUrl", cosPath);
        }
        map.put("nickname", nickname);
        RetrofitClient.getCompatApi()
                .updateUserInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        // The IM login is started but not awaited, so the event, toast and
                        // onComplete below run straight away whatever its outcome. A failed
                        // re-login nulls the token and clears stored user data; a successful one
                        // calls App.initToken and App.registerUserPush. It reads App.user, so a
                        // user must still be loaded here. The empty error consumer in the final
                        // subscribe keeps the failure from reaching RxJava's global error handler,
                        // because doOnError only observes the error and does not consume it.
                        App.generateTIMLogin(new Object(), App.user.getImAccount(), App.user.getImSig())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        App.TOKEN = null;
                                        App.clearUserDate();
                                    }
                                })
                                .doOnNext(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) {
                                        App.initToken();
                                        App.registerUserPush();
                                    }
                                })
                                .subscribe(o -> { }, throwable -> { });
                        // The "register" event is posted on every successful save, independent of
                        // the IM re-login result.
                        EventPoster.post("register");
                        view.showToast("修改成功");
                        view.onComplete();
                    }

                    @Override
                    public void onFinish() {
                        // Clears the loading indicator raised at the start of uploadFile.
                        view.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showMessage(msg);
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        // The token goes both into the body map and into the token argument.
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        RetrofitClient.getCompatApi()
                .getUserInfoTemplates(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        // The observer is untyped and hands over Object, so this cast fixes the
                        // expected body type.
                        handleUserInfo((RandomUserInfoBean) obj, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Loading is dismissed even though loadUserInfo never shows it, so an
                        // indicator the view raised itself is also cleared.
                        view.dismissLoading();
                    }

                    public void handleUserInfo(RandomUserInfoBean bean, String msg) {
                        view.showUserInfo(bean);
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        // Unlike the credential request in this class, this one shows its error
                        // message to the user.
                        view.showMessage(msg);
                    }
                });
    }

    @Override
    public void loadCredential() {
        // This request passes neither the token nor the header token, unlike the other two calls
        // in this class.
        RetrofitClient.getCompatApi()
                .getTencentSign("")
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleCredential((QCloudCredentialBean) obj, msg);
                    }

                    public void handleCredential(QCloudCredentialBean bean, String msg) {
                        view.showCredential(bean);
                    }

                    // Errors are swallowed and nothing happens on finish, so a failed credential
                    // fetch leaves the view unchanged and shows no message.
                    @Override
                    public void showError(Throwable e, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
