/*
 * Serves the assessment detail screen. Each request goes to the secondary API with App.TOKEN and
 * App.HEAD_TOKEN, is composed with IoToMainTransformer and bindToDestroy, and reports its result
 * to the view. setType must run before loadAssessDetail and prepareExam, because both read
 * assessId and loadAssessDetail also reads type. Buying creates an order and then branches on the
 * channel the server returns: balance finishes at once, WeChat hands off to the WeChat SDK, and
 * Alipay runs its pay task inside an Observable composed the same way. A successful review
 * submission reloads the detail.
 */
package com.quanevan.cheese.module.assessment.presenter

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.quanevan.cheese.App
import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.ResultCallback
import com.quanevan.cheese.module.assessment.bean.AssessDetailBean
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean
import com.quanevan.cheese.module.assessment.contact.AssessDetailContact
import com.quanevan.cheese.module.bean.WeChatPayBean
import com.quanevan.cheese.module.mine.bean.MineAssetBean
import com.quanevan.cheese.module.order.bean.PayForOrderBean
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.network.exception.ApiException2
import com.quanevan.cheese.transform.IoToMainTransformer
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 测评详情：详情、余额、购买（余额 / 微信 / 支付宝）、开始测评、评价与点赞、课程 token。
 */
class AssessDetailPresenter : BasePresenter<AssessDetailContact.View>() {

    /**
     * Hold the values from setType; they are read when each request is built, so a later setType
     * affects only later requests.
     */
    private var type = 1
    private var assessId = ""

    fun setType(type: Int, id: String) {
        this.type = type
        this.assessId = id
    }

