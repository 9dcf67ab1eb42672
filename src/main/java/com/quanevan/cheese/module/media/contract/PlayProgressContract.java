/*
 * Empty view paired with a presenter whose only action is seekTo, which takes a long position and
 * a fromUser flag.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

public interface PlayProgressContract {

    interface View extends MvpContract.MvpView {

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void seekTo(long position, boolean fromUser);

    }

}
