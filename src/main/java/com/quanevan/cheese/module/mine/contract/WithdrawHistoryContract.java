/*
 * Builds on the shared paging contract for WithdrawHistoryBean.HistoryBean items and adds a
 * callback that shows a double total.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.WithdrawHistoryBean;
import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;

public interface WithdrawHistoryContract {

  interface View2 extends PagedView<WithdrawHistoryBean.HistoryBean> {
    void showTotal(double total);
  }

  abstract class Presenter extends PagingPresenter<View2> {
  }
}
