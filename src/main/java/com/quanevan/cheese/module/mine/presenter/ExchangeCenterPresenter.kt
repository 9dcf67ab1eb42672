/*
 * Redeems exchange codes and fetches a subject token for the exchange center screen, sending each
 * request through the API service with App.TOKEN and App.HEAD_TOKEN. Each request runs through
 * IoToMainTransformer and is tied to the view's lifetime with bindToDestroy. Results go back to
 * the view, or to a Callback, and onFinish hides the loading indicator.
 */
package com.quanevan.cheese.module.mine.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.bean.WeChatPayBean
import com.quanevan.cheese.module.mine.bean.ExchangeResultBean
import com.quanevan.cheese.module.mine.contract.ExchangeCenterContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.widget.helper.ToastManager
import java.util.HashMap

class ExchangeCenterPresenter : ExchangeCenterContact.Presenter() {

    override fun exchangeVip(exchangeCode: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["code"] = exchangeCode

        RetrofitClient.getApiService().exchangeCashCode(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<ExchangeResultBean>() {
                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                    }

                    override fun onSuccess(data: ExchangeResultBean?, msg: String) {
                        ToastManager.getInstance().showText("兑换成功~")
                        // A successful redemption is also announced as a WeChatPayBean with code 0
                        // under the wechat_pay_result event, so listeners of that event react as
                        // they would to that pay result.
                        val bean = WeChatPayBean()
                        bean.code = 0
                        EventPoster.postWithBody("wechat_pay_result", bean)

                        // A null result closes the screen, while a non-null bean is shown in
                        // detail.
                        if (data == null) {
                            view.close()
                        } else {
                            view.showExchangeResult(data)
                        }
                    }
                })
    }


    fun courseStatus(call: Callback<String>) {
        val map: MutableMap<String, Any> = HashMap()
        // The body is fixed to source = 1 and takes no input from the caller.
        map.put("source", 1)
        RetrofitClient.getApiService().getSubjectToken(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any>() {
                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    // Errors are dropped silently, and call is never invoked, so a caller waiting
                    // on it gets nothing.
                    override fun showError(throwable: Throwable, msg: String) {}
                    override fun onSuccess(data: Any, msg: String) {
                        // The payload is typed Any, so the caller receives only its toString form.
                        call.call(data.toString())
                    }
                })
    }
}
