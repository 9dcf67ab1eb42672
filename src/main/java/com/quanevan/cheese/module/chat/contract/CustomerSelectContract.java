/*
 * Builds customer selection on the paging presenter and paged view, specialised to CustomerBean,
 * with no members of its own.
 */
package com.quanevan.cheese.module.chat.contract;

import com.quanevan.cheese.base.PagedView;
import com.quanevan.cheese.base.PagingPresenter;
import com.quanevan.cheese.module.chat.bean.CustomerBean;

/**
 * @desc 功能描述： 选择客户
 */
public interface CustomerSelectContract {

    abstract class Presenter extends PagingPresenter<View2> {

    }

    /**
     * Inherits every paging callback, with CustomerBean as the item type.
     */
    interface View2 extends PagedView<CustomerBean> {
    }

}
