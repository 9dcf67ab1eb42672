/*
 * Pairs a presenter that loads a RewardedBean summary for an int item with a view that receives
 * the whole bean through one callback.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.RewardedBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface RewardedContract {

  interface View2 extends MvpView {
    void showRewarded(RewardedBean rewarded);
  }

  abstract class Presenter extends BasePresenter<View2> {
    public abstract void loadRewarded(int item);
  }
}
