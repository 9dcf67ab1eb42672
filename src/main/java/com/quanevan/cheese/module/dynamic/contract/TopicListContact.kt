/*
 * Declares the view and presenter pair for a pull-refreshed DynamicItemBean list scoped to a
 * topic, with label selection and a warm toggle.
 */
package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean

interface TopicListContact {
    interface View : IListView<DynamicItemBean>

    abstract class Presenter : BasePullPresenter<View>() {
        /**
         * Unlike DynamicContact's setLabel, label here is a Long and the call also carries a
         * topicId.
         */
        abstract fun setLabel(label: Long, isMentor: Boolean, topicId: Long)
        abstract fun switchWarm(id: Long, warm: Boolean, callback: Callback<Boolean>)
    }
}
