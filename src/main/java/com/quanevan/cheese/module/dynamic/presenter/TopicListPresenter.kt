/*
 * Drives a paged list of dynamics filtered by label, mentor flag and topic, and also likes,
 * unlikes and checks the forbid status. setLabel stores the filter, and pullToRefresh and
 * pullToLoad send it with every request, so it should be set before the first load; until then the
 * request carries -1, false and -1. Refresh restarts the page counter at 1 and load continues from
 * it. Only a successful response advances the counter. The like and forbid calls report back
 * through a Callback and leave the counter alone.
 */
package com.quanevan.cheese.module.dynamic.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean
import com.quanevan.cheese.module.dynamic.bean.ForbidBean
import com.quanevan.cheese.module.dynamic.contract.TopicListContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer

class TopicListPresenter : TopicListContact.Presenter() {

    /**
     * These three filter values go out as the label, isMentor and topicId parameters, and the
     * defaults stay in force until setLabel runs.
     */
    private var label: Long = -1L
    private var isMentor = false
    private var topicId: Long = -1L

    override fun setLabel(label: Long, isMentor: Boolean, topicId: Long) {
        this.label = label
        this.isMentor = isMentor
        this.topicId = topicId
    }

    override fun pullToRefresh() {
        // Restarting at page 1 drops any later pages. After a successful refresh with limit 10,
        // mIndex is 2, so the next pullToLoad asks for records 11 to 20.
        mIndex = 1
        val map = HashMap<String, Any>().apply {
            put("thisPage", mIndex)
            put("limit", 10)
            put("label", label)
            put("isMentor", isMentor)
            put("topicId", topicId)
        }
        RetrofitClient.getXinLiZhiShiApi()
            .getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {

                override fun onSuccess(data: DynamicBaseBean, message: String) = handleData(data, message)

                private fun handleData(data: DynamicBaseBean, msg: String) {
                    // The counter moves only after success, so a failed request leaves mIndex
                    // pointing at the same page for a retry.
                    mIndex++
                    view.showRefreshData(data.records)
                }

                // Does nothing: these list observers are built without the view and never call
                // dismissLoading.
                override fun onFinish() {

                }

                // Errors arrive through showError with a prepared message, and the view gets both
                // that message and the throwable.
                override fun showError(throwable: Throwable, message: String) {
                    view.showMessage(message)
                    view.showRefreshError(throwable)
                }
            })
    }

    /**
     * Sends the current mIndex without resetting it. It depends on an earlier successful refresh
     * or load to have advanced the counter, and two loads fired before either returns both request
     * the same page.
     */
    override fun pullToLoad() {
        val map = HashMap<String, Any>().apply {
            put("thisPage", mIndex)
            put("limit", 10)
            put("label", label)
            put("isMentor", isMentor)
            put("topicId", topicId)
        }
        RetrofitClient.getXinLiZhiShiApi()
            .getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {

                override fun onSuccess(data: DynamicBaseBean, message: String) = handleData(data, message)

                private fun handleData(data: DynamicBaseBean, msg: String) {
                    // Three successful loads after a refresh request pages 2, 3 and 4 in turn,
                    // because each one advances the counter once.
                    mIndex++
                    view.showMoreData(data.records)
                }

                override fun onFinish() {

                }

                override fun showError(throwable: Throwable, message: String) {
                    view.showMessage(message)
                    view.showMoreError(throwable)
                }
            })
    }

    // warm is the current state; the callback receives the state after the switch
    override fun switchWarm(dynamicId: Long, warm: Boolean, callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>().apply {
            put("dynamicId", dynamicId)
        }

        // A warm dynamic is unliked and a cold one is liked, so the request chosen always flips
        // the state that was passed in.
        if (warm) {
            RetrofitClient.getXinLiZhiShiApi()
                    .unlikeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : CompatResponseObserver<Any?>(view) {
                        override fun onFinish() {
                            view.dismissLoading()
                        }

                        override fun onSuccess(data: Any?, message: String) {
                            // Reports false only once the server confirms the unlike. On error the
                            // callback is never called, so a caller that updates its UI from it
                            // keeps the old state.
                            callBack.call(false)
                        }

                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }
                    })
        } else {
            RetrofitClient.getXinLiZhiShiApi()
                    .likeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : CompatResponseObserver<Any?>(view) {
                        override fun onFinish() {
                            view.dismissLoading()
                        }

                        override fun onSuccess(data: Any?, message: String) {
                            // Mirrors the unlike branch: true is reported only on success, and
                            // nothing is reported on failure.
                            callBack.call(true)
                        }

                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }
                    })
        }
    }

    /**
     * Requests the forbid status with an empty map, so only the two tokens are sent, and passes
     * isForbid to the callback. An error shows the exception message and skips the callback.
     */
    fun userForbid(callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        RetrofitClient.getXinLiZhiShiApi()
                .getDynamicForbidStatus(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<ForbidBean>(view) {

                    override fun onSuccess(data: ForbidBean, message: String) = handleForbid(data, message)

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    private fun handleForbid(data: ForbidBean, message: String) {
                        callBack.call(data.isForbid)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }
}
