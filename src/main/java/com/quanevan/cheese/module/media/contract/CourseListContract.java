/*
 * Pairs a list view of MediaWithSizeBean items with a presenter typed to that view; the presenter
 * loads data, adds single items and takes progress per id, and the view renders a whole list, one
 * item or the load-more state.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.event.model.MediaWithSizeBean;

import java.util.List;

public interface CourseListContract {

    interface View extends MvpContract.MvpView {

        void showItem(MediaWithSizeBean item);

        void showItems(List<MediaWithSizeBean> items);

        void showLoadMore(boolean canLoad);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadData();

        public abstract void updateProgress(long id, int progress);

        public abstract void addItem(MediaWithSizeBean item);

    }

}
