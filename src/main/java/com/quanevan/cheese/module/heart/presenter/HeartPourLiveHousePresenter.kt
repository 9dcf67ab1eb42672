/*
 * Drives a pour-out live room screen. It sends the room's Retrofit requests (room info, entry,
 * coupons, order check and creation, cancellation, likes, leaving, status reports), loads IM group
 * history, and runs three RxJava timers. setRoomId must come first, because nearly every request
 * reads the stored room, mentor and order ids; sendPourOutOrder later replaces pourOutId with the
 * created order's id for the refund, cancel and report calls. Network results are moved to the
 * main thread and bound to destroy before they reach the view or a Callback. A successful
 * refundPourService schedules itself again after ten seconds, so it repeats until cancelTimer
 * disposes the wait or a request fails.
 */
package com.quanevan.cheese.module.heart.presenter

import android.annotation.SuppressLint
import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.network.exception.ApiException
import com.quanevan.cheese.module.heart.bean.HeartLiveEndBean
import com.quanevan.cheese.module.heart.bean.LiveHouseInfoBean
import com.quanevan.cheese.module.heart.contact.HeartPourLiveHouseContact
import com.quanevan.cheese.module.pour.bean.CouponBean
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.module.pour.bean.PourTimeBean
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean
import com.quanevan.cheese.module.pour.bean.ValidPourBean
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.utils.TimeFormatUtils
import com.quanevan.cheese.utils.Logger
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 描述　: 倾诉直播间逻辑处理
 */

@SuppressLint("CheckResult")
class HeartPourLiveHousePresenter : HeartPourLiveHouseContact.Presenter() {

    /**
     * Handle of the elapsed-time ticker from startLiveRoomTimer, kept so that a restart or
     * disposeLiveTimer can stop the previous ticker.
     */
    private var liveTimerDisposable: Disposable? = null

    /**
     * Handle of the 60-tick room countdown; each startRoomCountDown replaces it and
     * disposeCountDownDisposable stops it.
     */
    private var mCountDownDisposable: Disposable? = null
    /**
     * Handle of the pending ten-second wait before a repeated refundPourService call; cancelTimer
     * disposes it, and each new wait overwrites it.
     */
    private var mDisposable: Disposable? = null
    /**
     * Last value the room countdown emitted, from 1 to 60; timeReportService sends it as the
     * reported seconds.
     */
    private var seconds = 0L


    /**
     * Room, mentor and order ids hold placeholders until setRoomId fills them, so requests made
     * earlier send those placeholders.
     */
    private var roomId = -1
    private var mentorId = -1L
    private var mentorUserId = -1L
    /**
     * sendPourOutOrder also overwrites this with the id of the order it creates.
     */
    private var pourOutId = ""

    /**
     * Elapsed live time in seconds; it is -1 until the live timer ticks and again after
     * disposeLiveTimer stops an active timer.
     */
    private var currentTime: Long = -1

    companion object {
        private const val TAG = "HeartPourLiveHousePresenter"
        /**
         * 10 * 1000 = 10000 ms, the wait between repeated refundPourService calls.
         */
        private const val COUNT_DOWN_TIME = 10 * 1000L
        /**
         * Number of one-second countdown ticks before the finish runnable runs.
         */
        private const val TIMER = 60L
    }

    /**
     * 设置直播间的基本信息
     */
    fun setRoomId(exRoomId: Int, exMentorId: Long, exMentorUserId: Long, exPourOutId: String) {
        this.roomId = exRoomId
        this.mentorId = exMentorId
        this.mentorUserId = exMentorUserId
        this.pourOutId = exPourOutId
    }

    /**
     * 获取直播间的基本信息
     */
    override fun getLiveHouseInfo() {
        // Only the stored roomId is sent, so setRoomId must run first.
        val params = HashMap<String, Any>()
        params["roomId"] = roomId
        RetrofitClient.getApi().getHeartRoomPourOut(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(view) {
                    fun handleLiveHouseInfo(data: LiveHouseInfoBean, msg: String) {
                        view.showLiveHouseInfo(data)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        handleLiveHouseInfo(data as LiveHouseInfoBean, msg)
                    }

                    override fun onFailure(throwable: Throwable?, msg: String?) {
                        // An ApiException with error code 6000 sets live status 2 instead of
                        // showing a message; any other failure, including one that is not an
                        // ApiException, shows msg.
                        if (throwable is ApiException && throwable.errorCode == 6000) {
                            view.setLiveStatus(2)
                        } else {
                            view.showErrorMessage(msg)
                        }
                    }
                })
    }

    /**
     * 倒计时结束后上报时长
     */
    override fun startDownTime() {
        // The runnable runs on the 60th tick, about 60 seconds after the call, and reports status
        // 1. Calling this again restarts the count from the first tick.
        startRoomCountDown(Runnable {
            timeReportService(1)
            view.showCountDown(false)
            view.onCountDownFinish()
        })
    }

