/*
 * Pages through the consultation order list and runs the row actions: cancel, confirm and delete.
 * filterOrders stores a status and an optional mentor id that every page request reads. The
 * inherited mIndex holds the next page to request: loadFirstPage resets it to 1, and each
 * successful page load advances it by one. The disposable field keeps at most one page request
 * alive, because each load disposes the previous one first. Row actions post OrderStatusChange
 * events on "order_status_change" rather than reloading the list.
 */
package com.quanevan.cheese.module.order.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.order.bean.OrderListBean;
import com.quanevan.cheese.module.order.contract.OrderListContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class OrderListPresenter extends OrderListContract.OrderListPresenter {

    /**
     * Status filter sent with every page request. It stays 0 until filterOrders is called.
     */
    private int status;
    /**
     * Optional mentor filter. When it is null or "", the mentorId key is left out of the request.
     */
    private String mentorId = "";
    /**
     * Subscription of the latest page request, set in onSubscribe. A new first-page or next-page
     * load uses it to drop a request that is still pending.
     */
    private Disposable disposable;

    /**
     * Only stores the filters and makes no request, so loadFirstPage must be called afterwards for
     * the list to reflect them.
     */
    @Override
    public void filterOrders(int status, String mentorId) {
        this.status = status;
        this.mentorId = mentorId;
    }

    @Override
    public void loadFirstPage() {
        // A dropped request never reaches its success handler. A late next-page result therefore
        // cannot bump mIndex or add rows after a refresh has started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Example: the first page requests page 1 and its success sets mIndex to 2. The next
        // loadNextPage then requests page 2 and moves it to 3.
        mIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        params.put("status", status);
        if (null != mentorId && !mentorId.equals("")) {
            params.put("mentorId", mentorId);
        }

        RetrofitClient.getApi()
                .getConsultOrderList(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean result, String response) {
                        handleOrders(result, response);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recording the subscription here is what lets the next load dispose a
                        // request that has not finished.
                        disposable = d;
                    }

                    public void handleOrders(OrderListBean result, String desc) {
                        // mIndex moves only after a successful response. A failed load leaves it
                        // unchanged, so a retry asks for the same page again.
                        mIndex++;
                        view.showRefreshData(result.getRecords());
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        // Refresh failures pass the throwable to showRefreshError, not the message
                        // string.
                        view.showRefreshError(e);
                    }
                });
    }

    @Override
    public void loadNextPage() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, Object> params = new HashMap<>();
        // mIndex is not reset here: the page asked for is whatever the last successful load left
        // in it.
        params.put("thisPage", mIndex);
        params.put("status", status);
        if (null != mentorId && !mentorId.equals("")) {
            params.put("mentorId", mentorId);
        }

        RetrofitClient.getApi()
                .getConsultOrderList(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean result, String response) {
                        handleOrders(result, response);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    public void handleOrders(OrderListBean result, String desc) {
                        mIndex++;
                        // Records of a later page go to showMoreData, while first-page records go
                        // to showRefreshData.
                        view.showMoreData(result.getRecords());
                    }

                    @Override
                    public void showError(Throwable e, String msg) {
                        // Next-page failures go to showMoreError, so the view can treat them apart
                        // from refresh failures.
                        view.showMoreError(e);
                    }
                });

    }

    /**
     * The caller's orderType is copied into the posted event, whereas confirmOrder and deleteOrder
     * here always post order type 2. Only consultationId goes in the map, and the tokens are
     * passed as call arguments.
     */
    @Override
    public void cancelOrder(long id,int orderType) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);

        RetrofitClient.getApi()
                .cancelConsultOrder(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        view.showToast("已取消订单");
                        OrderStatusChange status = new OrderStatusChange();
                        status.setOrderId(id);
                        status.setOrderType(orderType);
                        status.setToStatus(1);
                        EventPoster.postWithBody("order_status_change", status);
                    }
                    @Override
                    public void showError(Throwable e, String msg) {
                        // Row-action failures pass the server message to view.showMessage.
                        view.showMessage(msg);
                    }
                });
    }

    @Override
    public void confirmOrder(long id, long mentorId) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);

        RetrofitClient.getApi()
                .confirmConsult(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        view.showToast("已确认订单");
                        OrderStatusChange status = new OrderStatusChange();
                        status.setOrderId(id);
                        status.setOrderType(2);
                        status.setToStatus(4);
                        EventPoster.postWithBody("order_status_change", status);
                        // Confirmation also posts mentorId on
                        // "refresh_face_mentor_chat_order_change", matching the detail presenter's
                        // confirm.
                        EventPoster.postWithBody("refresh_face_mentor_chat_order_change", mentorId);
                    }
                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showMessage(msg);
                    }
                });
    }

    @Override
    public void deleteOrder(long id) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);

        // This observer is built without view, unlike those of cancelOrder and confirmOrder, and
        // posts target status 6 on success.
        RetrofitClient.getApi()
                .hideConsultation(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object body, String msg) {
                        view.showToast("已删除订单");
                        OrderStatusChange status = new OrderStatusChange();
                        status.setOrderId(id);
                        status.setOrderType(2);
                        status.setToStatus(6);
                        EventPoster.postWithBody("order_status_change", status);
                    }
                    @Override
                    public void showError(Throwable e, String msg) {
                        view.showMessage(msg);
                    }
                });
    }
}
