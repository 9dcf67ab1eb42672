/*
 * Declares the course home contract: a presenter bound to this View through BasePresenter exposes
 * getCourseIndex, and the view receives a CourseIndexBean through loadCourseIndex.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.course.bean.CourseIndexBean

interface CourseMainContact {
    interface View : Contract.IView {
        fun loadCourseIndex(bean: CourseIndexBean)
    }
    abstract class Presenter : BasePresenter<View>() {
        abstract fun getCourseIndex()
    }
}
