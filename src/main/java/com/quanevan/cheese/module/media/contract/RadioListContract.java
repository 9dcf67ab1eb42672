/*
 * Same shape as the DownloadAlbum list contract but for MediaAlbum: the view takes a whole list,
 * one album, or a load-more flag, and the presenter offers loadData and addItem.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.item.MediaAlbum;

import java.util.List;

public interface RadioListContract {

    interface View extends MvpContract.MvpView {

        void showItems(List<MediaAlbum> items);

        void showItem(MediaAlbum item);

        void showLoadMore(boolean canLoad);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadData();

        public abstract void addItem(MediaAlbum item);

    }

}
