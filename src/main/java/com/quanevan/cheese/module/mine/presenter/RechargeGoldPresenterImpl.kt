/*
 * Sends recharge, balance, gold exchange and course order requests through RetrofitClient for the
 * view held in mView, which the base presenter supplies. Each request calls showLoading first and
 * relies on an onFinish override to dismiss it, and each stream is composed with
 * IoToMainTransformer and bindToDestroy. A recharge order hands off to the WeChat or Alipay SDK
 * depending on payType. The Alipay outcome is fed back through a second Observable that posts a
 * refresh event and shows the price. Exchange and gift orders share ExchangeCallback, and the
 * balance query uses BalanceCallback, so each reports to a caller-supplied Callback2.
 */
package com.quanevan.cheese.module.mine.presenter

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.network.exception.ApiException2
import com.quanevan.cheese.module.bean.RechargeBean
import com.quanevan.cheese.module.bean.WeChatPayBean
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.mine.bean.MineAssetBean
import com.quanevan.cheese.module.mine.contract.RechargeGoldContract
import com.quanevan.cheese.transform.IoToMainTransformer
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RechargeGoldPresenterImpl : RechargeGoldContract.Presenter() {

    /**
     * Shared by exchange and giveCourseBuy. Only success reaches the callback, always as true; a
     * failure only shows a toast, so callers never hear false.
     */
    private inner class ExchangeCallback(private val callback: Callback2<Boolean>, view: MvpContract.MvpView) : HttpCallbackCompat<Any>(view) {

        override fun onSuccess(data: Any, msg: String) {
            callback.call(true)
        }

        override fun onFinish() {
            mView.dismissLoading()
        }

        override fun onFailure(throwable: Throwable?, msg: String?) {
            mView.showToast(msg)
        }
    }


    /**
     * payType 0 goes to WeChat and 1 goes to Alipay. Any other value still creates the order, but
     * nothing is done with the response beyond dismissing the loading state.
     */
    override fun createOrder(money: Double, payType: Int) {
        mView.showLoading(null)
        val param = HashMap<String, Any>()
        // toInt truncates toward zero, so a money of 12.7 is sent as 12. The amounts used later
        // for extData and showPrice keep the full Double.
        param["money"] = money.toInt()
        param["payWay"] = payType
        param["clientType"] = "ANDROID"
        RetrofitClient.getApiService()
                .rechargeGold(param, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object:HttpCallbackCompat<RechargeBean>(mView){

                    override fun onSuccess(data: RechargeBean, msg: String) {
                        handleRechargeData(data,msg)
                    }
                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    /** 处理充值请求结果 */
                    private fun handleRechargeData(data:RechargeBean,msg:String){
                        // This when has no else branch, so a payType other than 0 or 1 ends
                        // silently after the order is created.
                        when (payType) {
                            0 -> {
                                //微信支付
                                val api = WXAPIFactory.createWXAPI(mView.context, data.appId)
                                // Every payment field is copied from the nested data object of the
                                // response. The API instance above takes the appId from the outer
                                // bean instead.
                                val request = PayReq().apply {
                                    appId = data.data.appId
                                    partnerId = data.data.partnerId
                                    prepayId = data.data.prepayId
                                    packageValue = data.data.packageValue
                                    nonceStr = data.data.nonceStr
                                    timeStamp = data.data.timeStamp
                                    sign = data.data.sign
                                }
                                val gson = Gson()
                                // The extData payload is JSON holding a tag and a second, already
                                // serialized JSON string. For a recharge of 50.0 that inner string
                                // carries size 1 with unitPrice and totalPrice both 50.0.
                                val extBean = WeChatPayBean().apply {
                                    tag = "wechat_pay_tag_gold"
                                    json = gson.toJson(WeChatPayBean.PayData().apply {
                                        size = 1
                                        totalPrice = money
                                        unitPrice = money
                                    })
                                }
                                request.extData = gson.toJson(extBean)
                                // sendReq only hands the request over to WeChat. No payment result
                                // is observed in this method, unlike the Alipay branch.
                                api.sendReq(request)
                            }
                            1 -> {
                                //支付宝支付
                                Observable.create<Boolean> { emitter ->
                                    val activity = mView.context as Activity
                                    // PayTask needs an Activity, so mView.context is cast here. If
                                    // the cast fails inside Observable.create, RxJava routes the
                                    // exception to onError.
                                    val alipay = PayTask(activity)
                                    // payV2 blocks until the Alipay flow returns its result map.
                                    // That is why it runs inside an Observable rather than
                                    // directly in the response handler.
                                    val result = alipay.payV2(data.data.orderString, true)
                                    val memo = result["memo"]
                                    val status = result["resultStatus"]

                                    // "9000" emits true and "6001" emits false, and both complete
                                    // the stream. Any other status, including a missing one,
                                    // becomes an ApiException2 carrying the memo text.
                                    when (status) {
                                        "9000" -> {
                                            emitter.onNext(true)
                                            emitter.onComplete()
                                        }

                                        "6001" -> {
                                            emitter.onNext(false)
                                            emitter.onComplete()

                                        }

                                        else -> emitter.onError(ApiException2(memo))
                                    }
                                }.compose(IoToMainTransformer())
                                        .compose(bindToDestroy())
                                        .subscribe(object : Observer<Boolean> {
                                            override fun onSubscribe(d: Disposable) {
                                            }

                                            override fun onNext(aBoolean: Boolean) {
                                                handlePayResult(aBoolean)
                                            }

                                            private fun handlePayResult(aBoolean: Boolean) {
                                                // A false result, emitted for status "6001", is
                                                // ignored here with no message to the user.
                                                if (aBoolean) {
                                                    // The refresh event is posted before showPrice, and
                                                    // both receive the untruncated money value.
                                                    EventPoster.post("refresh_mine_asset")
                                                    mView.showPrice(money)
                                                }
                                            }

                                            override fun onError(e: Throwable) {
                                                // This shows the memo from the failed Alipay result,
                                                // or the message of any exception thrown while
                                                // paying.
                                                mView.showMessage(e.message)
                                            }

                                            override fun onComplete() {
                                            }

                                        })
                            }
                        }//end when

                    }


                })
    }

    /**
     * Passes only the gold field of the asset response to the callback. As with ExchangeCallback,
     * a failure shows a toast and leaves the callback uncalled.
     */
    private inner class BalanceCallback(private val callback: Callback2<Double>, view: MvpContract.MvpView) : HttpCallbackCompat<MineAssetBean>(view) {

        override fun onSuccess(data: MineAssetBean, msg: String) {
            handleAssetData(data,msg)
        }

        override fun onFailure(throwable: Throwable?, msg: String?) {
            mView.showToast(msg)
        }
        override fun onFinish() {
            mView.dismissLoading()
        }

        /** 处理资产信息请求结果 */
        private fun handleAssetData(data: MineAssetBean,msg: String){
            callback.call(data.gold)
        }

    }

    /**
     * The token is sent twice, once in the body map and once as a call argument, alongside
     * HEAD_TOKEN.
     */
    fun getBalanceInfo(callback: Callback2<Double>) {
        mView.showLoading(null)
        val param = HashMap<String, Any>()
        param["token"] = App.TOKEN
        RetrofitClient.getApiService()
                .getBalance(param, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(BalanceCallback(callback, mView)
                )
    }

    /**
     * Unlike createOrder, money is sent as the raw Double and clientType as the integer 2.
     */
    fun exchange(money: Double, callback: Callback2<Boolean>) {
        mView.showLoading(null)
        val param = HashMap<String, Any>()
        param["money"] = money
        param["clientType"] = 2
        RetrofitClient.getApiService()
                .exchangeGold(param, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(ExchangeCallback(callback, mView)
                )
    }


    /**
     * Places a self-use course order priced at courseBean.discountPrice. On success it calls
     * buyCourseSuccess instead of a callback, and on failure it shows a toast.
     */
    fun createPayInfo(courseBean: CourseBean, payType: Int, count: Int) {
        mView.showLoading(null)
        val param = HashMap<String, Any>()
        param["token"] = App.TOKEN
        param["money"] = courseBean.discountPrice
        param["targetId"] = courseBean.targetId
        param["count"] = count
        param["originType"] = 4
        param["type"] = payType
        param["buyType"] = "SELF_USE" // 购买类型；赠送：GIVE;自购：SELF_USE
        param["targetType"] = 2
        // If App.user is null, an empty authorization string is sent rather than the call being
        // skipped.
        RetrofitClient.courseApi.addOrder(param, App.user?.authorization ?: "")
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(mView) {
                    override fun onSuccess(data: Any, msg: String) {
                        mView.buyCourseSuccess()
                    }

                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    override fun onFailure(throwable: Throwable?, msg: String?) {
                        mView.showToast(msg)
                    }
                })
    }

    /**
     * Builds the same fields as createPayInfo, but with buyType GIVE and with money and targetId
     * given by the caller, and places the order the same way; the callback hears true once it is
     * placed.
     */
    fun giveCourseBuy(money: String, payType: Int, targetId: String, count: Int, callBack: Callback2<Boolean>) {
        val param = HashMap<String, Any>()
        param["token"] = App.TOKEN
        param["money"] = money
        param["targetId"] = targetId
        param["count"] = count
        param["originType"] = 4
        param["type"] = payType
        param["buyType"] = "GIVE" // 购买类型；赠送：GIVE;自购：SELF_USE
        param["targetType"] = 2
        // Here the loading indicator appears only after the map is built. The request itself is
        // the same addOrder call used by createPayInfo.
        mView.showLoading(null)
        RetrofitClient.courseApi.addOrder(param, App.user?.authorization ?: "")
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(ExchangeCallback(callBack, mView))
    }
}
