/*
 * Builds on the shared paging contract for a follow list of MineFollowListBean.FollowInfo items
 * and adds an unfollow action and a follow count.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.MineFollowListBean;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;

public interface FollowContract {

  interface View2 extends PagedView<MineFollowListBean.FollowInfo> {
    /**
     * Reports one unfollowed entry by its long id so the view can update that row.
     */
    void showUnfollowed(long id);

    void showFollowCount(int followNumber);
  }

  abstract class Presenter extends PagingPresenter<View2> {
    public abstract void unfollow(long uid);
  }
}
