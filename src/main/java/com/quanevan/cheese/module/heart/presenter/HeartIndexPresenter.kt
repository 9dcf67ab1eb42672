/*
 * Loads the data behind the heart index screen and pushes it into the view held in mView. Most
 * methods build a parameter map and call a RetrofitClient endpoint with App.TOKEN and
 * App.HEAD_TOKEN. Each result then goes through an IO-to-main transformer and bindToDestroy before
 * reaching the view or a caller's Callback, and the loading indicator is cleared when the request
 * finishes. getIndexPour zips two record requests into a single view update, while startDownTime
 * drives a per-second countdown display with no network call. The class declares no fields, so the
 * methods do not depend on being called in any order.
 */
package com.quanevan.cheese.module.heart.presenter

import androidx.core.util.Pair
import com.quanevan.cheese.App
import com.quanevan.cheese.base.Callback
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.module.bean.ResponseCompat
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner
import com.quanevan.cheese.module.heart.bean.HeartLiveRecordBean
import com.quanevan.cheese.module.heart.bean.HeartOpenStatus
import com.quanevan.cheese.module.heart.bean.HeartPourRecordBean
import com.quanevan.cheese.module.heart.contact.HeartIndexContact
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.utils.EmulatorUtil
import com.quanevan.cheese.utils.TimeFormatUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class HeartIndexPresenter : HeartIndexContact.Presenter() {
    /**
     * Fetches the open status with an empty parameter map and hands it to callback. callback is
     * invoked only from onSuccess, so on failure the caller gets nothing, and the loading
     * indicator is cleared in onFinish either way.
     */
    override fun heartStatus(callback: Callback<HeartOpenStatus>) {

    val params = HashMap<String, Any>()

    RetrofitClient.getInstance().getHeartStatus(params, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : HttpCallbackCompat<HeartOpenStatus>(mView) {
                override fun onSuccess(data: HeartOpenStatus, msg: String) {
                    callback.call(data)
                }

                override fun onFinish() {
                    mView.dismissLoading()
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * intervalRange emits 1..time, one value per second after a one-second delay. A time of 0
     * emits nothing, and RxJava rejects a negative count with IllegalArgumentException.
     */
    override fun startDownTime(time: Long) {
        Observable.intervalRange(1, (time), 1, 1, TimeUnit.SECONDS)
                .compose(IoToMainTransformer())
                .compose(mView.bindToDestroy<Long>())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(aLong: Long) {
                        // Shows the remaining milliseconds; the flag is true only on the last
                        // tick. Example: time=3 emits 1, 2 and 3, giving 2000, 1000 and 0 ms, with
                        // the flag true only at 3.
                        mView.showCountDown(TimeFormatUtils.formatClockWithHours(((time) - aLong) * 1000), time == aLong)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    override fun getCouponInfo() {
        // Coupons are only loaded for logged-in users outside an emulator
        if (EmulatorUtil.isEmulator(mView.context) || !App.isLogin()) {
        } else {


            val params = HashMap<String, Any>()
            params["types"] = "1,3"

            // Also sends App.DEVICE_ID, which the other endpoints in this presenter do not take.
            RetrofitClient.getInstance().getCouponInfo(params, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                    .compose(IoToMainTransformer())
                    .compose(bindToDestroy())
                    .subscribe(object : HttpCallbackCompat<List<CouponItem>?>(mView) {
                        override fun onSuccess(data: List<CouponItem>?, msg: String) {
                            // The list is nullable and passed through unchanged, so the view must
                            // handle a null coupon list.
                            mView.showCouponInfo(data)
                        }

                        override fun onFinish() {
                            if (mView != null) {
                                mView.dismissLoading()
                            }
                        }
                    })
        }
    }


    /**
     * Requests the banner list with fixed menu and clientType values. A failure is shown through
     * showMessage, and onFinish clears the full-screen loading indicator.
     */
    override fun getPageData() {
        val params = HashMap<String, Any>()
        params["menu"] = 8
        params["clientType"] = 3

        RetrofitClient.getInstance().getHeartBanners(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<List<HeartIndexBanner>>(mView) {
                    override fun onSuccess(data: List<HeartIndexBanner>, msg: String) {
                        mView.showIndexBanner(data)
                    }

                    override fun onFinish() {
                        mView.dismissFullLoading()
                    }

                    override fun onError(e: Throwable) {
                        mView.showMessage(e.message)
                    }
                })
    }

    override fun getIndexPour() {

        // Both queries ask for the first page without viewAll. They differ only in type and page
        // size: four live records of type 1 and three pour records of type 2.
        val liveParams = HashMap<String, Any>()
        liveParams["limit"] = 4
        liveParams["thisPage"] = 1
        liveParams["type"] = 1
        liveParams["viewAll"] = false


        val pourParams = HashMap<String, Any>()
        pourParams["limit"] = 3
        pourParams["thisPage"] = 1
        pourParams["type"] = 2
        pourParams["viewAll"] = false

        // zip emits a single pair only after both requests have returned, and a failure in either
        // one goes straight to onError. Because a plain Observer is used instead of
        // HttpCallbackCompat, each ResponseCompat is unwrapped by taking its data field alone, and
        // any other field of the response is not checked.
        Observable.zip<ResponseCompat<HeartLiveRecordBean>, ResponseCompat<HeartPourRecordBean>, Pair<HeartLiveRecordBean, HeartPourRecordBean>>(RetrofitClient.getInstance().getHeartLiveRecords(liveParams, App.TOKEN, App.HEAD_TOKEN),
                RetrofitClient.getInstance().getHeartPourOutRecords(pourParams, App.TOKEN, App.HEAD_TOKEN),
                BiFunction<ResponseCompat<HeartLiveRecordBean>, ResponseCompat<HeartPourRecordBean>, Pair<HeartLiveRecordBean, HeartPourRecordBean>> { liveResponse, pourResponse ->
                    Pair(liveResponse.data, pourResponse.data)
                })
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : Observer<Pair<HeartLiveRecordBean, HeartPourRecordBean>> {
                    // Full-screen loading is dismissed on completion. The onError path below
                    // dismisses it too and shows a toast.
                    override fun onComplete() {
                        if (mView != null) {
                            mView.dismissFullLoading()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(pair: Pair<HeartLiveRecordBean, HeartPourRecordBean>) {
                        // A pair missing either half is skipped; otherwise both halves are
                        // dereferenced with !!.
                        if (pair.first == null || pair.second == null) return
                        mView.showIndexLive(pair.first!!.records, pair.first!!.total, pair.second!!.records, pair.second!!.total)
                    }

                    override fun onError(e: Throwable) {
                        mView.dismissFullLoading()
                        mView.showToast(e.message)
                    }
                })
    }


    override fun getIndexLive() {

        val params = HashMap<String, Any>()
        params["thisPage"] = 1
        params["limit"] = 4
        params["type"] = 1
        params["viewAll"] = false

        RetrofitClient.getInstance().getHeartLiveRecords(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<HeartLiveRecordBean>() {

                    override fun onSuccess(data: HeartLiveRecordBean, msg: String) {
                    }

                    override fun onFailure(throwable: Throwable, msg: String) {
                    }

                    override fun onFinish() {
                    }
                })

    }

    /**
     * The flag sent to the server is the inverse of the current state: openStatus true sends
     * status 0 and false sends 1. On success the caller receives the toggled state. Example:
     * openStatus=false sends 1, calls callback with true and shows the enabled message.
     */
    override fun openNotify(openStatus: Boolean, callback: Callback<Boolean>) {
        val params = HashMap<String, Any>()
        params["status"] = if (openStatus) 0 else 1

        RetrofitClient.getInstance().remindOpenHeart(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(mView) {
                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    override fun onSuccess(data: Any?, msg: String) {
                        callback.call(!openStatus)
                        // The message is chosen from the new state, !openStatus, not from the
                        // state passed in.
                        mView.showToast(if (!openStatus) "开启提醒成功" else "关闭提醒成功")
                    }

                    override fun onError(e: Throwable) {

                        mView.showMessage(e.message)
                    }
                })

    }

}
