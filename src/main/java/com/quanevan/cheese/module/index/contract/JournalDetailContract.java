/*
 * Pairs a view that shows one JournalDetailsBean with a presenter that loads a detail by an int
 * id; the parameter is named courseId.
 */
package com.quanevan.cheese.module.index.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.index.bean.JournalDetailsBean;

public interface JournalDetailContract {
    interface JournalDetailView extends MvpContract.MvpView {
        void showJournalDetail(JournalDetailsBean data);
    }

    abstract class JournalDetailPresenter extends BasePresenter<JournalDetailView> {
        public abstract void loadJournalDetail(int courseId);
    }
}
