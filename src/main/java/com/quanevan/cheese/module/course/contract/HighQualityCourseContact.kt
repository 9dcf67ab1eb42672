/*
 * Declares a course list contract: the view shows CourseBean rows through IListView and also takes
 * a list of MineCourseTypeBean entries, while the presenter, built on BasePullPresenter, adds
 * getHighQualityType and setContentType.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.bean.MineCourseTypeBean

interface HighQualityCourseContact {
    interface View : IListView<CourseBean> {
        fun loadTypeList(listType: List<MineCourseTypeBean>)
    }
    abstract class Presenter : BasePullPresenter<View>() {
       abstract fun getHighQualityType(name: String)
       abstract fun setContentType(string: String)
    }
}
