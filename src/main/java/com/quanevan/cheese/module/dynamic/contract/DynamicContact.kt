/*
 * Declares the view and presenter pair for a pull-refreshed list of DynamicItemBean entries, where
 * the presenter can toggle an item's warm state and select a label.
 */
package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean

interface DynamicContact {
    interface View : IListView<DynamicItemBean>

    abstract class Presenter : BasePullPresenter<View>() {
        /**
         * The outcome is delivered through callBack, not returned.
         */
        abstract fun switchWarm(dynamicId: Long, warm: Boolean, callBack: Callback<Boolean>)
        abstract fun setLabel(label: Int, isMentor: Boolean)
    }
}
