/*
 * Same as TrackQueryContract except that the view also gets showPageCount with an int count; the
 * presenter's searchTracks and selectTrack keep the same signatures.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.media.item.CommentItem;

public interface TrackSearchContract {

    interface View extends PagedView<CommentItem> {

        void showEmpty();

        void showPageCount(int count);

    }

    abstract class Presenter extends PagingPresenter<View> {

        public abstract void searchTracks(String keyword);

        public abstract void selectTrack(int width);

    }

}
