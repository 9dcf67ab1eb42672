/*
 * Pairs a plain view with a presenter whose only operation, userForbid, reports its Boolean
 * outcome through a Callback.
 */
package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.Contract

interface DynamicMessage {
    interface View : Contract.IView

    abstract class Presenter : BasePresenter<View>() {
        abstract fun userForbid(callBack: Callback<Boolean>)
    }
}
