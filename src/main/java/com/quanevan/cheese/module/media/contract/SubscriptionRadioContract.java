/*
 * Mirrors the audio subscription contract with SubscriptionRadioAlbumBean.Item as the item type: a
 * PagedView with showItem, and a PagingPresenter that adds unsubscribe.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.media.bean.SubscriptionRadioAlbumBean;

public interface SubscriptionRadioContract {

    interface View extends PagedView<SubscriptionRadioAlbumBean.Item> {

        void showItem(SubscriptionRadioAlbumBean.Item item);

    }

    abstract class Presenter extends PagingPresenter<View> {

        public abstract void unsubscribe(SubscriptionRadioAlbumBean.Item item);

    }

}
