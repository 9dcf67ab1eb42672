/*
 * Pairs a paged view of DynamicItemBean with a presenter that loads pages, switches a dynamic's
 * warm state and removes a dynamic, each dynamic addressed by a long id.
 */
package com.quanevan.cheese.module.dynamic.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;

public interface DynamicListContract {

    interface DynamicListView extends PagedView<DynamicItemBean> {

    }

    abstract class DynamicListPresenter extends PagingPresenter<DynamicListView> {

        @Override
        public abstract void loadFirstPage();

        @Override
        public abstract void loadNextPage();

        public abstract void switchWarm(long id, boolean warmed);

        public abstract void remove(long id);

    }

}
