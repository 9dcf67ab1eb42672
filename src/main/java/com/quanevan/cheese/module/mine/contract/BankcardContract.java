/*
 * Pairs a bankcard screen's presenter with its view: loadBankcard on one side, showBankcard
 * receiving a MineBankcardBean on the other.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.MineBankcardBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface BankcardContract {

  interface View2 extends MvpView {
    void showBankcard(MineBankcardBean bankcard);
  }

  abstract class Presenter extends BasePresenter<View2> {
    public abstract void loadBankcard();
  }
}
