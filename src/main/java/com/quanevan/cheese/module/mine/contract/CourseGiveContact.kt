/*
 * Pairs a paged CourseBean list view with a pull-to-refresh presenter that also takes an integer
 * type filter before loading.
 */
package com.quanevan.cheese.module.mine.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.course.bean.CourseBean

interface CourseGiveContact {

    abstract class Presenter : BasePullPresenter<View>() {
        abstract fun setType(type: Int)
    }

    interface View : IListView<CourseBean>
}
