/*
 * Loads a paged list of dynamics for a chosen label, optionally scoped to one mentor, and also
 * likes, unlikes and deletes single dynamics. Callers set the filters through setLabel and
 * setMentorUserId before calling pullToRefresh. pullToRefresh resets the shared page counter
 * mIndex to 1, and every successful page increments it, so each later pullToLoad asks for the next
 * page. Both list calls build the same query map and report to the view through matching data or
 * error methods. switchWarm and delDynamic report their result through a Callback instead.
 */
package com.quanevan.cheese.module.dynamic.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.chat.UnreadPrefs
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean
import com.quanevan.cheese.module.dynamic.contract.DynamicContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer

class DynamicPresenterImpl : DynamicContact.Presenter() {

    /**
     * Sent unchanged in every list request; it is -1 until setLabel is called.
     */
    private var label = -1
    private var isMentor = false
    /**
     * An empty string means no mentor filter, so the mentorUserId key is left out of the query.
     */
    private var mentorUserId: String = ""

    fun setMentorUserId(mentorUserId: String) {
        this.mentorUserId = mentorUserId
    }

    /**
     * Takes effect only from the next pullToRefresh or pullToLoad, because both read these fields
     * when they build their maps.
     */
    override fun setLabel(label: Int, isMentor: Boolean) {
        this.label = label
        this.isMentor = isMentor
    }

    override fun pullToRefresh() {
        // These run before the request is sent, so the flag is cleared and the indicator event is
        // posted even if the fetch then fails.
        UnreadPrefs.setDynamicPointShown(false)
        EventPoster.post("refresh_main_msg_indicator")
        mIndex = 1
        val map: MutableMap<String, Any> = HashMap()
        map["thisPage"] = mIndex
        map["limit"] = 15
        map["label"] = label
        map["isMentor"] = isMentor
        // Only label 1 adds type=1; for example, label 2 sends just thisPage, limit, label and
        // isMentor.
        if (label == 1) {
            map["type"] = 1
        }
        if (mentorUserId != "") {
            map["mentorUserId"] = mentorUserId
        }
        RetrofitClient.getXinlizhishiApi()
            .getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                    // After a refresh succeeds, mIndex goes from 1 to 2, so the first pullToLoad
                    // sends thisPage=2.
                    mIndex++
                    view.showRefreshData(data.records)
                }

                override fun onFinish() {}
                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showRefreshError(throwable)
                }
            })
    }

    /**
     * Reuses the current mIndex without changing it first. If a load fails, mIndex stays the same,
     * and the next call asks for that page again.
     */
    override fun pullToLoad() {
        val map: MutableMap<String, Any> = HashMap()
        map["thisPage"] = mIndex
        map["limit"] = 15
        map["label"] = label
        if (label == 1) {
            map["type"] = 1
        }
        map["isMentor"] = isMentor
        if (mentorUserId != "") {
            map["mentorUserId"] = mentorUserId
        }
        RetrofitClient.getXinlizhishiApi()
            .getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                    mIndex++
                    view.showMoreData(data.records)
                }

                override fun onFinish() {}
                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showMoreError(throwable)
                }
            })
    }



    /**
     * warm is the current state. If it is true, unlikeDynamic runs and the callback gets false;
     * otherwise likeDynamic runs and the callback gets true. Either way the callback receives the
     * new state, and only on success.
     */
    override fun switchWarm(dynamicId: Long, warm: Boolean, callBack: Callback<Boolean>) {
        val map: MutableMap<String, Any> = HashMap()
        map["dynamicId"] = dynamicId
        // Already warmed: cancel it, otherwise add it
        if (warm) {
            RetrofitClient.getXinlizhishiApi()
                .unlikeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any?>(view) {
                    override fun onSuccess(data: Any?, msg: String) {
                        callBack.call(false)
                    }

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
        } else {
            RetrofitClient.getXinlizhishiApi()
                .likeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any?>(view) {
                    override fun onSuccess(data: Any?, msg: String) {
                        callBack.call(true)
                    }

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
        }
    }

    /**
     * Sends only the dynamicId. On success the callback receives false, and on failure the error
     * message is shown on the view instead.
     */
    fun delDynamic(dynamicId: Long, callBack: Callback<Boolean>) {
        val map: MutableMap<String, Any> = HashMap()
        map["dynamicId"] = dynamicId
        RetrofitClient.getXinlizhishiApi()
            .deleteDynamic(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any?>(view) {
                override fun onSuccess(data: Any?, msg: String) {
                    callBack.call(false)
                }

                override fun onFinish() {
                    view.dismissLoading()
                }

                override fun onError(e: Throwable) {
                    view.showMessage(e.message)
                }
            })
    }
}
