/*
 * Paged list of subscribed audio columns: the view is a PagedView of SubscriptionAudioColumnBean
 * plus showItem for one entry, and the presenter adds unsubscribe to PagingPresenter.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.media.bean.SubscriptionAudioColumnBean;

public interface SubscriptionAudioContract {

    interface View extends PagedView<SubscriptionAudioColumnBean> {

        void showItem(SubscriptionAudioColumnBean item);

    }

    abstract class Presenter extends PagingPresenter<View> {

        public abstract void unsubscribe(SubscriptionAudioColumnBean item);

    }

}
