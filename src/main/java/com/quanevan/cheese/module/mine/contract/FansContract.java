/*
 * Builds on the shared paging contract for a fans list of MineFansListBean.FansInfo items and adds
 * a follow action and a fan count.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.MineFansListBean;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;

public interface FansContract {

  interface View2 extends PagedView<MineFansListBean.FansInfo> {
    /**
     * Keyed by a long id, the same type as the uid that follow takes.
     */
    void updateFollowState(long id, boolean isFollow);

    void showFansCount(int fansNumber);
  }

  abstract class Presenter extends PagingPresenter<View2> {
    public abstract void follow(long uid);
  }
}
