/*
 * Pairs a transfer presenter that loads data and transfers a gold amount with a view that shows
 * available and frozen balances separately.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface TransferContract {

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
   * The transfer amount is named gold, while the view's balance callbacks take a diamond value;
   * both are doubles.
   */
  abstract class Presenter extends BasePresenter<View2> {
    /**
     * 获取数据
     */
    public abstract void loadData();

    /**
     * 转账
     * */
    public abstract void transfer(double gold);
  }
}
