/*
 * Minimal MVP contract. The Presenter has one requestPour action taking consultation and pourout
 * ids, and View2 has a single onPourSuccess callback with no failure counterpart.
 */
package com.quanevan.cheese.module.pour.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

/**
 * 领消费券
 */
public interface PourOrderContract {
    interface View2 extends MvpContract.MvpView {
        void onPourSuccess();
    }

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * 请求领取消费券
         */
        public abstract void requestPour(String consultationId, String pouroutId);
    }
}
