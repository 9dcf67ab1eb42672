/*
 * Pairs a paged view of DynamicItemBean with a paging presenter whose one extra action is
 * switchWarm on a dynamic's long id.
 */
package com.quanevan.cheese.module.dynamic.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;

public interface DynamicWarmContract {

    interface DynamicWarmView extends PagedView<DynamicItemBean> {

    }

    abstract class DynamicWarmPresenter extends PagingPresenter<DynamicWarmView> {

        public abstract void switchWarm(long id, boolean warmed);

    }

}
