/*
 * Defines a presenter that resolves a key to a display value asynchronously, with an empty view
 * interface.
 */
package com.quanevan.cheese.module.chat.contract;

import androidx.core.util.Pair;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.MvpContract;

public interface KeyValueContract {

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * The result arrives through the callback, not as a return value, paired with an Integer.
         */
        public abstract void fetchDisplayName(String key, Callback2<Pair<String, Integer>> callback);

    }

    interface View2 extends MvpContract.MvpView {

    }

}
