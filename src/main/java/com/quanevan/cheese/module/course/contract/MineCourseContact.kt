/*
 * Declares a CourseBean list contract that adds no members to IListView or BasePullPresenter.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.course.bean.CourseBean

interface MineCourseContact {
    interface View : IListView<CourseBean>
    abstract class Presenter : BasePullPresenter<View>()
}
