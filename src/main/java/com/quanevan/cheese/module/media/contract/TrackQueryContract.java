/*
 * Paged CommentItem search: the view adds showEmpty to PagedView, and the presenter adds
 * searchTracks by keyword and selectTrack taking an int width to PagingPresenter.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.media.item.CommentItem;

public interface TrackQueryContract {

    interface View extends PagedView<CommentItem> {

        void showEmpty();

    }

    abstract class Presenter extends PagingPresenter<View> {

        public abstract void searchTracks(String keyword);

        public abstract void selectTrack(int width);

    }

}
