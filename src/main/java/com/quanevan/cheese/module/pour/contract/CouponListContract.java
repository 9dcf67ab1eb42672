package com.quanevan.cheese.module.pour.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.pour.bean.CouponItem;

import java.util.List;

/**
 * 分配优惠券页面
 */

public interface CouponListContract {
    /**
     * The view only renders the list it is handed; selection state lives with the presenter.
     */
    interface View2 extends MvpContract.MvpView {
        /**
         * 显示优惠券列表
         */
        void showCouponList(List<CouponItem> couponItemList);
    }

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * 通知列表 选择/取消选择优惠券
         *
         * @param selected true: 选中, false: 取消 选中
         * @param pos      索引
         */
        public abstract void selectCoupon(boolean selected, int pos);
    }
}
