/*
 * Submits a refund for a consultation, either as a new application or as an edit of an existing
 * refund, and announces the status change on success. An edit sends only the fields that differ
 * from the given RefundDetailBean, while a new application sends all of them. The id stored
 * through setMentorId is posted together with the status event.
 */
package com.quanevan.cheese.module.order.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.OrderStatusChange;
import com.quanevan.cheese.module.order.bean.RefundDetailBean;
import com.quanevan.cheese.module.order.contract.RefundDetailContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class RefundSubmitPresenter extends RefundDetailContract.RefundDetailPresenter {

    /**
     * Stays 0 until setMentorId is called. Whatever it holds when a submission succeeds is posted
     * on "refresh_face_mentor_chat_order_change".
     */
    private long mentorId;

    @Override
    public void submitRefund(long id, String cash, @NonNull String reason, @Nullable String desc, boolean isEdit, RefundDetailBean bean) {
        view.showLoading(null);

        Map<String, Object> params = new HashMap<>();
        // In edit mode, id is the refund id and bean must hold the stored values. Otherwise id is
        // the consultation id and bean is not read. An edit with nothing changed sends only
        // refundId.
        if (isEdit) {
            params.put("refundId", id);
            // cash must parse as a double, or this throws before any request is made. The
            // comparison is exact: with a stored 50.0, "50" and "50.00" are left out, while "45.5"
            // is sent as the string.
            if (bean.getRefundCash() != Double.parseDouble(cash)) {
                params.put("refundCash", cash);
            }
            // The stored reason, and the stored explain in the next check, must be non-null,
            // because equals is called on them.
            if (!bean.getRefundReason().equals(reason)) {
                params.put("refundReason", reason);
            }
            // explain is sent only when the reason is "其他", desc is not empty and it differs from
            // the stored explain.
            if (reason.equals("其他") && !EmptyUtils.isEmpty(desc) && !bean.getRefundExplain().equals(desc)) {
                params.put("explain", desc);
            }
        } else {
            params.put("consultationId", id);
            params.put("refundCash", cash);
            params.put("refundReason", reason);
            // For any reason other than "其他", or an empty desc, desc is dropped.
            if (reason.equals("其他") && !EmptyUtils.isEmpty(desc)) {
                params.put("explain", desc);
            }
        }

        // Editing an existing refund and applying for a new one use different endpoints
        (isEdit
                ? RetrofitClient.getApi().updateConsultRefund(params, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getApi().applyConsultRefund(params, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String response) {
                        OrderStatusChange statusChange = new OrderStatusChange();
                        statusChange.setOrderId(id);
                        statusChange.setOrderType(2);
                        // Target status 3 with order type 2 is posted first, then the mentor
                        // event, and finally the view is told the refund succeeded.
                        statusChange.setToStatus(3);
                        EventPoster.postWithBody("order_status_change", statusChange);
                        EventPoster.postWithBody("refresh_face_mentor_chat_order_change", mentorId);
                        view.onRefundSuccess();
                    }
                });
    }

    @Override
    public void setMentorId(long mentorId) {
        this.mentorId = mentorId;
    }
}
