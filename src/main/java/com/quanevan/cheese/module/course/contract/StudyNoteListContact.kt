/*
 * Carries the study-note contract over to a StudyNoteItem list: the view keeps replyNoteSuccess,
 * and the presenter, built on BasePullPresenter, keeps admireNote and adds setBaseInfo taking an
 * extra id and a type.
 */
package com.quanevan.cheese.module.course.contract

import com.quanevan.cheese.base.BasePullPresenter
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.base.IListView
import com.quanevan.cheese.module.course.bean.StudyNoteItem

interface StudyNoteListContact {
    interface View : IListView<StudyNoteItem> {
        fun replyNoteSuccess()
    }
    abstract class Presenter : BasePullPresenter<View>() {
        abstract fun admireNote(noteId: String, status: Int, call: Callback<StudyNoteItem>)
        abstract fun setBaseInfo(extraId: String, type: Int)
    }
}
