/*
 * Pairs a bare view with a presenter that takes a phone number and a Boolean Callback, so the
 * outcome goes to the caller's callback rather than to the view.
 */
package com.quanevan.cheese.module.mine.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.Contract

interface ReceivePhoneContact {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun setReceivePhone(phone: String, call: Callback<Boolean>)
    }

    interface View : Contract.IView
}
