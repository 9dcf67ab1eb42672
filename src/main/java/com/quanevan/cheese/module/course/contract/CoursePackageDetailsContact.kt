/*
 * Declares the view and abstract presenter for the course package screen. Most results reach the
 * view through load and success methods. Balance, note admiring and gifting answer through a
 * Callback2 the caller gives, so those callers handle the result themselves.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.course.bean.CourseDetailsBean
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.module.mine.bean.VIPInfoBean

/**
 * A course package: its details, lessons and notes, buying or gifting it, and buying VIP.
 */
interface CoursePackageDetailsContact {
    interface View : Contract.IView {
        fun loadVip(data: VIPInfoBean)
        fun loadCoursePackageDetails(courseDetails: CourseDetailsBean)
        fun loadCourseDetailsList(courseList: List<CourseInfoBean>)
        fun loadCourseDetailsNote(noteList: List<StudyNoteItem>, size: Int)
        fun buyCourseSuccess()
        fun buyVIPSuccess()
        fun replyNoteSuccess()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun setType(type: Int)
        abstract fun getVIPInfo()
        abstract fun getCourseDetails(packageId: Long)
        abstract fun getCourseDetailsList(packageId: Long)
        abstract fun getCourseDetailsNote(packageId: Long)
        abstract fun admireNote(noteId: String, status: Int, call: Callback2<StudyNoteItem>)
        abstract fun createPayInfo(money: String, payType: Int, targetId: String, count: Int, usedBalance: Boolean)
        abstract fun getBalanceInfo(callback: Callback2<Double>)
        /**
         * Takes the same money, pay type, target and count as createPayInfo but no balance flag,
         * and reports success as a Boolean through the callback.
         */
        abstract fun giveCourseBuy(money: String, payType: Int, targetId: String, count: Int, callback: Callback2<Boolean>)
        abstract fun buyVIPInfo(extraBean: VIPInfoBean, type: Int, Authorization: String)
    }
}
