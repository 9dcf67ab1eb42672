/*
 * Loads and buys course packages and memberships for a detail screen. It fetches package details,
 * the package's subject list, notes, membership info and the wallet balance, and places orders
 * that are settled by balance, WeChat or Alipay. Each request goes through IoToMainTransformer and
 * bindToDestroy, then to an HttpCallbackCompat that hands the result to mView or to a caller's
 * Callback, and usually shows the failure message. The only mutable state is type, which
 * getCourseDetails sends, so setType should run before that call. Most order and note calls read
 * App.user.city with no null check, unlike the three detail loaders.
 */
package com.quanevan.cheese.module.course.presenter

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback2 as Callback
import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.http.Http
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.exception.ApiException2
import com.quanevan.cheese.module.bean.WeChatPayBean
import com.quanevan.cheese.module.course.bean.CourseDetailsBean
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.bean.StudyNoteBean
import com.quanevan.cheese.module.course.bean.StudyNoteItem
import com.quanevan.cheese.module.course.contract.CoursePackageDetailsContact
import com.quanevan.cheese.module.mine.bean.MineAssetBean
import com.quanevan.cheese.module.mine.bean.VIPInfoBean
import com.quanevan.cheese.module.order.bean.PayForOrderBean
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.utils.Logger
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CoursePackageDetailsPresenter : CoursePackageDetailsContact.Presenter() {
    /**
     * Holds -1 until setType runs, and getCourseDetails sends whatever value is here unchanged.
     */
    private var type = -1

    override fun setType(type: Int) {
        this.type = type
    }

    /**
     * Returns before any request or view call when no one is logged in, so loadVip is never
     * reached for guests. The body map is empty, and both tokens travel as separate arguments.
     */
    override fun getVIPInfo() {
        if (!App.isLogin()) {
            return
        }
        Http.xinlizhishiApi.getMemberInfo(HashMap<String, Any>(), App.TOKEN, App.HEAD_TOKEN).compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<VIPInfoBean>(mView) {
                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    override fun onSuccess(data: VIPInfoBean, msg: String) {
                        mView.loadVip(data)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        mView.showMessage(msg)
                    }
                })
    }

    /**
     * Sends the package id with the stored type. The city argument falls back to an empty string
     * when App.user is null. onFinish does nothing here, so this call leaves the loading state
     * alone.
     */
    override fun getCourseDetails(packageId: Long) {
        val map = HashMap<String, Any>()
        map["id"] = packageId
        map["type"] = type
        Http.courseApi.getPackageDetail(map, if (App.user == null) {
            ""
        } else {
            App.user.city
        })
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<CourseDetailsBean>() {
                override fun onFinish() {
                }

                override fun onSuccess(data: CourseDetailsBean, msg: String) {
                    mView.loadCoursePackageDetails(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    override fun getCourseDetailsList(packageId: Long) {
        val map = HashMap<String, Any>()
        map["packageId"] = packageId
        // The type is fixed at 2 for the subject list, no matter what setType stored.
        map["type"] = 2
        Http.courseApi.getPackageSubjectInfoList(map, if (App.user == null) {
            ""
        } else {
            App.user.city
        })
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<List<CourseInfoBean>>() {
                override fun onFinish() {
                }

                override fun onSuccess(data: List<CourseInfoBean>, msg: String) {
                    mView.loadCourseDetailsList(data)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    /**
     * Asks for the first page of at most five notes and sends packageId under the key subjectId.
     * On success the view gets the page's records together with its size field.
     */
    override fun getCourseDetailsNote(packageId: Long) {
        val map = HashMap<String, Any>()
        map["thisPage"] = 1
        map["limit"] = 5
        map["subjectId"] = packageId
        Http.courseApi.getNoteList(map, if (App.user == null) {
            ""
        } else {
            App.user.city
        })
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<StudyNoteBean>() {
                override fun onFinish() {
                    mView.dismissLoading()
                }

                override fun onSuccess(data: StudyNoteBean, msg: String) {
                    mView.loadCourseDetailsNote(data.records, data.size)
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }

    /**
     * Passes status and noteId through unchanged. The updated StudyNoteItem goes to the caller's
     * callback, not the view, so the caller decides which item to refresh. Failures only show a
     * message, and the callback is not invoked.
     */
    override fun admireNote(noteId: String, status: Int, call: Callback<StudyNoteItem>) {
        val map = HashMap<String, Any>()
        map["status"] = status
        map["noteId"] = noteId
        Http.courseApi.admireNote(map, App.user.city).compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<StudyNoteItem>() {
                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    override fun onSuccess(data: StudyNoteItem, msg: String) {
                        call.call(data)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        mView.showMessage(msg)
                    }
                })
    }

    /**
     * Shows loading before the order request, and onFinish hides it. The money argument is not
     * sent to the server; it is used only for the WeChat extData below. payType goes under "type",
     * and useBalance says whether the balance counts toward the order.
     */
    override fun createPayInfo(money: String, payType: Int, targetId: String, count: Int, usedBalance: Boolean) {
        mView.showLoading(null)
        val map = HashMap<String, Any>()
        map["token"] = App.TOKEN

        map["targetType"] = 2
        map["targetId"] = targetId

        map["count"] = count
        map["buyType"] = "SELF_USE"
        map["originType"] = 4
        map["type"] = payType
        map["useBalance"] = usedBalance
        map["clientType"] = 2

        Http.courseApi.addOrder(map, App.user.city)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<PayForOrderBean>(mView) {
                override fun onFinish() {
                    mView.dismissLoading()
                }

                override fun onSuccess(data1: PayForOrderBean, msg: String?) {
                    // When the server reports the BALANCE channel, the order is already paid. The
                    // view gets buyCourseSuccess at once, and the nested data is never read.
                    if (data1.payChannelEnum == "BALANCE") {
                        mView.buyCourseSuccess()
                        return
                    }

                    // orderString is read before the branch, but only the ALIPAY path uses it. Any
                    // channel other than BALANCE, WECHAT or ALIPAY falls through to the empty else
                    // and the user sees nothing.
                    val data = data1.data
                    val orderString = data.orderString

                    when (data1.payChannelEnum) {
                        "WECHAT" -> {
                            // Every PayReq field is copied from the server's signed response. The
                            // request is sent with data.appId, so it must match the app registered
                            // with WeChat.
                            val iwxapi = WXAPIFactory.createWXAPI(mView.context, data.appId)

                            val req = PayReq()
                            req.appId = data.appId
                            req.partnerId = data.partnerId
                            req.prepayId = data.prepayId
                            req.packageValue = data.packageValue
                            req.nonceStr = data.nonceStr
                            req.timeStamp = data.timeStamp
                            req.sign = data.sign
                            val bean = WeChatPayBean()
                            val data2 = WeChatPayBean.PayData()
                            data2.size = 1
                            data2.totalPrice = money.toDouble()
                            data2.unitPrice = money.toDouble()
                            // This tag marks the WeChat request as a course purchase; buyVIPInfo
                            // sets "wechat_pay_tag_gold" instead.
                            bean.tag = ("wechat_pay_tag_balance")
                            bean.json = Gson().toJson(data2)
                            req.extData = Gson().toJson(bean)
                            iwxapi.sendReq(req)
                        }

                        "ALIPAY" -> Observable.create(object : ObservableOnSubscribe<Boolean> {
                            // This block runs only when the chain below subscribes. payV2 returns
                            // a string map, and only its memo and resultStatus keys are read.
                            override fun subscribe(e: ObservableEmitter<Boolean>) {
                                Logger.error("tags---->order String", orderString)
                                val alipay = PayTask(mView.context as Activity)
                                val map = alipay.payV2(orderString, true)
                                val result = map["memo"]
                                val resultStatus = map["resultStatus"]
                                // "9000" emits true and completes. "6001" emits false and
                                // completes, so neither a toast nor an error follows. Any other
                                // status, including a missing key, becomes onError with an
                                // ApiException2 built from memo.
                                when (resultStatus) {
                                    "9000" -> {
                                        //支付成功
                                        e.onNext(true)
                                        e.onComplete()
                                    }

                                    "6001" -> {
                                        e.onNext(false)
                                        e.onComplete()
                                    }

                                    else -> e.onError(ApiException2(result))
                                }
                            }
                        })
                            .compose(IoToMainTransformer())
                            .compose(bindToDestroy())
                            .subscribe(object : Observer<Boolean> {
                                override fun onComplete() {}
                                override fun onSubscribe(d: Disposable) {}

                                // Only a true result posts the course_buy_success event and shows
                                // the success toast; false is ignored on purpose.
                                override fun onNext(t: Boolean) {
                                    if (t) {
                                        EventPoster.post("course_buy_success")
                                        mView.showToast("课程购买成功")
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    mView.showMessage(e.message)
                                }
                            })

                        else -> {
                        }
                    }
                }

                // Order failures appear as a toast, while most other requests here use
                // showMessage.
                override fun onFailure(throwable: Throwable?, msg: String?) {
                    mView.showToast(msg)
                }
            })
    }

    /**
     * Shows loading first; BalanceCallback dismisses it in onFinish. The token goes both in the
     * body map and as a header argument.
     */
    override fun getBalanceInfo(callback: Callback<Double>) {
        mView.showLoading(null)
        val map = HashMap<String, Any>()
        map["token"] = App.TOKEN

        Http.xinlizhishiApi.getBalance(map, App.TOKEN, App.HEAD_TOKEN).compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(BalanceCallback(this , callback , mView))
    }

    /**
     * A named nested class keeps an explicit presenter reference so it can reach mView. It hands
     * the balance Double to the caller. It does not override onFailure, so failures are handled by
     * HttpCallbackCompat's default.
     */
    private class BalanceCallback(private val presenter: CoursePackageDetailsPresenter,
                                  private val callback: Callback<Double>,
                                  view: MvpContract.MvpView) : HttpCallbackCompat<MineAssetBean>(view) {
        override fun onFinish() {
            presenter.mView.dismissLoading()
        }

        override fun onSuccess(data: MineAssetBean, msg: String) {
            callback.call(data.balance)
        }
    }

    /**
     * Places a gift order through the same addOrder endpoint as createPayInfo. Here buyType is
     * GIVE, type is fixed at 4, useBalance is always true, and money is sent as its string. No
     * loading is shown, but GiveCourseBuyCallback still dismisses it.
     */
    override fun giveCourseBuy(money: String, payType: Int, targetId: String, count: Int, callback: Callback<Boolean>) {
        val map = HashMap<String, Any>()
        map["token"] = App.TOKEN

        map["money"] = money

        map["targetId"] = targetId
        map["count"] = count

        map["originType"] = 4
        map["type"] = 4

        map["buyType"] = "GIVE"
        map["targetType"] = 2
        map["useBalance"] = true
        map["clientType"] = 2

        Http.courseApi.addOrder(map, App.user.city)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(GiveCourseBuyCallback(this, callback, mView))
    }

    /**
     * Reports a plain boolean. Any success gives true, whatever the payload. A failure shows the
     * message first and then gives false, so the caller can reset its UI in both cases.
     */
    private class GiveCourseBuyCallback(private val presenter: CoursePackageDetailsPresenter,
                                        private val callback: Callback<Boolean>,
                                        view: MvpContract.MvpView)
        : HttpCallbackCompat<PayForOrderBean>(view) {
        override fun onFinish() {
            presenter.mView.dismissLoading()
        }

        override fun onSuccess(data: PayForOrderBean?, msg: String?) {
            callback.call(true)
        }

        override fun onFailure(throwable: Throwable?, msg: String?) {
            presenter.mView.showMessage(msg)
            callback.call(false)
        }
    }

    /**
     * Buys a membership through payOrder, which also takes the caller's Authorization value. Count
     * is always 1, and the chosen type drives both the request and the branch on success.
     */
    override fun buyVIPInfo(extraBean: VIPInfoBean, type: Int, Authorization: String) {
        val map = HashMap<String, Any>()

        map["memberConfigId"] = extraBean.memberConfigId
        map["count"] = 1
        map["buyType"] = "SELF_USE"
        map["originType"] = 4
        map["type"] = type
        map["appId"] = "YOUR_WECHAT_APP_ID"

        Http.courseApi.payOrder(map, App.TOKEN, App.HEAD_TOKEN, Authorization)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<PayForOrderBean>(mView) {
                override fun onFinish() {
                    mView.dismissLoading()
                }

                override fun onSuccess(data1: PayForOrderBean, msg: String) {
                    val data = data1.data
                    // Unlike createPayInfo, orderString is read from the top-level bean and not
                    // from its data field.
                    val orderString = data1.orderString

                    // Picks the payment path from the type the caller passed, not from the channel
                    // the server reports. 1 sends a WeChat request, 2 starts Alipay, and any other
                    // value does nothing after a successful order.
                    when (type) {
                        1 -> {
                            // 微信支付
                            val iwxapi = WXAPIFactory.createWXAPI(mView.context, data.appId)

                            val req = PayReq()
                            req.appId = data.appId
                            req.partnerId = data.partnerId
                            req.prepayId = data.prepayId
                            req.packageValue = data.packageValue
                            req.nonceStr = data.nonceStr
                            req.timeStamp = data.timeStamp
                            req.sign = data.sign
                            val gson = Gson()
                            val bean = WeChatPayBean()
                            val data2 = WeChatPayBean.PayData()
                            data2.size = 1
                            // The price in extData comes from the membership bean, not from a
                            // string argument, so no parsing happens here.
                            data2.totalPrice = extraBean.price
                            data2.unitPrice = extraBean.price
                            bean.tag = ("wechat_pay_tag_gold")
                            bean.json = gson.toJson(data2)
                            req.extData = gson.toJson(bean)
                            iwxapi.sendReq(req)
                        }

                        2 -> Observable.create(object : ObservableOnSubscribe<Boolean> {
                            override fun subscribe(e: ObservableEmitter<Boolean>) {
                                val alipay = PayTask(mView.context as Activity)
                                val map = alipay.payV2(orderString, true)
                                val result = map["memo"]
                                // Uses the same status mapping as the course purchase: "9000"
                                // emits true, "6001" emits false, and anything else errors with
                                // memo.
                                when (map["resultStatus"]) {
                                    "9000" -> {
                                        e.onNext(true) //支付成功
                                        e.onComplete()
                                    }

                                    "6001" -> {
                                        e.onNext(false)
                                        e.onComplete()
                                    }

                                    else -> e.onError(ApiException2(result))
                                }
                            }
                        })
                            .compose(IoToMainTransformer())
                            .compose(bindToDestroy())
                            .subscribe(object : Observer<Boolean> {
                                override fun onComplete() {}
                                override fun onSubscribe(d: Disposable) {}

                                override fun onNext(t: Boolean) {
                                    // After a successful membership payment, the event refreshes
                                    // asset views before the view is told the purchase succeeded.
                                    if (t) {
                                        EventPoster.post("refresh_mine_asset")
                                        mView.buyVIPSuccess()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    mView.showMessage(e.message)
                                }
                            })
                    }
                }
            })
    }

    /**
     * Not part of the contract overrides, so the view calls it directly. Success ignores the
     * payload and only signals replyNoteSuccess.
     */
    fun addCommented(content: String, noteId: Long) {
        val map = HashMap<String, Any>()
        map["noteId"] = noteId
        map["content"] = content
        Http.courseApi.replyNote(map, App.user.city).compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<Any>(mView) {
                override fun onFinish() {
                    mView.dismissLoading()
                }

                override fun onSuccess(o: Any?, msg: String) {
                    mView.replyNoteSuccess()
                }

                // Overrides onError as well as onFinish, dismissing loading in both and showing
                // the raw exception message.
                override fun onError(e: Throwable) {
                    mView.dismissLoading()
                    mView.showMessage(e.message)
                }
            })
    }

    /**
     * Requests a token with source 1 and passes the payload to the caller as data.toString(),
     * whatever its runtime type. No loading is shown or dismissed.
     */
    fun courseStatus(call: Callback<String>) {
        val map = HashMap<String, Any>()
        map["source"] = 1

        Http.xinlizhishiApi.getSubjectToken(map, App.TOKEN, App.HEAD_TOKEN).compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<Any>() {
                override fun onFinish() {
                }

                override fun onSuccess(data: Any, msg: String) {
                    call.call(data.toString())
                }

                override fun onFailure(throwable: Throwable, msg: String) {
                    mView.showMessage(msg)
                }
            })
    }
}
