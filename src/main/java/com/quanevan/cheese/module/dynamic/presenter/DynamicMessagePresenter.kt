/*
 * Asks the server whether the current user is forbidden from posting dynamics and passes the
 * boolean to the caller's callback. The request goes through RetrofitClient with the two App
 * tokens and is composed with IoToMainTransformer and bindToDestroy(). When the request finishes,
 * the loading view is dismissed, and an error's message is shown on the view.
 */
package com.quanevan.cheese.module.dynamic.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.module.dynamic.bean.ForbidBean
import com.quanevan.cheese.module.dynamic.contract.DynamicMessage
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer

class DynamicMessagePresenter : DynamicMessage.Presenter() {

    override fun userForbid(callBack: Callback<Boolean>) {
        // The params map stays empty, so the request carries only the two App tokens.
        val params: MutableMap<String, Any> = HashMap()
        RetrofitClient.getXinlizhishiApi()
            .getDynamicForbidStatus(params, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<ForbidBean>(view) {
                override fun onSuccess(data: ForbidBean, msg: String) {
                    callBack.call(data.isForbid)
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
