/*
 * Declares a presenter that submits a report from content, description and user id, and a view
 * told through reportSuccess.
 */
package com.quanevan.cheese.module.heart.contact

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract

/**
 * FileName: HeartReportContact
 */
interface HeartReportContact {

    abstract class Presenter : BasePresenter<View>() {

        abstract fun reportObject(content: String, desc: String, userId: String)
    }

    interface View : Contract.IView {

        fun reportSuccess()
    }

}
