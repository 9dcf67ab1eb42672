/*
 * Detail screen contract: the view shows a RadioAlbumDetailBean and a follow state, and the
 * presenter sets the page index and changes the follow state for an int user id.
 */
package com.quanevan.cheese.module.media.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.media.bean.RadioAlbumDetailBean;

public interface RadioAlbumDetailContract {

    interface View extends MvpContract.MvpView {

        void showDetail(RadioAlbumDetailBean item);

        void showFollowed(boolean followed);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void setPageIndex(int pageIndex);

        public abstract void setFollowState(int userId, boolean followed);

    }

}
