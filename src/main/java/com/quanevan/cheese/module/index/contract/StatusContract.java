/*
 * Pairs a view with a single setChecked callback and a presenter whose updateState takes the
 * checked flag and a pouroutSwitch value.
 */
package com.quanevan.cheese.module.index.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

public interface StatusContract {
    interface StatusView extends MvpContract.MvpView {

        void setChecked(boolean isChecked);
    }

    abstract class StatusPresenter extends BasePresenter<StatusView> {

        public abstract void updateState(boolean isChecked, int pouroutSwitch);
    }
}
