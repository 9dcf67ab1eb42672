/*
 * Drives the heart pour-out booking screen: it loads usable coupons for a mentor, fetches a random
 * user code, enters the live room, checks an order and places it. An order is first checked with
 * sendPourOutOrderValid, whose ValidPourBean goes back through the caller's Callback2. It is then
 * placed with sendPourOutOrder, which hands the created order to view.PublishPourSuccess. Nothing
 * here enforces that sequence, so the caller must keep it. Every call builds a parameter map,
 * passes App.TOKEN and App.HEAD_TOKEN, and composes IoToMainTransformer and bindToDestroy before
 * subscribing.
 */
package com.quanevan.cheese.module.heart.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback2
import com.quanevan.cheese.module.heart.bean.HeartRandomUerInfoBean
import com.quanevan.cheese.module.heart.contact.HeartPourInfoContact
import com.quanevan.cheese.module.pour.bean.CouponBean
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean
import com.quanevan.cheese.module.pour.bean.ValidPourBean
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 *  explain :红心问小助界面 Presenter
 */

class  HeartPourInfoPresenter : HeartPourInfoContact.Presenter(){
    //获取可用优惠券
    override fun getCouponInfo(mentorId: String) {
        // Asks for a single page of at most 100 coupons for this mentor, with type sent as the
        // string "3" and status 0.
        val map: MutableMap<String, Any> = HashMap()
        map["thisPage"] = 1
        map["limit"] = 100
        map["type"] = "3"
        map["status"] = 0
        map["mentorId"] = mentorId

        val api = RetrofitClient.getApi()
        api.getUserCouponList(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<CouponBean>(){
                    override fun onSubscribe(d: Disposable) {}

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    // The bean may be null and is passed to the view unchanged; onFinish dismisses
                    // the loading indicator.
                    override fun onSuccess(bean: CouponBean?, msg: String) {
                        view.loadCouponInfo(bean)
                    }
                })
    }

    //随机获取用户信息
    override fun getRandomUserInfo(callback: Callback2<HeartRandomUerInfoBean>) {
        // The map stays empty, so only the token headers go with the request.
        val map: MutableMap<String, Any> = HashMap()
        RetrofitClient.getApi().getHeartPourOutCode(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<HeartRandomUerInfoBean>(view){
                    override fun onSuccess(bean: HeartRandomUerInfoBean?, msg: String) {
                        // The result, possibly null, goes to the caller's callback rather than to
                        // the view. Errors are shown as e.message instead.
                        callback.call(bean)
                    }

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })

    }

    //加入小助直播间
    override fun joinHeartLiveHouse() {
        val map: MutableMap<String, Any> = HashMap()
        // Also sends an empty map. The success handler does nothing, so only errors and the
        // loading dismissal reach the view.
        RetrofitClient.getApi().enterHeartRoom(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any>(view){
                    override fun onSuccess(o: Any?, msg: String) {

                    }

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }

    //测试下单是否有效
    override fun sendPourOutOrderValid(price: String, couponId: String, roomId: String, mentorUserId: String, callBack: Callback2<ValidPourBean>) {
        // roomId and mentorUserId arrive as strings and are sent as strings. sendPourOutOrder
        // sends the same keys as Int and Long.
        val map: MutableMap<String, Any> = HashMap()
        map["price"] = price
        map["roomId"] = roomId
        map["source"] = 1 //测试下单传1

        // couponId is added only when it is not empty, so an order without a coupon leaves the key
        // out entirely.
        if (couponId !="") map["couponId"] = couponId

        map["mentorUserId"] = mentorUserId

        val api = RetrofitClient.getApi()
        api.checkPourOutBeforeOrder(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<ValidPourBean>() {
                    // On success this path leaves the loading indicator as it is and hands control
                    // to callBack. Only showError dismisses it here.
                    override fun onFinish() {}

                    override fun onSuccess(data: ValidPourBean, msg: String) {
                        callBack.call(data)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.dismissLoading()
                        view.showMessage(msg)
                    }
                })
    }

    //正式下单
    fun sendPourOutOrder(price: String, couponId: String, mentorUserId: Long, roomId: Int, codeId: Long) {
        // This is not an override, so it can only be called through the concrete
        // HeartPourInfoPresenter type. Unlike the check, it also sends codeId.
        val map: MutableMap<String, Any> = HashMap()
        map["price"] = price
        map["roomId"] = roomId
        map["source"] = 1

        if (couponId !="") map["couponId"] = couponId

        map["mentorUserId"] = mentorUserId
        map["codeId"] = codeId

        val api = RetrofitClient.getApi()
        api.createPourOutOrder(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<PublishPourDetailsBean>() {
                    override fun onFinish() {
                         view.dismissLoading()
                    }

                    override fun onSuccess(data: PublishPourDetailsBean, msg: String) {
                        view.PublishPourSuccess(data)
                    }

                    // Errors here use showToast rather than showMessage. dismissLoading is also
                    // called from onFinish.
                    override fun showError(throwable: Throwable, msg: String) {
                        view.showToast(msg)
                        view.dismissLoading()
                    }
                })
    }

}
