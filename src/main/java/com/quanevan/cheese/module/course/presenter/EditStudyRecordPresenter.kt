/*
 * Saves a note on a study target. editNote posts the note text with its targetType and targetId to
 * courseApi.addNote under the user's authorization, then calls editSuccess on the view when the
 * request succeeds. A failure reaches the view only as a message, and onFinish dismisses the
 * loading state.
 */
package com.quanevan.cheese.module.course.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.course.contract.EditStudyRecordContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer

class EditStudyRecordPresenter : EditStudyRecordContact.Presenter() {
    override fun editNote(note: String, targetType: Int, targetId: String) {
        val map = HashMap<String, Any>()
        map.put("targetType", targetType)
        map.put("targetId", targetId)
        map["note"] = note
        RetrofitClient.courseApi.addNote(map, App.user.authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<String>() {
                    override fun showError(throwable: Throwable, msg: String) = mView.showMessage(msg)
                    override fun onFinish() = mView.dismissLoading()
                    override fun onSuccess(data: String?, msg: String?) {
                        mView.editSuccess()
                    }

                })
    }
}
