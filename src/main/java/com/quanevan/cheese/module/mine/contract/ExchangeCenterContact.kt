/*
 * Pairs an exchange-center view with a presenter that redeems an exchange code for VIP and reports
 * back by handing the view an ExchangeResultBean.
 */
package com.quanevan.cheese.module.mine.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.mine.bean.ExchangeResultBean

interface ExchangeCenterContact {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun exchangeVip(exchangeCode: String)
    }

    interface View : Contract.IView {
        fun showExchangeResult(data: ExchangeResultBean)
    }
}
