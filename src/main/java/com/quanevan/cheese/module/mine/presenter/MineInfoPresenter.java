/*
 * Fetches the member info, two numeric counts, a share link and the user's online status, and
 * hands each result to the view or to a callback from the caller. openPayPage, checkValidity and
 * loadOnlineStatus return at once when no one is logged in. loadVipInfo and loadShareLink send
 * their request regardless. All five observers dismiss loading in onFinish and override showError
 * with an empty body, so failures leave the view and the callbacks untouched.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.module.mine.bean.UserInfoBean;
import com.quanevan.cheese.module.mine.bean.VIPInfoBean;
import com.quanevan.cheese.module.mine.contract.VipContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.TimeFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class MineInfoPresenter extends VipContract.Presenter {
    @Override
    public void loadVipInfo() {
        // The body map is empty; the session travels only through the two token arguments.
        Map<String, Object> map = new HashMap<>();
        RetrofitClient.getCompatApi()
                .getMemberInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        // The observer is untyped, so this cast sets the expected body type.
                        handleVipInfo((VIPInfoBean) obj, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable e, String msg) {

                    }

                    public void handleVipInfo(VIPInfoBean bean, String msg) {
                        view.showVipInfo(bean);
                    }
                });
    }

    @Override
    public void openPayPage() {
        // When logged out this returns without a request and without any view call.
        if (!App.isLogin()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        RetrofitClient.getCompatApi()
                .getCouponCount(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        // The body is cast to double and formatted by
                        // TimeFormatUtils.formatInteger, and that string is parsed to the int
                        // given to showDays. A body that is not a Double throws
                        // ClassCastException, and a formatted string that is not a plain integer
                        // throws NumberFormatException.
                        view.showDays(Integer.parseInt(TimeFormatUtils.formatInteger((double) obj)));
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable e, String msg) {

                    }
                });

    }

    @Override
    public void checkValidity() {
        if (!App.isLogin()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike the other calls here, both tokens are also copied into the body map.
        map.put("token", App.TOKEN);
        map.put("headToken", App.HEAD_TOKEN);
        RetrofitClient.getCompatApi()
                .getDynamicCount(map,App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        // The same double-to-string-to-int conversion as in openPayPage, here
                        // feeding showLevel.
                        view.showLevel(Integer.parseInt(TimeFormatUtils.formatInteger((double) obj)));
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable e, String msg) {

                    }
                });
    }

    /**
     * The callback fires only on success, with the body's toString(). On error or when disposed it
     * is never called, so callers cannot wait on it.
     */
    public void loadShareLink(Callback2<String> okCallback) {
        Map<String, Object> map = new HashMap<>();
        // source is fixed at 1 for this request.
        map.put("source", 1);
        RetrofitClient.getCompatApi()
                .getSubjectToken(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object o, String msg) {
                        okCallback.call(o.toString());
                    }

                    @Override
                    public void showError(Throwable e, String msg) {

                    }
                });
    }

    public void loadOnlineStatus(Callback2<Integer> okCallback) {
        // App.user is read just below, so this check also keeps that read from running when no
        // user is logged in.
        if (!App.isLogin()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", App.user.getId());
        RetrofitClient.getCompatApi()
                .getUserInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleOnlineStatus((UserInfoBean) obj, msg);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void showError(Throwable e, String msg) {

                    }

                    public void handleOnlineStatus(UserInfoBean bean, String msg) {
                        // Only the online field of the returned user info reaches the callback.
                        okCallback.call(bean.getOnline());
                    }
                });

    }

}
