/*
 * Drives the current user's own profile screen: it fetches the profile, pages through a dynamic
 * list filtered by label and isMentor, likes or unlikes an entry and deletes one. The list
 * requests send only the filter values that setLabel stored before they ran; until then label is
 * -1 and isMentor is false. pullToRefresh and pullToLoad share mIndex, which a refresh restarts at
 * 1 and each successful response advances. Results and errors go to the view, and the outcomes of
 * like and delete go to a Callback.
 */
package com.quanevan.cheese.module.mine.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean
import com.quanevan.cheese.module.mine.bean.UserInfoBean
import com.quanevan.cheese.module.mine.contract.UserInfoContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.HttpUtils
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer

class UserInfoPresenter : UserInfoContact.Presenter() {
    /**
     * The next page to request: it is 1 while a refresh is in flight and goes up by one after each
     * successful page.
     */
    private var mIndex = 1
    /**
     * Stays -1 until setLabel replaces it, and is sent unchanged as the label query value.
     */
    private var label = -1
    private var isMentor: Boolean = false
    override fun setLabel(label: Int, isMentor: Boolean) {
        this.label = label
        this.isMentor = isMentor
    }

    /**
     * The request carries no userId, only the tokens. On success the bean goes to
     * view.showUserInfo, and onFinish stops the refresh indicator.
     */
    override fun getUserInfo() {
        val map = HashMap<String, Any?>()
        // 仅支持当前用户获取
        HttpUtils.compat().getUserInfo(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<UserInfoBean>() {
                override fun onSuccess(data: UserInfoBean, msg: String) {
                    view.showUserInfo(data)
                }

                override fun onFinish() {
                    view.stopRefresh()
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showErrorMessage(msg)
                }
            })
    }

    /**
     * Writes false through UnreadPrefs.setDynamicPointShown before posting
     * refresh_main_msg_indicator, then asks for page 1 with 10 records per page.
     */
    override fun pullToRefresh() {
        com.quanevan.cheese.chat.UnreadPrefs.setDynamicPointShown(false)
        com.quanevan.cheese.event.EventPoster.post("refresh_main_msg_indicator")
        mIndex = 1
        val params: MutableMap<String, Any> = HashMap()
        params["thisPage"] = mIndex
        params["limit"] = 10
        params["label"] = label
        params["isMentor"] = isMentor

        HttpUtils.compat().getDynamicList(params, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                    // Receiving page 1 sets mIndex to 2. A failed refresh leaves it at the 1 set
                    // above.
                    mIndex++
                        view.showDynamics(data.records)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showErrorMessage(msg)
                }

                override fun onFinish() {}
            })
    }

    /**
     * Requests page mIndex with the stored label and isMentor, and appends the records through
     * view.appendDynamics.
     */
    override fun pullToLoad() {
        val params: MutableMap<String, Any> = HashMap()
        params["thisPage"] = mIndex
        params["limit"] = 10
        params["label"] = label
        params["isMentor"] = isMentor
        HttpUtils.compat().getDynamicList(params, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<DynamicBaseBean>() {
                override fun onSuccess(data: DynamicBaseBean, msg: String) {
                        mIndex++
                        view.appendDynamics(data.records)
                }

                // A failed load shows the message and then the empty state. mIndex is kept, so the
                // next call asks for the same page again.
                override fun showError(throwable: Throwable, msg: String) {
                    view.showErrorMessage(msg)
                    view.showEmptyState()
                }

                override fun onFinish() {}
            })
    }

    /**
     * callBack receives the state after the change: false after unlikeDynamic when warm is true,
     * and true after likeDynamic otherwise. It is called only on success, and onFinish hides the
     * loading indicator.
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
                        view.hideLoading()
                    }

                    override fun onSuccess(o: Any?, msg: String) {
                        callBack.call(false)
                    }

                    override fun onError(e: Throwable) {
                        view.showErrorMessage(e.message)
                    }
                })
        } else {
            HttpUtils.compat().likeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any?>(view) {
                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(o: Any?, msg: String) {
                        callBack.call(true)
                    }

                    override fun onError(e: Throwable) {
                        view.showErrorMessage(e.message)
                    }
                })
        }
    }

    /**
     * On a successful delete callBack receives false. A failure shows the exception message, which
     * may be null.
     */
    fun delDynamic(dynamicId: Long, callBack: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        map["dynamicId"] = dynamicId
        HttpUtils.compat().deleteDynamic(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any?>(view) {
                override fun onFinish() {
                    view.hideLoading()
                }

                override fun onSuccess(o: Any?, msg: String) {
                    callBack.call(false)
                }

                override fun onError(e: Throwable) {
                    view.showErrorMessage(e.message)
                }
            })
    }

}
