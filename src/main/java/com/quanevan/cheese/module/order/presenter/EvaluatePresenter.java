/*
 * Sends a consultation's score, chosen label ids and text to addConsultComment. On success it
 * announces the change and notifies the view. Unlike the other order actions, it posts its
 * OrderStatusChange (order type 2, target status 5) on "mine_order_refresh_evaluate" rather than
 * on "order_status_change".
 */
package com.quanevan.cheese.module.order.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.order.contract.EvaluateLabelContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class EvaluatePresenter extends EvaluateLabelContract.EvaluateLabelPresenter {

    @Override
    public void submitEvaluate(long id, int score, String modelIds, String desc) {
        view.showLoading(null);

        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("consultationId", id);
        params.put("score", score);
        // modelIds is sent exactly as the caller built it, under the key "modelIdsStr".
        params.put("modelIdsStr", modelIds);
        params.put("content", desc);

        RetrofitClient.getApi()
                .addConsultComment(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        OrderStatusChange status = new OrderStatusChange();
                        status.setOrderId(id);
                        status.setOrderType(2);
                        status.setToStatus(5);
                        // The event is posted before view.onEvaluateSuccess() is called.
                        EventPoster.postWithBody("mine_order_refresh_evaluate", status);
                        view.onEvaluateSuccess();
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showToast(msg);
                    }
                });
    }
}
