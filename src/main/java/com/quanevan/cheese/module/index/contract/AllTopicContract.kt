/*
 * Pairs a list view of TopicBean items with a presenter built on the pull-to-refresh base
 * presenter.
 */
package com.quanevan.cheese.module.index.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.dynamic.bean.TopicBean

interface AllTopicContract {
    interface View : IListView<TopicBean>

    abstract class Presenter : BasePullPresenter<View>()
}