    /**
     * 咨询者离开直播间
     */
    override fun enterOrderLeaveRoom() {
        // Posts roomId to enterHeartRoom and discards the response through an empty callback.
        val params = HashMap<String, Any>()
        params["roomId"] = roomId
        RetrofitClient.getApi().enterHeartRoom(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(HttpCallbackCompat.createEmpty<Any>())
    }

    /**
     * 获取倾诉优惠券信息
     */
    override fun getCouponInfo(call: Callback<CouponItem>) {
        val params = HashMap<String, Any>()
        // Requests the first page of at most three coupons, filtered by type 1, status 0 and the
        // stored mentorId.
        params["thisPage"] = 1
        params["limit"] = 3
        params["type"] = 1
        params["status"] = 0
        params["mentorId"] = mentorId
        RetrofitClient.getApi().getUserCouponList(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        handleCoupon(data as CouponBean, msg)
                    }

                    fun handleCoupon(data: CouponBean, msg: String) {
                        // Only the first record reaches the callback; a null or empty list gives
                        // call(null).
                        if (data.records != null && !data.records.isEmpty()) {
                            call.call(data.records[0])
                        } else {
                            call.call(null)
                        }
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }
                })
    }


    /**
     * 验证订单的有效性
     */
    override fun sendPourOutOrderValid(price: String, couponId: String, roomId: String, mentorUserId: String,
                              callBack: Callback<ValidPourBean>) {
        // roomId and mentorUserId here are the String parameters, which shadow the fields with the
        // same names.
        val params = HashMap<String, Any>()
        params["price"] = price
        params["roomId"] = roomId
        params["source"] = 1
        // An empty couponId leaves the key out of the request.
        if (couponId != "") {
            params["couponId"] = couponId
        }
        params["mentorUserId"] = mentorUserId
        RetrofitClient.getApi().checkPourOutBeforeOrder(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>() {
                    // Only the failure path hides loading here; on success the bean goes straight
                    // to callBack.
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        handleValidPour(data as ValidPourBean, msg)
                    }

                    fun handleValidPour(data: ValidPourBean, msg: String) {
                        callBack.call(data)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.hideLoading()
                        view.showErrorMessage(msg)
                    }
                })
    }

    /**
     * 提交订单
     */
    fun sendPourOutOrder(price: String, couponId: String, mentorUserId: String, roomId: String, codeId: Long) {
        // Sends the same fields as the validity check, plus codeId.
        val params = HashMap<String, Any>()
        params["price"] = price
        params["roomId"] = roomId
        params["source"] = 1
        if (couponId != "") {
            params["couponId"] = couponId
        }
        params["mentorUserId"] = mentorUserId
        params["codeId"] = codeId
        RetrofitClient.getApi().createPourOutOrder(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>() {
                    override fun onSuccess(data: Any?, msg: String) {
                        handlePublishDetails(data as PublishPourDetailsBean, msg)
                    }

                    override fun onFinish() {
                        view.hideLoading()
                    }

                    fun handlePublishDetails(data: PublishPourDetailsBean, msg: String) {
                        //单独保存优惠券id
                        data.couponId = couponId
                        // The view gets the bean before pourOutId changes, so a presenter call
                        // made synchronously from onPourOrderPublished still sees the previous
                        // order id.
                        view.onPourOrderPublished(data)
                        pourOutId = data.id
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        // Failures show a toast here rather than the view's error message.
                        view.showToast(msg)
                    }
                })
    }

    /**
     * After 10000 ms it calls refundPourService on the main thread with the same status and no
     * callback. That call's success comes back here, so the report recurs every ten seconds.
     */
    private fun delayStatusUpdate(status: Int) {
        Observable.timer(COUNT_DOWN_TIME, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    override fun onError(e: Throwable) {
                        cancelTimer()
                    }

                    override fun onNext(t: Any) {
                        refundPourService(status, null)
                    }

                    override fun onComplete() {
                        // The timer completes right after its single emission, so this disposes
                        // the handle of a finished timer.
                        cancelTimer()
                    }
                })
    }

    /**
     * 退款和支付服务费用
     */
    override fun refundPourService(status: Int, call: Callback<Boolean>?) {
        val params = HashMap<String, Any>()
        // The order id comes from setRoomId or from the last order that sendPourOutOrder created.
        params["pouroutId"] = pourOutId
        params["mentorId"] = mentorId
        params["status"] = status
        RetrofitClient.getApi().reportPourOutCall(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>() {
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        handlePourTime(data as PourTimeBean?, msg)
                    }

                    fun handlePourTime(bean: PourTimeBean?, msg: String) {
                        // Schedules the next report before answering the caller with true; a
                        // failure instead sets live status 2, answers false and schedules nothing.
                        delayStatusUpdate(status)
                        call?.call(true)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        view.setLiveStatus(2)
                        call?.call(false)
                    }
                })
    }

    fun cancelTimer() {
        // Disposes only the pending wait; a request already in flight still schedules another wait
        // when it succeeds.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }


    /**
     * 开始倒计时
     */
    private fun startRoomCountDown(runnable: Runnable) {
        // Disposes a running countdown so that only one countdown drives the runnable.
        if (mCountDownDisposable != null && !mCountDownDisposable!!.isDisposed) {
            mCountDownDisposable!!.dispose()
        }
        // intervalRange(start 1, count 60, initial delay 1 s, period 1 s) emits 1 to 60, one value
        // per second, so 60 arrives about 60 s after subscribing and the sequence then completes.
        Observable.intervalRange(1, TIMER, 1, 1, TimeUnit.SECONDS)
                .compose(IoToMainTransformer())
                .compose(view.bindToDestroy())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        mCountDownDisposable = d
                    }

                    override fun onError(e: Throwable) {}

                    override fun onNext(value: Any) {
                        // Keeps the tick for timeReportService; for example, a countdown stopped
                        // after 25 ticks leaves seconds at 25.
                        seconds = (value as Number).toLong()
                        if (seconds == TIMER) {
                            runnable.run()
                        }
                    }

                    override fun onComplete() {}
                })

    }

    /**
     * 销毁订单取消倒计时
     */
    fun disposeCountDownDisposable() {
        // Disposes without checking isDisposed, and seconds keeps its last value.
        if (mCountDownDisposable != null) {
            mCountDownDisposable!!.dispose()
        }
    }

    /**
     * 取消倾诉订单
     */
    fun cancelOrder(call: Callback<Boolean>) {
        val params = HashMap<String, Any>()
        // Only the order id is sent.
        params["pouroutId"] = pourOutId
        RetrofitClient.getApi().cancelPourOutOrder(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>() {
                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        call.call(true)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        // The callback gets true on both success and failure, so callers cannot
                        // tell the two outcomes apart.
                        call.call(true)
                    }
                })
    }


    /**
     * 咨询这结束通话
     */
    @SuppressLint("CheckResult")
    override fun leaveHouse(call: Callback<HeartLiveEndBean?>) {
        val params = HashMap<String, Any>()
        params["roomId"] = roomId
        RetrofitClient.getApi().exitHeartPourOut(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>() {
                    override fun onFinish() {
                        view.hideLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        // The end bean, possibly null, goes to the callback; a failure passes
                        // null.
                        handleLiveEnd(data as HeartLiveEndBean?, msg)
                    }

                    fun handleLiveEnd(bean: HeartLiveEndBean?, msg: String) {
                        call.call(bean)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                        call.call(null)
                    }
                })
    }

    /**
     * 点赞
     */
    override fun praiseClick() {
        val params = HashMap<String, Any>()
        params["roomId"] = roomId
        RetrofitClient.getApi().giveHeartLike(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>() {
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        // The response data is cast to String and handed to onPraiseSuccess;
                        // failures are ignored.
                        handleNotice(data as String, msg)
                    }

                    fun handleNotice(data: String, msg: String) {
                        view.onPraiseSuccess(data)
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                    }
                })
    }

    /**
     * 分页缓存消息
     */
    override fun pullToRefresh() {
        // Loads up to 50 messages of the IM group whose id is roomId as text, paging from
        // view.getLastMessage().
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(roomId.toString(), 50, view.getLastMessage(),
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onError(code: Int, desc: String) {
                        Logger.error(TAG, "onError", code, desc)
                    }

                    override fun onSuccess(v2TIMMessages: List<V2TIMMessage>) {
                        // The IM callback can arrive after the view is gone, so it returns early
                        // in that case.
                        if (view == null) {
                            return
                        }
                        view.showHistoryMessages(v2TIMMessages)
                    }
                })
    }

    /**
     * 咨询这退款
     */
    fun timeReportService(status: Int) {
        // Sends the countdown's seconds with the given status; startDownTime passes status 1 when
        // its countdown ends. RefundPourCallback ignores the result.
        val params = HashMap<String, Any>()
        params["pouroutId"] = pourOutId
        params["mentorUserId"] = mentorUserId
        params["status"] = status
        params["seconds"] = seconds
        RetrofitClient.getApi().reportPourOutMentorStatus(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .subscribe(RefundPourCallback())
    }

    /**
     * 开始直播间计时
     */
    @SuppressLint("CheckResult")
    fun startLiveRoomTimer(current: Long) {
        // Disposes the previous ticker so that only one updates the clock.
        if (liveTimerDisposable != null && !liveTimerDisposable!!.isDisposed) {
            liveTimerDisposable!!.dispose()
        }
        // interval emits 0, 1, 2, and so on, with the first value after one second. With current =
        // 125 the shown times are 125, 126, and so on, and 125 s becomes 125000 ms for the
        // formatter.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(IoToMainTransformer()).compose(bindToDestroy())
                .doOnSubscribe { d -> liveTimerDisposable = d }.subscribe { aLong: Long ->
                    currentTime = current + aLong
                    val clock = TimeFormatUtils.formatClockWithHours(((current + aLong) * 1000))
                    view.showLiveTime(clock)
                }
    }

    /**
     * Latest elapsed seconds, or -1 when no timer is running.
     */
    fun getCurrentTime(): Long {
        return currentTime
    }

    /**
     * 释放计时器
     */
    fun disposeLiveTimer() {
        // currentTime is reset only when an active timer was disposed.
        if (liveTimerDisposable != null && !liveTimerDisposable!!.isDisposed) {
            liveTimerDisposable!!.dispose()
            currentTime = -1
        }
    }
}
