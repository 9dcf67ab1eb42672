/*
 * Pairs a view that shows journal categories with a presenter that exposes a single prepare step.
 */
package com.quanevan.cheese.module.index.contract;

import androidx.annotation.Nullable;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.index.bean.JournalCategoryBean;

import java.util.List;

public interface JournalCategoryContract {
    interface JournalCategoryView extends MvpContract.MvpView {
        /**
         * Marked Nullable, so the view must handle a null list as well as an empty one.
         */
        void showCategories(@Nullable List<JournalCategoryBean> data);
    }

    abstract class JournalCategoryPresenter extends BasePresenter<JournalCategoryView> {

        public abstract void prepare();
    }
}
