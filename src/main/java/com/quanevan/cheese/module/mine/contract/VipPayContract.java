/*
 * Pairs a VIP purchase presenter with a view that receives the asset, the VIP info and a balance.
 * initData is documented as the setup to run before payment starts, and buyVip carries the chosen
 * VIPInfoBean, an int frozen1 and a coupon id.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.bean.VIPInfoBean;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

public interface VipPayContract {

  interface View2 extends MvpView {

    void showAsset(MineAssetBean asset);

    void showVipInfo(VIPInfoBean vip);

    void showBalance(double diamond);
  }

  abstract class Presenter extends BasePresenter<VipPayContract.View2> {
    /**
     * The asset arrives at the view through showAsset, and the diamond balance through
     * showBalance.
     */
    public abstract void loadAsset();

    /**
     * 购买VIP接口
     *
     */
    public abstract void buyVip(VIPInfoBean vipInfoBean, int frozen1, String couponId);

    /**
     * 开始支付接口调用前的初始化
     */
    public abstract void initData();
    /**
     * Sets a coupon id on the presenter, while buyVip also takes one as an argument, so both ways
     * of supplying it exist.
     */
    public abstract void setCouponId(String couponId);
  }
}
