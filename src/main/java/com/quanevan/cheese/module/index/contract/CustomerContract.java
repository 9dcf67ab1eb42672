/*
 * Pairs a view that displays one CustomerBean with an abstract presenter bound to that view
 * through BasePresenter; the presenter declares no methods of its own.
 */
package com.quanevan.cheese.module.index.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.chat.bean.CustomerBean;

public interface CustomerContract {

    interface CustomerView extends MvpContract.MvpView {
        void showCustomer(CustomerBean bean);
    }

    abstract class CustomerPresenter extends BasePresenter<CustomerView> {
    }
}