    /**
     * Sends id and type and passes the detail to the view. onFinish dismisses loading without
     * showing it here, so it closes any spinner the caller opened.
     */
    fun loadAssessDetail() {
        val map = HashMap<String, Any>()
        map["id"] = assessId
        map["type"] = type
        RetrofitClient.getSecondaryApi().getAssessDetail(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<AssessDetailBean>(view) {
                override fun onSuccess(data: AssessDetailBean, msg: String?) {
                    view.loadAssessDetails(data)
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }

    /**
     * Shows loading and fetches the asset summary with an empty parameter map; the callback runs
     * only from onSuccess and receives only the balance.
     */
    fun getBalance(callback: ResultCallback<Double>) {
        view.showLoading(null)
        RetrofitClient.getSecondaryApi().getBalance(HashMap(), App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<MineAssetBean>(view) {
                override fun onSuccess(data: MineAssetBean, msg: String?) {
                    callback.call(data.balance)
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }

    /**
     * payType 1 微信，2 支付宝；余额够付时服务器直接用余额结清（payChannelEnum BALANCE）。
     */
    fun buyAssessment(price: String, payType: Int, id: String, useBalance: Boolean) {
        // price is sent as the string given; the channel used afterwards comes from the reply's
        // payChannelEnum, not from payType.
        val map = HashMap<String, Any>()
        map["appraisalId"] = id
        map["money"] = price
        map["type"] = payType
        map["useBalance"] = useBalance
        RetrofitClient.getSecondaryApi().buyAssessment(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<PayForOrderBean>(view) {
                override fun onSuccess(data: PayForOrderBean, msg: String?) {
                    // Any other channel value, or null, matches no branch, so nothing happens
                    // beyond onFinish dismissing loading.
                    when (data.payChannelEnum) {
                        "BALANCE" -> view.buyCourseSuccess()
                        "WECHAT" -> payByWeChat(data, price)
                        "ALIPAY" -> payByAlipay(data.data.orderString)
                    }
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }

    /** 微信支付的结果由 WXPayEntryActivity 以 "wechat_pay_result" 事件送回详情页。 */
    private fun payByWeChat(order: PayForOrderBean, price: String) {
        // Every field of the WeChat request is copied from order.data; this only sends the request
        // and does not wait for a result.
        val data = order.data
        val iwxapi = WXAPIFactory.createWXAPI(view.context, data.appId)
        val req = PayReq()
        req.appId = data.appId
        req.partnerId = data.partnerId
        req.prepayId = data.prepayId
        req.packageValue = data.packageValue
        req.nonceStr = data.nonceStr
        req.timeStamp = data.timeStamp
        req.sign = data.sign
        // extData holds nested JSON: a WeChatPayBean tagged wechat_pay_tag_assess whose json field
        // is itself the JSON of a PayData. For price "9.9" that PayData has size 1, unitPrice 9.9
        // and totalPrice 9.9.
        val bean = WeChatPayBean()
        val payData = WeChatPayBean.PayData()
        payData.size = 1
        payData.totalPrice = price.toDouble()
        payData.unitPrice = price.toDouble()
        bean.tag = "wechat_pay_tag_assess"
        bean.json = Gson().toJson(payData)
        req.extData = Gson().toJson(bean)
        iwxapi.sendReq(req)
    }

    private fun payByAlipay(orderString: String) {
        // The cast throws unless view.context is an Activity.
        val activity = view.context as Activity
        // The pay task blocks, so it runs inside an Observable. Status "9000" emits true, "6001"
        // emits false, and any other status becomes an error that carries the memo text.
        Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val result = PayTask(activity).payV2(orderString, true)
            when (result["resultStatus"]) {
                "9000" -> {
                    e.onNext(true)
                    e.onComplete()
                }
                "6001" -> {
                    e.onNext(false)
                    e.onComplete()
                }
                else -> e.onError(ApiException2(result["memo"]))
            }
        })
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                // Only true reports success; false ends quietly with no message.
                override fun onNext(paid: Boolean) {
                    if (paid) view.buyCourseSuccess()
                }

                // Shows the memo carried by ApiException2, or the message of any other error.
                override fun onError(e: Throwable) {
                    view.showMessage(e.message)
                }

                override fun onComplete() {}
            })
    }

    /** 取得（没有时建立）本人这份测评的订单号。 */
    fun prepareExam(callback: ResultCallback<String>) {
        // Reads assessId from setType rather than a parameter and passes the returned string to
        // the callback unchanged.
        val map = HashMap<String, Any>()
        map["appraisalId"] = assessId
        RetrofitClient.getSecondaryApi().prepareAssessExam(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<String>(view) {
                override fun onSuccess(data: String, msg: String?) {
                    callback.call(data)
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }

    /**
     * id is a parameter rather than assessId, so it can differ from the loaded detail. On success
     * the whole detail reloads and the screen shows what the server now holds.
     */
    fun submitEvaluate(content: String, id: String, orderId: String) {
        val map = HashMap<String, Any>()
        map["content"] = content
        map["appraisalId"] = id
        map["orderId"] = orderId
        RetrofitClient.getSecondaryApi().submitAssessEvaluate(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any>(view) {
                override fun onSuccess(data: Any?, msg: String?) {
                    view.showToast("评价成功")
                    loadAssessDetail()
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }

    /**
     * Sends source 1 and converts whatever the reply holds with toString; onFinish is empty, so
     * this call never dismisses loading.
     */
    fun requestCourseToken(callback: ResultCallback<String>) {
        val map = HashMap<String, Any>()
        map["source"] = 1
        RetrofitClient.getSecondaryApi().getSubjectToken(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any>(view) {
                override fun onSuccess(data: Any, msg: String?) {
                    callback.call(data.toString())
                }

                override fun onFinish() {}
            })
    }

    /**
     * Delegates to admireAssessEvaluate with this presenter and its view, passing type through
     * unchanged.
     */
    fun admireEvaluate(evalauteId: String, type: Int, callback: ResultCallback<AssessmentEvaBean>) {
        admireAssessEvaluate(this, view, evalauteId, type, callback)
    }
}
