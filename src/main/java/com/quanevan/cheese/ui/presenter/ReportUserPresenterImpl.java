/*
 * Backs the report screen. setType stores the target kind and an optional dynamic id, and every
 * later uploadToCloud sends both, so setType must come before submitting. fetchUploadCredential
 * requests upload credentials for the logged-in user's id and hands them to the view. Both
 * requests are bound to the presenter's destroy.
 */
package com.quanevan.cheese.ui.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.contract.ReportUserContract;

import java.util.HashMap;
import java.util.Map;

public class ReportUserPresenterImpl extends ReportUserContract.Presenter {

    /**
     * Stays 0 until setType is called.
     */
    private int type;
    private String dynamicId;

    @Override
    public void setType(int type, String dynamicId) {
        this.type = type;
        this.dynamicId = dynamicId;
    }

    @Override
    public void fetchUploadCredential() {
        // Requires a logged-in App.user, because its id is read directly.
        RetrofitClient.getApi().getTencentSign(String.valueOf(App.user.getId()))
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<QCloudCredentialBean>(view) {
                    @Override
                    public void onSuccess(QCloudCredentialBean data, String msg) {
                        view.loadTencentBean(data);
                    }

                    // This request shows no loading indicator, so there is nothing to dismiss.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void uploadToCloud(String userId, String types, String content, String imagePaths) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userId", userId);
        // A null dynamicId leaves the field out of the request entirely.
        if (dynamicId != null) {
            params.put("dynamicId", dynamicId);
        }
        params.put("reportType", types);
        params.put("content", content);
        params.put("images", imagePaths);
        RetrofitClient.getApi().submitReport(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        view.onReportSuccess();
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }
                });
    }
}
