/*
 * Drives a detail screen for one dynamic, identified by id. It loads the dynamic together with its
 * first comment page, pages through further comments, toggles likes on the dynamic and on
 * comments, posts comments and checks the forbid status. Every request builds a HashMap of
 * parameters and sends it through RetrofitClient with App.TOKEN and App.HEAD_TOKEN. Each is
 * composed with a scheduler transformer and bindToDestroy, and its outcome goes to view or to a
 * Callback passed in by the caller. setId must run first, and pullToRefresh must succeed before
 * pullToLoad, because pullToLoad reads the page number that refresh sets.
 */
package com.quanevan.cheese.module.dynamic.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.bean.ResponseCompat
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailBean
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentBean
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentPackageBean
import com.quanevan.cheese.module.dynamic.bean.ForbidBean
import com.quanevan.cheese.module.dynamic.contract.DynamicDetailContact
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.network.exception.ApiException
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import androidx.core.util.Pair

class DynamicDetailPresenter : DynamicDetailContact.Presenter() {

    /**
     * Stays 0 until setId is called. Each request map copies it when the call is made, so a later
     * setId affects only later requests.
     */
    private var id = 0L
    /**
     * Replaced on each successful refresh; getDataBean returns the latest value.
     */
    private var dataBean: DynamicDetailBean? = null
    private var commentList: List<DynamicDetailCommentBean>? = null
    /**
     * Next comment page for pullToLoad. It is 0 until a refresh succeeds, and afterwards it stays
     * one past the last page that loaded successfully.
     */
    private var pageNumber = 0

    /**
     * Null until the first successful pullToRefresh, because dataBean is only assigned in its
     * onNext.
     */
    fun getDataBean(): DynamicDetailBean? {
        return dataBean
    }

    override fun setId(id: Long) {
        this.id = id
    }

    /**
     * Merges the detail response and the first comment page into one Pair. Any unsuccessful
     * response is turned into an ApiException, so the zipped stream emits an error instead of a
     * value.
     */
    private object DetailZipper : BiFunction<ResponseCompat<DynamicDetailBean>, ResponseCompat<DynamicDetailCommentPackageBean>, Pair<DynamicDetailBean, DynamicDetailCommentPackageBean>> {

        override fun apply(info: ResponseCompat<DynamicDetailBean>, comment: ResponseCompat<DynamicDetailCommentPackageBean>): Pair<DynamicDetailBean, DynamicDetailCommentPackageBean> {
            // The detail response is checked first, so when both fail, the reported code and msg
            // come from the detail response.
            if (!info.isSuccess) {
                throw ApiException(info.code, info.msg)
            }
            if (!comment.isSuccess) {
                throw ApiException(comment.code, comment.msg)
            }
            return Pair(info.data, comment.data)
        }
    }

