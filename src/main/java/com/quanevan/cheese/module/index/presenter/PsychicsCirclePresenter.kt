/*
 * Feeds a view with a short list of topics, a paged list of dynamics, and a like toggle for a
 * single dynamic. getTopic fetches three topics for showTopics. pullToRefresh and pullToLoad page
 * through the dynamic list 15 items at a time using the inherited mIndex, which a refresh resets
 * to 1 and each successful page advances. switchWarm picks the like or unlike call from the
 * current state and reports the new state through a callback. Every request is composed with a
 * transformer and bindToDestroy before subscribing.
 */
package com.quanevan.cheese.module.index.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.chat.UnreadPrefs
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean
import com.quanevan.cheese.module.dynamic.bean.TopicBaseBean
import com.quanevan.cheese.module.index.contract.PsychicsCircleContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import java.util.HashMap

class PsychicsCirclePresenter : PsychicsCircleContact.Presenter() {
    /**
     * Reads mIndex for the page but never resets or advances it, so the page it requests is
     * wherever the dynamic-list paging currently stands. The limit of 3 keeps the topic list
     * short.
     */
    override fun getTopic() {
        val parameters = HashMap<String, Any>()
        parameters["thisPage"] = mIndex
        parameters["limit"] = 3
        RetrofitClient.getApi().getTopicList(parameters, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<TopicBaseBean>() {

                    override fun onSuccess(data: TopicBaseBean, msg: String) {
                        view.showTopics(data.getRecords())
                    }

                    // A failed topic fetch reports through showRefreshError, the same path a
                    // failed refresh of the dynamic list uses.
                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showRefreshError(throwable)
                    }

                    override fun onFinish() {

                    }
                })
    }

    override fun pullToRefresh() {
        // 重置动态红点标记并通知主页刷新消息指示
        UnreadPrefs.setDynamicPointShown(false)
        EventPoster.post("refresh_main_msg_indicator")
        // Resetting to 1 before the request means a successful refresh leaves mIndex at 2 for the
        // next pullToLoad.
        mIndex = 1

        val parameters = HashMap<String, Any>()
        parameters["thisPage"] = mIndex
        parameters["limit"] = 15
        // label and onlyTeacher are sent with the same values on every refresh and load, so all
        // pages come from the same filtered query.
        parameters["label"] = 0
        parameters["onlyTeacher"] = 1

        RetrofitClient.getApi().getDynamicList(parameters, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {

                    override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        // This is incremented only on success, so after a failure the next load
                        // asks for the same page again.
                        mIndex++
                        view.showRefreshData(data.getRecords())
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showRefreshError(throwable)
                    }

                    override fun onFinish() {

                    }
                })
    }

    override fun pullToLoad() {

        val parameters = HashMap<String, Any>()
        parameters["thisPage"] = mIndex
        parameters["limit"] = 15
        parameters["label"] = 0
        parameters["onlyTeacher"] = 1
        RetrofitClient.getApi().getDynamicList(parameters, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {

                    override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        mIndex++
                        view.showMoreData(data.getRecords())
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showMoreError(throwable)
                    }

                    override fun onFinish() {

                    }
                })
    }

    /**
     * warm is the current like state. When it is true, unlikeDynamic is sent and false is
     * reported; when it is false, likeDynamic is sent and true is reported. callBack therefore
     * receives the state after the toggle, and only when the request succeeds.
     */
    override fun switchWarm(dynamicId: Long, warm: Boolean, callBack: Callback<Boolean>) {
        val params = HashMap<String, Any>()
        params["dynamicId"] = dynamicId

        if (warm) {
            RetrofitClient.getApi().unlikeDynamic(params, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : CompatResponseObserver<Any>(view) {
                        override fun onFinish() {
                            view.dismissLoading()
                        }

                        override fun onSuccess(data: Any?, msg: String) {
                            callBack.call(false)
                        }

                        // On error the message is shown and callBack is not called, so the caller
                        // keeps its previous like state.
                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }
                    })
        } else {
            RetrofitClient.getApi().likeDynamic(params, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : CompatResponseObserver<Any>(view) {
                        override fun onFinish() {
                            view.dismissLoading()
                        }

                        override fun onSuccess(data: Any?, msg: String) {
                            callBack.call(true)
                        }

                        // This mirrors the unlike branch: a failed like shows the error text and
                        // leaves callBack uncalled.
                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }
                    })
        }
    }
}
