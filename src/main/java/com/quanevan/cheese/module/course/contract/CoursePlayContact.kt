/*
 * Declares the views and abstract presenter for course lesson screens. The presenter loads a
 * package's lessons and one lesson's details, and records reads and plays, answering through View.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.course.bean.CourseDetailsBean
import com.quanevan.cheese.module.course.bean.CourseInfoBean

/**
 * A course lesson: its catalogue and its details; the lesson article screen shares the presenter.
 */
interface CoursePlayContact {
    interface View : Contract.IView {
        fun loadCourseDetailsList(courseList: List<CourseInfoBean>)
        fun loadCourseDetails(data: CourseDetailsBean)
    }

    /**
     * Adds no methods, so any presenter typed on View can drive a CoursePlayView.
     */
    interface CoursePlayView : View

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getCourseList(packageId: Long, freeStatus: Boolean)
        abstract fun getCourseInfo(courseId: Long, packageId: Long)
        abstract fun updateCourseRead(subjectId: String, packageId: String)
        abstract fun updatePlayCount(subjectId: String)
    }
}
