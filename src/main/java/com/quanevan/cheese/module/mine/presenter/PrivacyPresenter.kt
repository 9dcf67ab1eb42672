/*
 * Reads and changes the user's online visibility, which the server keeps as an online code where 2
 * means visible and 1 means hidden. getPrivacy fetches the user info and hands loadPrivacy a
 * boolean. setPrivacy sends the code and, on success, updates the view and posts a user_privacy
 * event carrying the new boolean. Both requests carry the token headers and are bound to the
 * view's lifetime.
 */
package com.quanevan.cheese.module.mine.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.mine.bean.UserInfoBean
import com.quanevan.cheese.module.mine.contract.PrivacyContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import java.util.HashMap

class PrivacyPresenter : PrivacyContact.Presenter() {
    override fun getPrivacy() {
        // With no logged-in user it returns before any request, so neither loadPrivacy nor
        // dismissLoading is called.
        if (App.user == null) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["userId"] = App.user!!.id

        RetrofitClient.getApiService().getUserInfo(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<UserInfoBean>() {
                    override fun onSuccess(data: UserInfoBean, msg: String) {
                        // Only online == 2 counts as visible, and 1 or any other value loads as
                        // hidden.
                        view.loadPrivacy(data.online == 2)
                    }

                    // A failed fetch shows nothing to the user.
                    override fun showError(throwable: Throwable, msg: String) {}
                    override fun onFinish() {
                        view.dismissLoading()
                    }
                })
    }

    override fun setPrivacy(showStatus: Boolean) {
        val map: MutableMap<String, Any> = HashMap()
        // For example, showStatus true sends online = 2, which getPrivacy later reads back as
        // true.
        map["online"] = if (showStatus) 2 else 1
        RetrofitClient.getApiService().updateOnlineStatus(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any>() {
                    override fun onSuccess(data: Any?, msg: String) {
                        view.showToast(if (showStatus) "已切换为在线状态" else "已切换为隐身状态")
                        view.modifyPrivacy(showStatus)
                        EventPoster.postWithBody("user_privacy", showStatus)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                    }

                    override fun onFinish() {
                        view.dismissLoading()
                    }
                })
    }
}
