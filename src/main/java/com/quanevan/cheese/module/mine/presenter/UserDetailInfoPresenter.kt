/*
 * Drives a user detail screen: it fetches a user's profile, follows or unfollows that user, pages
 * through a dynamic list, likes or unlikes an entry and deletes one. Each method builds a
 * parameter map, calls an HttpUtils.compat() endpoint with App.TOKEN and App.HEAD_TOKEN, and
 * reports back through the view or a Callback. pullToRefresh and pullToLoad share the page counter
 * mIndex: a refresh restarts it at 1 and each successful response advances it, so loading more
 * depends on a refresh having run first.
 */
package com.quanevan.cheese.module.mine.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.bean.ResponseCompat
import com.quanevan.cheese.module.mine.bean.UserInfoBean
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean
import com.quanevan.cheese.module.mine.contract.UserDetailInfoContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.HttpUtils
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer
import io.reactivex.Observable

class  UserDetailInfoPresenter : UserDetailInfoContact.Presenter() {
    /**
     * Sent as isMentor with every list request; nothing in this class assigns it, so requests
     * carry false.
     */
    private var isMentor: Boolean = false
    /**
     * Sent as label with every list request; this class never reassigns it, so requests carry 3.
     */
    private var label = 3
    /**
     * Asks for the profile of userId. On success the bean goes to view.loadUserInfo, a failure
     * shows its msg, and onFinish dismisses the loading indicator.
     */
    override fun loadUserInfo(userId: String) {
        val map = HashMap<String, Any?>()
        map["userId"] = userId
        HttpUtils.compat().getUserInfo(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<UserInfoBean>() {
                override fun onSuccess(data: UserInfoBean, msg: String) {
                    view.loadUserInfo(data)
                }

                override fun onFinish() {
                    view.dismissLoading()
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }
            })
    }

    /**
     * A status of 0 means follow and any other value means cancel; the user id travels under the
     * key qingshuoNos. On success the view shows a toast and call receives true after a follow or
     * false after a cancel. On error only msg is toasted and call is not invoked.
     */
    override fun followUser(userId: String, status: Int, call: Callback<Boolean>) {
        val map = HashMap<String,Any>()
        map["qingshuoNos"] = userId
        val request :Observable<ResponseCompat<Any>> = if (status == 0) HttpUtils.compat().addFollow(map, App.TOKEN, App.HEAD_TOKEN) else HttpUtils.compat().cancelFollow(map, App.TOKEN, App.HEAD_TOKEN)
        request.compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any?>() {
                override fun onFinish() {
                    view.dismissLoading()
                }

                override fun onSuccess(result: Any?, msg: String) {
                    view.showToast(if (status == 0) "关注成功" else "已取消关注")
                    call.call(status == 0)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showToast(msg)
                }
            })
    }
    /**
     * Restarts the list at page 1. It writes false through UnreadPrefs.setDynamicPointShown and
     * only then posts refresh_main_msg_indicator, so a handler of that event reads the flag
     * already cleared.
     */
    override fun pullToRefresh() {
        com.quanevan.cheese.chat.UnreadPrefs.setDynamicPointShown(false)
        com.quanevan.cheese.event.EventPoster.post("refresh_main_msg_indicator")
        mIndex = 1
        val params: MutableMap<String, Any> = HashMap()
        params["thisPage"] = mIndex
        // The first page asks for 20 records, the same page size pullToLoad uses.
        params["limit"] = 20
        params["label"] = label
        params["isMentor"] = isMentor
        // Only label 1 adds type=1 to the query. pullToLoad applies the same rule, so every page
        // of one list uses the same filters.
        if(label == 1){
            params["type"] = 1
        }

        HttpUtils.compat().getDynamicList(params, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                    // The counter moves only on success: page 1 arriving sets mIndex to 2, so the
                    // next pullToLoad asks for page 2.
                    mIndex++
                    view.onRefreshSuccess(data.records)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.onRefreshFailure(throwable)
                }

                override fun onFinish() {}
            })
    }
    /**
     * Requests page mIndex with the same filters as pullToRefresh and hands the records to
     * view.onLoadSuccess. A failure leaves mIndex unchanged, so a retry asks for the same page
     * again.
     */
    override fun pullToLoad() {
        val params: MutableMap<String, Any> = HashMap()
        params["thisPage"] = mIndex
        params["limit"] = 20
        params["label"] = label
        if(label == 1){
            params["type"] = 1
        }
        params["isMentor"] = isMentor
        HttpUtils.compat().getDynamicList(params, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        mIndex++
                        view.onLoadSuccess(data.records)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.onLoadFailure(throwable)
                }

                override fun onFinish() {}
            })
    }
    /**
     * warm is the current state. When it is true, unlikeDynamic runs and callBack receives false;
     * otherwise likeDynamic runs and callBack receives true. callBack is called only on success,
     * so it always receives the new state.
     */
    override fun switchWarm(dynamicId: Long, warm: Boolean, callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        map["dynamicId"] = dynamicId
        if (warm) {
            HttpUtils.compat().unlikeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any?>(view) {
                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onSuccess(o: Any?, msg: String) {
                        callBack.call(false)
                    }

                    // Throwable.message may be null, and that null is passed to showMessage as is.
                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
        } else {
            HttpUtils.compat().likeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any?>(view) {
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
    /**
     * Deletes the entry by dynamicId. On success callBack receives false, and a failure shows the
     * exception message.
     */
    fun delDynamic(dynamicId: Long, callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        map["dynamicId"] = dynamicId
        HttpUtils.compat().deleteDynamic(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any?>(view) {
                override fun onFinish() {
                    view.dismissLoading()
                }

                override fun onSuccess(o: Any?, msg: String) {
                    callBack.call(false)
                }

                override fun onError(e: Throwable) {
                    view.showMessage(e.message)
                }
            })
    }

}
