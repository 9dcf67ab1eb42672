/*
 * Loads a paged list of study notes for one subject and handles liking and replying to notes in
 * that list. setBaseInfo stores the subject id that every list request sends, so it has to be
 * called before pullToRefresh or pullToLoad. The two list methods share the page counter mIndex:
 * refresh resets it to 1, and each successful page moves it forward, so loading picks up after the
 * last page that arrived. Every request goes through RetrofitClient.courseApi with the current
 * user's city. Each is bound to the view's destroy, and results come back through the contract
 * view or a callback.
 */
package com.quanevan.cheese.module.course.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.course.bean.StudyNoteBean
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.module.course.contract.StudyNoteListContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer

class StudyNoteListPresenter : StudyNoteListContact.Presenter() {

    /**
     * Subject id sent as subjectId in both list requests; it stays empty until setBaseInfo runs.
     */
    private var extraId = ""
    private var extraType = 0

    override fun setBaseInfo(extraId: String, extraType: Int) {
        this.extraId = extraId
        this.extraType = extraType
    }

    //点赞?取消点赞
    override fun admireNote(noteId: String, status: Int, call: Callback<StudyNoteItem>) {
        val params = HashMap<String, Any>()
        params["status"] = status
        params["noteId"] = noteId
        // App.user must be set here, because the !! throws if there is no user. The response
        // payload is cast straight to StudyNoteItem and handed to the caller's callback, and
        // failures only show the message text.
        RetrofitClient.courseApi.admireNote(params, App.user!!.city)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any>() {
                override fun onSuccess(data: Any, msg: String) {
                    onNoteSuccess(data as StudyNoteItem, msg)
                }

                fun onNoteSuccess(data: StudyNoteItem, msg: String) {
                    call.call(data)
                }

                override fun onFinish() {

                }

                override fun showError(e: Throwable, msg: String) {
                    view.showMessage(msg)
                }
            })
    }

    //刷新笔记列表，从第一页开始
    override fun pullToRefresh() {
        // Resetting to 1 means a refresh always fetches the first page, however far loading had
        // gone.
        mIndex = 1
        val params = HashMap<String, Any>()
        params["subjectId"] = extraId
        params["thisPage"] = mIndex
        params["limit"] = 10

        RetrofitClient.courseApi.getNoteList(params, App.user!!.city)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any>() {
                override fun onSuccess(data: Any, msg: String) {
                    onBeanSuccess(data as StudyNoteBean, msg)
                }

                fun onBeanSuccess(data: StudyNoteBean, msg: String) {
                    // The counter moves forward only on success. For example, a refresh fetches
                    // page 1 and leaves the counter at 2, then a load fetches page 2 and leaves it
                    // at 3.
                    mIndex++
                    view.showRefreshData(data.records)
                }

                override fun showError(e: Throwable, msg: String) {
                    view.showRefreshError(e)
                }

                override fun onFinish() {
                }
            })
    }

    //加载下一页笔记列表
    override fun pullToLoad() {
        val params = HashMap<String, Any>()
        params["subjectId"] = extraId
        // Uses the counter as the last successful request left it, so after a failed load the next
        // load asks for the same page again.
        params["thisPage"] = mIndex
        params["limit"] = 10
        RetrofitClient.courseApi.getNoteList(params, App.user!!.city)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any>() {
                override fun onSuccess(data: Any, msg: String) {
                    onBeanSuccess(data as StudyNoteBean, msg)
                }

                fun onBeanSuccess(data: StudyNoteBean, msg: String) {
                    mIndex++
                    view.showMoreData(data.records)
                }

                override fun showError(e: Throwable, msg: String) {
                    view.showRefreshError(e)
                }

                override fun onFinish() {

                }
            })
    }

    //回复点评
    fun addCommented(content: String, noteId: Long) {
        val params = HashMap<String, Any>()
        params["noteId"] = noteId
        params["content"] = content
        // The observer here is built with the view. Loading is dismissed in both onFinish and
        // onError, so the indicator clears whether the request ends or fails.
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
