/*
 * Declares a payment contract: the presenter's addValue takes an amount and a pay type, and the
 * view receives a price through onPaySuccess.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract

interface GoldIconAddContact {
    interface View : Contract.IView {
        fun onPaySuccess(price: Double)
    }
    abstract class Presenter : BasePresenter<View>() {
        abstract fun addValue(money: Double, payType: Int)
    }
}
