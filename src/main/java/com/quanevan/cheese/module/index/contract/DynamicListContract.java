/*
 * Defines a paged dynamic feed. The view receives DynamicItemBean pages through PagedView and also
 * a topic list. The presenter adds topic loading and follow toggling to the paging inherited from
 * PagingPresenter.
 */
package com.quanevan.cheese.module.index.contract;

import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;

import java.util.List;

public interface DynamicListContract {

    interface DynamicListView extends PagedView<DynamicItemBean> {
        void showTopics(List<TopicBean> topics);
    }

    abstract class DynamicListPresenter extends PagingPresenter<DynamicListView> {

        public abstract void loadTopics();

        /**
         * Takes the current followed state for keyId and reports a Boolean result through the
         * callback instead of returning one.
         */
        public abstract void toggleFollow(long keyId, boolean followed, Callback2<Boolean> callback);

    }

}
