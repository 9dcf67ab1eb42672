/*
 * Declares the study-note contract: the presenter's admireNote takes a note id, a status and a
 * Callback typed to StudyNoteItem, and the view offers replyNoteSuccess.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.Contract
import com.quanevan.cheese.module.course.bean.StudyNoteItem

interface StudyNoteContact {
    interface View : Contract.IView {
        fun replyNoteSuccess()
    }
    abstract class Presenter : BasePresenter<View>() {
        abstract fun admireNote(noteId: String, status: Int, call: Callback<StudyNoteItem>)
    }
}
