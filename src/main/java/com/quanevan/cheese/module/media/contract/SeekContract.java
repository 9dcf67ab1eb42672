/*
 * Has the same empty view and single seekTo presenter as PlayProgressContract, with a long
 * position and a fromUser flag.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

public interface SeekContract {

    interface View extends MvpContract.MvpView {

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void seekTo(long position, boolean fromUser);

    }

}
