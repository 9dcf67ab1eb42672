/*
 * Declares the payment view and presenter pair. The presenter can submit a payment by method id
 * and price, submit a prepared PayForOrder, or load a balance that is delivered through a
 * Callback2 of Double rather than through the view.
 */
package com.quanevan.cheese.module.order.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.order.pay.PayForOrder;

public interface PayContract {

    interface PayView extends MvpContract.MvpView {

        void onPayStart();

        void onPaySuccess();

        void showPayPage(long orderValue);
    }

    abstract class PayPresenter extends BasePresenter<PayView> {

        public abstract void submitPayment(int methodId, double price, boolean isConsultOrder);

        public abstract void submitPayRequest(PayForOrder orderPay);

        public abstract void loadBalance(Callback2<Double> onLoadCallback);

    }
}
