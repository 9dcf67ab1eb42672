/*
 * Contract whose presenter saves a course's progress by id with a finished flag; the view has no
 * callbacks.
 */
package com.quanevan.cheese.ui.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;

/**
 * 保存进度
 */
public interface ProgressContract {
    interface View2 extends MvpContract.MvpView {
    }

    abstract class Presenter extends BasePresenter<View2> {
        public abstract void saveProgress(long courseId, boolean finish);
    }
}
