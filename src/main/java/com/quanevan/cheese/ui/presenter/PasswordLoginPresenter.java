/*
 * Handles three ways to log in: username and password, a third-party account, and a one-tap login
 * token. Each posts its parameters with the device id, converts the reply to a login step via
 * LoginResultTransformer(1), then calls reportClientInfo and posts EventPoster events.
 * reportClientInfo uploads device and version details using App.TOKEN once a login has produced a
 * result. Every request is composed with bindToDestroy, so it follows the presenter's lifetime.
 */
package com.quanevan.cheese.ui.presenter;

import android.os.Build;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.LoginResultTransformer;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.PasswordLoginContract;
import com.quanevan.cheese.utils.AppUtils;
import com.quanevan.cheese.utils.Base64Utils;
import com.quanevan.cheese.utils.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PasswordLoginPresenter extends PasswordLoginContract.Presenter {

    @Override
    public void loginWithPassword(final int nationCode, final String username, String password) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("nationCode", nationCode);
        // The server receives the Base64 encoding of the password with the login_key string
        // resource appended, not the plain password; this needs view.getContext() to be available.
        String pswd = Base64Utils.encodeBase64(password + view.getContext().getResources().getString(R.string.login_key));
        params.put("password", pswd);
        params.put("deviceId", App.DEVICE_ID);

        RetrofitClient.getLoginApi().doLogin(params, App.HEAD_TOKEN)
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
                        // Client info is reported on every login result, before the step decides
                        // which events to post.
                        reportClientInfo();
                        view.dismissLoading();
                        // BIND_PHONE posts login_in only. SET_PROFILE posts login_in and
                        // close_login. Any other step toasts and posts login_in, user_data_change,
                        // pour_update_coupon and a sticky dynamic_follow, so late subscribers
                        // still receive that last one.
                        switch (loginResult) {
                            case LoginResultTransformer.STEP_BIND_PHONE:
                                EventPoster.post("login_in");
                                return;
                            case LoginResultTransformer.STEP_SET_PROFILE:
                                EventPoster.post("login_in");
                                EventPoster.post("close_login");
                                return;
                            default:
                                view.showToast("登录成功");
                                EventPoster.post("login_in");
                                EventPoster.post("user_data_change");
                                EventPoster.post("pour_update_coupon");
                                EventPoster.postSticky("dynamic_follow");
                                return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                        // A message containing that phrase gets a fixed network-problem toast; any
                        // other error, including one with a null message, goes to showMessage as
                        // is.
                        if (e.getMessage() != null && e.getMessage().contains("Failed to connect to")) {
                            view.showToast("网络异常，请检查网络是否连接");
                        } else {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loginWithThirdParty(final SHARE_MEDIA platform, Map<String, String> userInfo) {
        String location = "";
        int type = 0;
        // Platform codes sent as "platform": WEIXIN is 1, QQ 2, SINA 3. Any other platform returns
        // here before a request is made.
        switch (platform) {
            case WEIXIN:
                type = 1;
                location = userInfo.get("province");
                break;
            case QQ:
                type = 2;
                location = userInfo.get("province");
                break;
            case SINA:
                type = 3;
                // SINA's user info keeps the place under "location", while WEIXIN and QQ use
                // "province"; either way it is sent as "province".
                location = userInfo.get("location");
                break;
            default:
                return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("platform", type);
        params.put("uid", userInfo.get("uid"));
        params.put("deviceId", App.DEVICE_ID);
        params.put("nickname", userInfo.get("name"));
        params.put("photoUrl", userInfo.get("iconurl"));
        // Gender is 1 only when the value equals "男"; every other value maps to 2.
        params.put("gender", userInfo.get("gender").equals("男") ? 1 : 2);
        params.put("province", location);

        // This login goes through getApi() rather than getLoginApi(), which the password and token
        // logins use.
        RetrofitClient.getApi().doUmengLogin(params, App.HEAD_TOKEN)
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

                        reportClientInfo();

                        view.dismissLoading();
                        switch (loginResult) {
                            case LoginResultTransformer.STEP_BIND_PHONE:
                                EventPoster.post("login_in");
                                return;
                            // Unlike the password path, SET_PROFILE here posts close_login without
                            // login_in.
                            case LoginResultTransformer.STEP_SET_PROFILE:
                                EventPoster.post("close_login");
                                return;
                            default:
                                view.showToast("登录成功");
                                EventPoster.post("login_in");
                                return;
                        }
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

    /**
     * 一键登录：把运营商认证得到的登录令牌交给服务器登录
     */
    public void upLoadJpushContent(String loginToken) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("loginToken", loginToken);
        params.put("deviceId", App.DEVICE_ID);
        RetrofitClient.getLoginApi().oneKeyLogin(params, App.HEAD_TOKEN)
                .compose(new LoginResultTransformer(1))
                .compose(bindToDestroy())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The step value is not looked at: every result reports client info and posts
                    // login_in.
                    @Override
                    public void onNext(Integer loginResult) {
                        reportClientInfo();
                        view.dismissLoading();
                        EventPoster.post("login_in");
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

    /**
     * 上报客户信息
     */
    public void reportClientInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("clientVersion", AppUtils.getVersionName());
        // systemType carries the OS release string, and clientType the brand and model joined by
        // two spaces.
        params.put("systemType", Build.VERSION.RELEASE);
        params.put("clientType", Build.BRAND + "  " + Build.MODEL);
        // version is a fixed number sent alongside the app's own version name.
        params.put("version", 108);
        params.put("os", "android");
        Logger.error("Login上报用户的设备和版本信息--->" + params.toString());
        // The upload uses the session token App.TOKEN; it is subscribed with createEmpty(), so
        // nothing here passes its outcome to the view.
        RetrofitClient.getApi().uploadBasicInfo(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(CompatResponseObserver.createEmpty());
    }

}
