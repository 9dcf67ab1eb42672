/*
 * Ties a DownloadAlbum list to its presenter: the view takes a whole list, one album, or a
 * load-more flag, and the presenter offers loadData and addItem and is typed to this View through
 * BasePresenter.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.item.DownloadAlbum;

import java.util.List;

public interface MediaItemListContract {

    interface View extends MvpContract.MvpView {

        void showItems(List<DownloadAlbum> items);

        void showItem(DownloadAlbum item);

        void showLoadMore(boolean canLoad);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadData();

        public abstract void addItem(DownloadAlbum item);

    }

}
