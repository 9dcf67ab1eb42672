/*
 * Handles the feedback screen. requestCredential fetches a QCloudCredentialBean and passes it to
 * view.showCredential. uploadFiles submits the feedback text, contact, category, app version and a
 * comma-joined list of remote URLs. Both observers are built without a view, and their error text
 * reaches the view through view.showMessage in the showError overrides.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.mine.contract.CloudCredentialContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends CloudCredentialContract.Presenter {

    @Override
    public void requestCredential() {
        RetrofitClient.getXinlizhishiApi().getTencentSign("")
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<QCloudCredentialBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(QCloudCredentialBean data, String message) {
                        handleCredential(data, message);
                    }

                    private void handleCredential(QCloudCredentialBean credentialBean, String message) {
                        view.showCredential(credentialBean);
                    }

                    // Only the error message is passed on, through view.showMessage.
                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        view.showMessage(errorMsg);
                    }
                });
    }

    @Override
    public void uploadFiles(List<String> remoteUrls, int category, String content, String contact) {
        Map<String, Object> params = new HashMap<>();
        // The token is added only for a logged-in user, so feedback can still be sent without an
        // account.
        if (App.isLogin()) {
            params.put("token", App.TOKEN);
        }
        params.put("content", content);
        params.put("contact", contact);
        // photoUrl is left out when the list is empty. remoteUrls itself must not be null, because
        // isEmpty is called on it.
        if (!remoteUrls.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String remoteUrl : remoteUrls) {
                // Each URL is followed by a comma, so ["a","b"] becomes "a,b," with the trailing
                // comma kept.
                builder.append(remoteUrl).append(",");
            }
            params.put("photoUrl", builder.toString());
        }
        params.put("type", category);
        params.put("appVersion", AppUtils.getVersionName());
        // The request carries no separate token arguments. The token goes only in params, and only
        // when the user is logged in.
        RetrofitClient.getXinlizhishiApi().submitFeedback(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Shows a thank-you toast, then closes the screen.
                        view.showToast("上传成功，感谢您的反馈！");
                        view.close();
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        view.showMessage(errorMsg);
                    }
                });
    }
}
