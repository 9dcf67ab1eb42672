/*
 * Pairs a withdrawal presenter that initialises data and withdraws a double amount with a view
 * that gets the bankcard and asset together and then a result message.
 */
package com.quanevan.cheese.module.mine.contract;

import androidx.core.util.Pair;

import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.bean.MineBankcardBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface WithdrawContract {

  interface View2 extends MvpView {
    /**
     * A Pair delivers the bankcard and the asset in one callback, so the view gets both at once.
     */
    void showBankcardAndAsset(Pair<MineBankcardBean, MineAssetBean> result);

    void onWithdrawResult(String msg);
  }

  abstract class Presenter extends BasePresenter<View2> {
    public abstract void initData();

    public abstract void withdraw(double value);
  }
}
