/*
 * Selection list contract: the view shows MediaExtraJsonBean items, a load-more flag and a page
 * count, and the presenter marks or clears selection by position.
 */
package com.quanevan.cheese.module.media.contract;

import android.util.SparseBooleanArray;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.bean.MediaExtraJsonBean;

import java.util.List;

public interface MediaSelectionContract {

    interface View extends MvpContract.MvpView {

        void showItems(List<MediaExtraJsonBean> items);

        void showLoadMore(boolean canLoad);

        void showPageCount(int count);

    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Takes a SparseBooleanArray keyed by int together with the item list it refers to, so its
         * keys must be positions in that same list.
         */
        public abstract void restoreSelection(SparseBooleanArray selectedArray, List<MediaExtraJsonBean> recyclerItems);

        public abstract void selectAt(int position);

        public abstract void deselectAt(int position);

    }

}
