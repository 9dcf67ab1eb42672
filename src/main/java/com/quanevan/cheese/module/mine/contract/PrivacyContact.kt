package com.quanevan.cheese.module.mine.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract

interface PrivacyContact {

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Loads the online status; the answer comes back through View.loadPrivacy.
         */
        abstract fun getPrivacy()

        /**
         * true sets online, false sets invisible; the answer comes back through View.modifyPrivacy.
         */
        abstract fun setPrivacy(showStatus: Boolean)
    }

    interface View : Contract.IView {
        fun loadPrivacy(onLineStatus: Boolean)
        fun modifyPrivacy(onLineStatus: Boolean)
    }
}
