/*
 * Base state and contract for one payment flow, typed by the bean that describes what is paid. An
 * instance starts either with a ready bean and no order id, or with an order id and no bean, which
 * prepareOrder must fetch. Subclasses check the id against its -1 default to choose between
 * creating an order and paying one. The class also keeps the order number, the order type, the
 * agreement flag and a listener that pay views signal once they are built.
 */
package com.quanevan.cheese.module.order.pay;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;

import io.reactivex.Observable;

public abstract class PayForOrder<PreparePay> {
    /**
     * Null for instances built from an order id until a subclass calls setBean.
     */
    private PreparePay bean;
    /**
     * -1 means no order exists yet; the subclasses' requestPay creates an order in that case
     * instead of paying one.
     */
    private long orderId = -1;
    private String orderNumber;
    private int orderType;
    /**
     * Agreement defaults to true; protocol views change it through setAgreed.
     */
    private boolean agreed = true;
    /**
     * Protected so subclasses can call onPayReady at the end of createPayView; it may be null.
     */
    protected PayReadyListener readyCallback;

    public PayForOrder(PreparePay bean, int orderType) {
        this.bean = bean;
        this.orderType = orderType;
    }

    public PayForOrder(long orderId, int orderType) {
        this.orderId = orderId;
        this.orderType = orderType;
    }

    public PreparePay getBean() {
        return bean;
    }

    public void setBean(PreparePay bean) {
        this.bean = bean;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    public PayReadyListener getReadyCallback() {
        return readyCallback;
    }

    public void setReadyCallback(PayReadyListener readyCallback) {
        this.readyCallback = readyCallback;
    }

    /**
     * Fetches the order data and emits the pay view built from it, for instances that start from
     * an id.
     */
    public abstract Observable<View> prepareOrder(MvpContract.MvpView mvpView, ViewGroup container);

    public abstract View createPayView(ViewGroup group);

    public abstract View createPaySuccessView(ViewGroup container);

    public abstract double getPrice2();

    public abstract double getOriginalPrice();

    public abstract double getPayAmount();

    /**
     * Returns the request that either pays an existing order or creates one, depending on whether
     * an order id is set.
     */
    public abstract Observable<ResponseCompat<PayForOrderBean>> requestPay(int payWay, double balance, boolean useBalance);

    //创建协议view
    @Nullable
    public abstract View createProtocolView(ViewGroup container, Callback2<Boolean> callback);

    public interface PayReadyListener {
        void onPayReady();
    }
}
