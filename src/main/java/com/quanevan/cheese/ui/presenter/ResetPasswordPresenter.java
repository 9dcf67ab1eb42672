/*
 * Runs the password reset flow. sendCode requests an SMS code, and resetPassword then submits
 * mobile, code, nation code and new password. Each call shows loading, hides it in onFinish, and
 * on success toasts and calls the view back. Unlike the login presenters, these calls go through
 * getApi() without header tokens.
 */
package com.quanevan.cheese.ui.presenter;

import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.ResetPasswordContract;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter extends ResetPasswordContract.Presenter {
    @Override
    public void sendCode(int nationCode, String mobile) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // This flow sends type 2 to sendMessageCode.
        params.put("type", 2);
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
                        view.showToast("发送成功，请注意查收");
                        view.onCodeSent();
                    }
                });
    }

    @Override
    public void resetPassword(final int nationCode, final String mobile, String checkCode, final String newPassword) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
        params.put("nationCode", nationCode);
        params.put("newPassword", newPassword);
        RetrofitClient.getApi().resetPassword(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String info) {
                        view.showToast("重置成功！");
                        // On success the view receives the same nation code, mobile and new
                        // password that were submitted.
                        view.onPasswordReset(nationCode, mobile, newPassword);
                    }
                });
    }
}
