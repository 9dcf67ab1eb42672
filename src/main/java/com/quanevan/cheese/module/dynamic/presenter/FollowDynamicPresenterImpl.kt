/*
 * Presents the followed-posts feed. pullToRefresh and pullToLoad page through getDynamicList using
 * the inherited mIndex counter and the label and isMentor filters. switchWarm likes or unlikes a
 * post, and the mentor methods load recommendations and follow or unfollow a mentor. A refresh
 * that fails with error code 5001 switches to the recommended-mentor list. Every request is
 * composed with bindToDestroy() and reports back to the view through HttpCallbackCompat overrides.
 */
package com.quanevan.cheese.module.dynamic.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.chat.UnreadPrefs
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.network.exception.ApiException2
import com.quanevan.cheese.module.bean.RecommendMentorBean
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean
import com.quanevan.cheese.module.dynamic.contract.FollowDynamicContact
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer

class FollowDynamicPresenterImpl : FollowDynamicContact.Presenter() {

    /**
     * These filters are sent with every feed request and stay at -1 and false until setLabel runs,
     * so setLabel must be called before the first pullToRefresh for a filter to apply.
     */
    private var label: Int = -1
    private var isMentor: Boolean = false

    override fun setLabel(label: Int, isMentor: Boolean) {
        this.label = label
        this.isMentor = isMentor
    }

    override fun pullToRefresh() {
        // Clears the dynamic unread dot and posts the indicator refresh event before the request,
        // so the dot goes away even if the refresh fails.
        UnreadPrefs.setDynamicPointShown(false)
        EventPoster.post("refresh_main_msg_indicator")
        // Paging restarts at page 1, and each successful response bumps mIndex, so after a refresh
        // it is 2 and the next pullToLoad asks for page 2.
        mIndex = 1
        val map = HashMap<String, Any>()
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["label"] = label
        map["isMentor"] = isMentor
        RetrofitClient.getXinlizhishiApi().getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<DynamicBaseBean>() {
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        // The counter is incremented only on success, so it points at the next
                        // page still to fetch.
                        mIndex++
                        view.showRefreshData(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        // Error code 5001 is not shown as an error: the feed is replaced by the
                        // recommended-mentor list, and neither showMessage nor showRefreshError
                        // runs.
                        if (throwable is ApiException2 && throwable.errorCode == 5001) {
                            recommendMentorList()
                            return
                        }
                        view.showMessage(msg)
                        view.showRefreshError(throwable)
                    }
                })
    }

    override fun pullToLoad() {
        val map = HashMap<String, Any>()
        // Uses mIndex as the last successful request left it, and a failed load leaves it
        // unchanged, so retrying asks for the same page again.
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["label"] = label
        map["isMentor"] = isMentor
        RetrofitClient.getXinlizhishiApi().getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<DynamicBaseBean>() {
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        mIndex++
                        view.showMoreData(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showMoreError(throwable)
                    }
                })
    }

    /**
     * warm is the current state: an already-warmed post is cancelled (callback false), any other
     * is warmed (callback true).
     */
    override fun switchWarm(id: Long, warm: Boolean, callBack: Callback<Boolean>) {
        // The callback fires only on success, with the new state, while a failure just shows the
        // exception message and leaves the caller's state as it was.
        val map = HashMap<String, Any>()
        map["dynamicId"] = id
        if (warm) {
            RetrofitClient.getXinlizhishiApi().unlikeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : HttpCallbackCompat<Any>(view) {
                        override fun onFinish() {
                            view.dismissLoading()
                        }

                        override fun onSuccess(o: Any?, msg: String) {
                            callBack.call(false)
                        }

                        // The write calls here override onError instead of showError, as the list
                        // calls do, and show only the exception message.
                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }

                    })
        } else {
            RetrofitClient.getXinlizhishiApi().likeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : HttpCallbackCompat<Any>(view) {
                        override fun onFinish() {
                            view.dismissLoading()
                        }

                        override fun onSuccess(o: Any?, msg: String) {
                            callBack.call(true)
                        }

                        override fun onError(e: Throwable) {
                            view.showMessage(e.message)
                        }

                    })
        }
    }

    override fun recommendMentorList() {
        val map = HashMap<String, Any>()
        // Sends an empty parameter map, and the result reaches the view through
        // loadRecommendMentorList whether this is called directly or from the 5001 fallback in
        // pullToRefresh.
        RetrofitClient.getXinlizhishiApi().getRecommendedMentorsForFollow(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<List<RecommendMentorBean>>(view) {
                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onSuccess(data: List<RecommendMentorBean>, msg: String) {
                        view.loadRecommendMentorList(data)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }

                })
    }

    override fun followMentor(qingshuoNos: String, callback: Callback<String>) {
        val map = HashMap<String, Any>()
        // qingshuoNos is sent as given and handed back to the callback unchanged, so the caller
        // can match the result to its row.
        map["qingshuoNos"] = qingshuoNos
        RetrofitClient.getXinlizhishiApi().addFollow(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(view) {
                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onSuccess(o: Any?, msg: String) {
                        callback.call(qingshuoNos)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }

    override fun unFollowMentor(qingshuoNos: String, callback: Callback<String>) {
        val map = HashMap<String, Any>()
        map["qingshuoNos"] = qingshuoNos
        // Works like followMentor but calls cancelFollow, and returns the same qingshuoNos on
        // success.
        RetrofitClient.getXinlizhishiApi().cancelFollow(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(view) {
                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onSuccess(o: Any?, msg: String) {
                        callback.call(qingshuoNos)
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }
}
