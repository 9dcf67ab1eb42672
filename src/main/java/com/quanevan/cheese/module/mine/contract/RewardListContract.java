/*
 * Pairs a reward-list presenter that loads rewards for an int item with a view that receives a
 * list of RewardListBean.RewardBean, possibly null.
 */
package com.quanevan.cheese.module.mine.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.module.mine.bean.RewardListBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

import java.util.List;

public interface RewardListContract {

  interface View2 extends MvpView {
    void showRewards(@Nullable List<RewardListBean.RewardBean> rewardlist);
  }

  abstract class Presenter extends BasePresenter<View2> {
    /**
     * The int item is the presenter's only input.
     */
    public abstract void loadRewards(int item);
  }
}
