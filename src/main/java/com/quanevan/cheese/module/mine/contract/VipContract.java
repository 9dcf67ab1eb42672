/*
 * Pairs a VIP presenter that loads VIP info, opens the pay page and checks validity with a view
 * that receives the info bean, a day count and a level.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.VIPInfoBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface VipContract {

  interface View2 extends MvpView {
    void showVipInfo(VIPInfoBean vip);

    void showDays(int days);

    void showLevel(int level);
  }

  abstract class Presenter extends BasePresenter<View2> {
    /**
     * Days and level reach the view as plain ints through their own callbacks, apart from the
     * VIPInfoBean.
     */
    public abstract void loadVipInfo();

    public abstract void openPayPage();

    public abstract void checkValidity();
  }
}
