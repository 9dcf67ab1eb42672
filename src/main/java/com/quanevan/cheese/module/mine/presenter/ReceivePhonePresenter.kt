/*
 * Submits a backup phone number for the logged-in user and reports the outcome to the caller
 * through a Boolean callback. The request carries the token headers, runs through
 * IoToMainTransformer and is bound to the view's lifetime.
 */
package com.quanevan.cheese.module.mine.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.mine.contract.ReceivePhoneContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import java.util.HashMap

class ReceivePhonePresenter : ReceivePhoneContact.Presenter() {

    override fun setReceivePhone(phone: String, call: Callback<Boolean>) {
        // Without a user it returns early and call is never invoked, so callers get no answer in
        // that case.
        if (App.user == null) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["phone"] = phone
        RetrofitClient.getApiService().updateBackupPhone(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any>() {
                    override fun onSuccess(data: Any?, msg: String) {
                        call.call(true)
                    }

                    // On failure the caller gets false and the server's message is shown as a
                    // toast.
                    override fun showError(throwable: Throwable, msg: String) {
                        call.call(false)
                        view.showToast(msg)
                        view.dismissLoading()
                    }

                    override fun onFinish() {
                        view.dismissLoading()
                    }
                })
    }
}