    /**
     * Reloads the dynamic and page 1 of comments in parallel. zip waits for one item from each
     * source, so success is reported only when both have arrived.
     */
    override fun pullToRefresh() {
        val map = HashMap<String, Any>()
        map["dynamicId"] = id
        val refreshPage = 1
        val map1 = HashMap<String, Any>()
        map1["thisPage"] = refreshPage
        map1["limit"] = 20
        map1["dynamicId"] = id
        // An exception thrown by DetailZipper reaches onError below in the same way as a network
        // failure.
        Observable.zip(
                RetrofitClient.getApi().getDynamicDetail(map, App.TOKEN, App.HEAD_TOKEN),
                RetrofitClient.getApi().getDynamicCommentList(map1, App.TOKEN, App.HEAD_TOKEN),
                DetailZipper)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : Observer<Pair<DynamicDetailBean, DynamicDetailCommentPackageBean>> {
                    // Dismisses the loader on the success path; onError handles loading state on
                    // its own.
                    override fun onComplete() {
                        view.dismissFullLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Pair<DynamicDetailBean, DynamicDetailCommentPackageBean>) {
                        // Example: refreshPage is 1, so pageNumber ends at 2, and the next
                        // pullToLoad asks for page 2 instead of fetching page 1 again.
                        pageNumber = refreshPage
                        pageNumber++
                        dataBean = t.first
                        commentList = t.second!!.commentList
                        view.onPullToRefreshSuccess(t.first!!, t.second!!, 0L)
                    }

                    override fun onError(e: Throwable) {
                        // A deleted dynamic is handled by closing the screen. Any other error
                        // dismisses the loader and shows the exception message.
                        if (!processInvalidDynamicThrowable(e)) {
                            view.dismissFullLoading()
                            view.showMessage(e.message)
                        }
                    }
                })
    }

    /**
     * status is the current like state. true sends unlike and reports false; false sends like and
     * reports true. The callback fires only on success and receives the new state.
     */
    override fun warning(status: Boolean, callback: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        map["dynamicId"] = id
        if (status) {
            RetrofitClient.getApi().unlikeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : HttpCallbackCompat<Any>(view) {

                        override fun onFinish() {
                            view.dismissFullLoading()
                        }

                        override fun onSuccess(data: Any?, msg: String) {
                            callback.call(false)
                        }

                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }
                    })
        } else {
            RetrofitClient.getApi().likeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : HttpCallbackCompat<Any>(view) {

                        override fun onFinish() {
                            view.dismissFullLoading()
                        }

                        override fun onSuccess(data: Any?, msg: String) {
                            callback.call(true)
                        }

                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }
                    })
        }
    }

    /**
     * Requests the page held in pageNumber, using the same limit of 20 as the refresh call.
     */
    override fun pullToLoad() {
        val map = HashMap<String, Any>()
        map["thisPage"] = pageNumber
        map["limit"] = 20
        map["dynamicId"] = id
        RetrofitClient.getApi().getDynamicCommentList(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<DynamicDetailCommentPackageBean>() {

                    override fun onFinish() {
                        view.dismissFullLoading()
                    }

                    override fun onSuccess(data: DynamicDetailCommentPackageBean, msg: String) {
                        // Advanced only on success, so a failed load asks for the same page next
                        // time.
                        pageNumber++
                        view.onPullToLoadSuccess(data.records)
                    }

                    // Shows the message and calls onPullToLoadFailure so the view can end its
                    // load-more state.
                    override fun showError(e: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.onPullToLoadFailure()
                    }
                })
    }

    /**
     * The callback gets true only after the server accepts the like. On failure, only the error
     * message is shown.
     */
    override fun lickCommend(commend: Long, callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        map["dynamicCommentId"] = commend
        RetrofitClient.getApi().likeDynamicComment(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(view) {

                    override fun onFinish() {
                        view.dismissFullLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        callBack.call(true)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }

    /**
     * Same flow as lickCommend against the unlike endpoint, reporting false on success.
     */
    override fun unLickCommend(commend: Long, callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        map["dynamicCommentId"] = commend
        RetrofitClient.getApi().unlikeDynamicComment(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(view) {

                    override fun onFinish() {
                        view.dismissFullLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        callBack.call(false)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }

    /**
     * Builds the comment with fixed isTeacher, type and source values. It targets the dynamic in
     * id.
     */
    override fun addComment(content: String, commentId: Long) {
        val map = HashMap<String, Any>()
        map["dynamicId"] = id
        map["isTeacher"] = 0
        map["content"] = content
        map["type"] = 0
        map["source"] = 2
        // -1 means there is no target comment, so the key is left out; any other value is sent as
        // commentId.
        if (commentId != -1L) {
            map["commentId"] = commentId
        }
        RetrofitClient.getApi().addDynamicComment(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(view) {

                    override fun onFinish() {
                        view.dismissFullLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        // The new comment is not added to any local list here; the view is only
                        // told that posting succeeded.
                        view.commentSuccess()
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }

    /**
     * Returns true only for an ApiException whose msg exactly equals the fixed deleted-dynamic
     * text. In that case it shows the message, closes the view and posts a remove_dynamic event
     * carrying id. Any other throwable returns false and is left to the caller.
     */
    private fun processInvalidDynamicThrowable(throwable: Throwable): Boolean {
        if (throwable is ApiException && throwable.msg == "动态已被删除了哦") {
            view.showMessage(throwable.message)
            view.close()
            EventPoster.postWithBody("remove_dynamic", id)
            return true
        }
        return false
    }

    // 查询用户的禁言状态
    fun userForbid(callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        // The map is sent empty, so id plays no part in this request.
        RetrofitClient.getApi().getDynamicForbidStatus(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<ForbidBean>(view) {

                    override fun onFinish() {
                        view.dismissFullLoading()
                    }

                    override fun onSuccess(data: ForbidBean, msg: String) {
                        // Only isForbid is passed on; nothing else from ForbidBean is used here.
                        callBack.call(data.isForbid)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }

}
