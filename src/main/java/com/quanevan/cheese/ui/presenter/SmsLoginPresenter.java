/*
 * Binds a mobile number by SMS code, then completes the IM login and stores the resulting user.
 * sendCode and loginWithCode both send App.TOKEN. loginWithCode chains bindMobile,
 * App.generateTIMLogin, a step that rebuilds App.user and persists it, and finally the view
 * callback and a login_in event. Any failing step, including an unsuccessful response, ends in
 * onError, which hides loading and shows the error's message.
 */
package com.quanevan.cheese.ui.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.BaseUserBean;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.SmsLoginContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class SmsLoginPresenter extends SmsLoginContract.Presenter {

    @Override
    public void sendCode(int nationCode, String mobile) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("mobile", mobile);
        params.put("nationCode", nationCode);
        // This flow sends type 4 to sendMessageCode.
        params.put("type", 4);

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
                        view.showToast("发送成功，请注意查收");
                        view.onCodeSent();
                    }
                });
    }

    @Override
    public void loginWithCode(int nationCode, String mobile, String code) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("nationCode", nationCode);

        // bindMobile takes App.TOKEN both in the body and as a separate argument, next to
        // App.HEAD_TOKEN.
        RetrofitClient.getApi().bindMobile(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .flatMap(new Function<Response<BaseUserBean>, ObservableSource<? extends BaseUserBean>>() {
                    @Override
                    public ObservableSource<? extends BaseUserBean> apply(Response<BaseUserBean> result) throws Exception {
                        // A successful response goes on to the IM login with its IM account and
                        // urlSig. An unsuccessful one becomes an ApiException2 carrying the
                        // server's msg, so it reaches onError.
                        if (result.isSuccess()) {
                            // Composing bindToDestroy on the inner stream as well ties the IM
                            // login to the presenter's lifetime.
                            return App.generateTIMLogin(result.getData(), result.getData().getImAccount(), result.getData().getUrlSig())
                                    .compose(bindToDestroy());
                        } else {
                            return Observable.error(new ApiException2(result.getMsg()));
                        }
                    }
                })
                .map(new Function<BaseUserBean, BaseUserBean>() {
                    @Override
                    public BaseUserBean apply(BaseUserBean baseUser) throws Exception {
                        // App.user is replaced by a new profile built from five fields of the
                        // bound user; urlSig is stored in remark, and isMentorAnchor in type.
                        App.user = new UserProfile();
                        App.user.setId(baseUser.getId());
                        App.user.setPhone(baseUser.getMobile());
                        App.user.setKey(baseUser.getKey());
                        App.user.setRemark(baseUser.getUrlSig());
                        App.user.setType(baseUser.getIsMentorAnchor());

                        // Clearing the table before the insert leaves the stored user list holding
                        // just this user.
                        DaoManager.getInstance().getUserDao().deleteAll();
                        DaoManager.getInstance().getUserDao().insertOrReplace(App.user);

                        // Token setup and push registration run only after App.user is set and
                        // saved.
                        App.initToken();
                        App.registerUserPush();
                        return baseUser;
                    }
                })
                .subscribe(new Observer<BaseUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseUserBean userBean) {
                        onLoginUser(userBean);
                    }

                    private void onLoginUser(BaseUserBean userBean) {
                        view.dismissLoading();
                        view.onLoginSuccess();
                        // login_in is posted after the view has been told, so other subscribers
                        // learn of the login too.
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
}
