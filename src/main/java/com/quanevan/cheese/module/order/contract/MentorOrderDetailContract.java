/*
 * Declares the view and presenter pair for one mentor service order's detail screen. The presenter
 * exposes load, cancel, confirm and delete actions, keyed by order id or, for loading, by order
 * number. The view offers four callbacks for it, among them onCancelResult, which takes a message
 * together with a success flag.
 */
package com.quanevan.cheese.module.order.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;

public interface MentorOrderDetailContract {

    interface MentorOrderDetailView extends MvpContract.MvpView {

        void showOrderDetail(MentorServiceOrderDetailBean bean);

        void onCancelResult(String message, boolean success);

        void showMessage(String message);

        void showAgreement(String contract);
    }

    abstract class MentorOrderDetailPresenter extends BasePresenter<MentorOrderDetailView> {

        public abstract void deleteOrder(long id);

        public abstract void loadOrderByNumber(String number);

        public abstract void cancelOrder(long id);

        public abstract void confirmOrder(long id, long teacherUserId);
    }
}
