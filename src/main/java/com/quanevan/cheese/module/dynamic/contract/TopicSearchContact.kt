package com.quanevan.cheese.module.dynamic.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.module.dynamic.bean.TopicBean

/**
 * Picking a topic for a new post: the recommended topics, and topics found by a keyword.
 */
interface TopicSearchContact {
    interface View : MvpContract.MvpView {
        fun loadRecommendTopic(recommendTopic: List<TopicBean>)

        fun loadSearchTopic(searchTopic: List<TopicBean>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun recommendTopic()

        abstract fun searchTopic(content: String)
    }
}
