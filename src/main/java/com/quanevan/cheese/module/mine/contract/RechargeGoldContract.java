package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;

/**
 * Buying gold: RechargeGoldActivity shows the paid price, GoldIconAddActivity hears of a bought
 * course or a finished payment. Each screen overrides the callbacks it uses.
 */
public interface RechargeGoldContract {
    interface View extends MvpView {
        default void showPrice(double price) {
        }

        default void buyCourseSuccess() {
        }

        default void onPaySuccess(double price) {
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * payType 0 is WeChat Pay and 1 is Alipay.
         */
        public abstract void createOrder(double price, int payType);
    }
}
