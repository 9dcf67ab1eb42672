/*
 * Declares the refund request pair. The presenter's submitRefund takes the consultation id,
 * reason, explanation, an optional cash amount, a flag and a RefundDetailBean, and the view
 * exposes onRefundSuccess.
 */
package com.quanevan.cheese.module.order.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.order.bean.RefundDetailBean;

public interface RefundDetailContract {
    interface RefundDetailView extends MvpContract.MvpView {
        void onRefundSuccess();

    }

    abstract class RefundDetailPresenter extends BasePresenter<RefundDetailView> {

        /**
         * refundExplain is annotated NonNull and refundCash Nullable, so callers may pass null
         * only for the cash amount.
         */
        public abstract void submitRefund(long consultationId, String refundReason, @NonNull String refundExplain, @Nullable String refundCash, boolean mentorServiceOrderHasLiveConsultImg, RefundDetailBean refundDetail);

        public abstract void setMentorId(long mentorId);
    }
}
