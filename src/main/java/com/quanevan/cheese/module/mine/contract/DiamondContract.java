/*
 * Pairs a diamond presenter that loads balances and exchanges an amount with a view that shows the
 * available and frozen balances through separate callbacks.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface DiamondContract {

  interface View2 extends MvpView {
    /**
     * 显示可用余额
     */
    void showBalance(double diamond);

    /**
     * 显示冻结余额
     */
    void showFrozen(double diamond);
  }

  /**
   * The exchange amount is a double, the same type as the balances the view shows.
   */
  abstract class Presenter extends BasePresenter<View2> {
    /**
     * 获取钻石余额和冻结钻石余额
     */
    public abstract void loadData();

    /**
     * 兑换钻石
     */
    public abstract void exchange(double diamond);
  }
}
