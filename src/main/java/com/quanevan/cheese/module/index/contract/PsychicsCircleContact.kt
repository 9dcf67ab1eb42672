package com.quanevan.cheese.module.index.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean
import com.quanevan.cheese.module.dynamic.bean.TopicBean

/**
 * The "心理圈" tab: a few topics above the counsellors' posts, which page through BasePullPresenter.
 */
interface PsychicsCircleContact {
    interface View : IListView<DynamicItemBean> {
        fun showTopics(topics: List<TopicBean>?)
    }

    abstract class Presenter : BasePullPresenter<View>() {
        abstract fun getTopic()

        abstract fun switchWarm(dynamicId: Long, warm: Boolean, callBack: Callback<Boolean>)
    }
}
