/*
 * Defines a presenter that searches customers and finance data and a view that shows the results.
 * The view's loading state can be turned on and off around the search.
 */
package com.quanevan.cheese.module.chat.contract;

import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.module.chat.bean.CustomerAndFinanceBean;

/**
 * @desc 功能描述： 用户和财务列表
 */
public interface CustomerFinanceContract {

    abstract class Presenter extends BasePresenter<View2> {

        /**
         * Takes the search text as a single string.
         */
        public abstract void searchCustomer(String operator);

    }

    interface View2 extends MvpContract.MvpView {

        /**
         * One boolean drives both showing and hiding the indicator.
         */
        void setLoading(boolean loading);

        void showCustomerFinance(CustomerAndFinanceBean bean);

    }

}
