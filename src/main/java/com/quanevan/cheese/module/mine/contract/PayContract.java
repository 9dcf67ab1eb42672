/*
 * Pairs a payment presenter that creates an order with a view that shows a price and is told when
 * payment succeeds.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface PayContract {

  interface View2 extends MvpView {
    void showPrice(double price);

    void onPaySuccess();
  }

  abstract class Presenter extends BasePresenter<View2> {
    /**
     * isOfficial is passed as an int flag along with the double price.
     */
    public abstract void createOrder(double price, int isOfficial);
  }
}
