/*
 * Declares the note-editing contract: the presenter's editNote takes note text plus a target type
 * and id, and the view offers editSuccess.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Contract

interface EditStudyRecordContact {
    interface View : Contract.IView {
       fun editSuccess()
    }
    abstract class Presenter : BasePresenter<View>() {
        //笔记编辑
        abstract fun editNote(note: String, targetType: Int, targetId: String)
    }
}
