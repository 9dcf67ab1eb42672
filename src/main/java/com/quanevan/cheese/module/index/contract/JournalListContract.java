/*
 * Defines a paged list of GrowthJournalV2Bean entries. The view adds nothing to PagedView, and the
 * presenter adds one method that loads journals for a given category child.
 */
package com.quanevan.cheese.module.index.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.cheese.module.index.bean.JournalCategoryChildBean;

public interface JournalListContract {
    interface JournalListView extends PagedView<GrowthJournalV2Bean> {
    }

    abstract class JournalListPresenter extends PagingPresenter<JournalListView> {
        public abstract void loadJournals(JournalCategoryChildBean categoryChildBean);
    }
}
