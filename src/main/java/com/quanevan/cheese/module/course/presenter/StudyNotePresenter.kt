/*
 * Handles liking or unliking a single study note and posting a reply to it, with no list or paging
 * state. Both requests send the current user's city, are bound to the view's destroy, and report
 * back through the callback or the contract view.
 */
package com.quanevan.cheese.module.course.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.module.course.contract.StudyNoteContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer

class StudyNotePresenter : StudyNoteContact.Presenter() {

    //点赞?取消点赞
    override fun admireNote(noteId: String, status: Int, call: Callback<StudyNoteItem>) {
        val params = HashMap<String, Any>()
        params["status"] = status
        params["noteId"] = noteId
        // Unlike the list presenter, completion here also dismisses the view's loading indicator.
        // The payload is cast to StudyNoteItem before it reaches the callback, and errors only
        // show the message.
        RetrofitClient.courseApi.admireNote(params, App.user!!.city)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any>() {
                override fun onSuccess(data: Any, msg: String) {
                    onNoteSuccess(data as StudyNoteItem, msg)
                }

                override fun onFinish() {
                    view.dismissLoading()
                }

                fun onNoteSuccess(data: StudyNoteItem, msg: String) {
                    call.call(data)
                }

                override fun showError(e: Throwable, msg: String) {
                    view.showMessage(msg)
                }
            })
    }

    //回复点评
    fun addCommented(content: String, noteId: Long) {
        val params = HashMap<String, Any>()
        params["noteId"] = noteId
        params["content"] = content
        // Loading is dismissed in onFinish and again in onError. Success only tells the view that
        // the reply went through and passes on none of the returned data.
        RetrofitClient.courseApi.replyNote(params, App.user!!.city)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any?>(view) {
                override fun onFinish() {
                    view.dismissLoading()
                }

                override fun onSuccess(o: Any?, msg: String) {
                    view.replyNoteSuccess()
                }

                override fun onError(e: Throwable) {
                    view.dismissLoading()
                    view.showMessage(e.message)
                }
            })
    }
}
