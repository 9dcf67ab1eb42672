/*
 * Declares no members of its own: all paging behaviour comes from PagedView and PagingPresenter,
 * typed to RechargeHistoryBean items.
 */
package com.quanevan.cheese.module.mine.contract;

import com.quanevan.cheese.module.mine.bean.RechargeHistoryBean;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;

public interface RechargeHistoryContract {

  interface View2 extends PagedView<RechargeHistoryBean> {
  }

  abstract class Presenter extends PagingPresenter<View2> {
  }
}
