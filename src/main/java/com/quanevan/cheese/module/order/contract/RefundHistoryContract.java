/*
 * Declares the refund history pair. The presenter loads a history list by order number and a
 * single refund's detail by id, and the view has matching show methods plus error, message and
 * cancel-result callbacks.
 */
package com.quanevan.cheese.module.order.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.order.bean.RefundDetailBean;
import com.quanevan.cheese.module.order.bean.RefundHistoryItem;

import java.util.List;

public interface RefundHistoryContract {

    interface RefundHistoryView extends MvpContract.MvpView {

        void showRefundHistory(List<RefundHistoryItem> list);

        void showRefundError(String message);

        void showRefundDetail(RefundDetailBean detail);

        void showRefundMessage(String message);

        void onRefundCancelResult(String message, boolean success);
    }

    abstract class RefundHistoryPresenter extends BasePresenter<RefundHistoryView> {

        public abstract void loadRefundHistory(String number);

        public abstract void loadRefundDetail(long refundId);

        /**
         * Unlike the other presenter methods, this one returns its answer through the passed
         * Callback2 of Boolean, not through a view method.
         */
        public abstract void checkRefundable(long operationId, Callback2<Boolean> onCheckCallback);
    }
}
