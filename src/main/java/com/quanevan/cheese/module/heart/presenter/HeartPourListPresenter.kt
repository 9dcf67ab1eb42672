/*
 * Backs the full heart pour-out record list with paging, plus a coupon lookup. The paging state is
 * mIndex: loadFirstPage resets it to 1, and every successful page increments it, so loadNextPage
 * asks for the page after the last one received. First-page results go to showRefreshData or
 * showRefreshError. Later pages go to showMoreData or showMoreError, so the view can handle the
 * two cases separately.
 */
package com.quanevan.cheese.module.heart.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.heart.bean.HeartPourRecordBean
import com.quanevan.cheese.module.heart.contact.HeartPourListContact
import com.quanevan.cheese.module.pour.bean.CouponItem
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import com.quanevan.cheese.utils.EmulatorUtil
import java.util.HashMap

/**
 *  explain :红心问小助L 记录列表
 */
class HeartPourListPresenter : HeartPourListContact.Presenter() {

    override fun getCouponInfo() {
        // Returns before any request when running on an emulator or when logged out. In both cases
        // no view method is called, so the view gets neither data nor a loading dismissal.
        if (EmulatorUtil.isEmulator(view.context)) return

        if (!App.isLogin()) return

        val map: MutableMap<String, Any> = HashMap()
        // The coupon types go as one comma-separated string, and this endpoint also takes
        // App.DEVICE_ID.
        map["types"] = "1,3"
        val api = RetrofitClient.getApi()
        api.getCouponInfo(map, App.TOKEN, App.HEAD_TOKEN, App.DEVICE_ID)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<List<CouponItem>?>(view){
                    override fun onFinish() {
                        view?.dismissLoading()
                    }

                    override fun onSuccess(data: List<CouponItem>?, msg: String) {
                        view.loadCouponInfo(data)
                    }
                })
    }

    override fun loadFirstPage() {
        // mIndex is reset before the request, so a refresh always asks for page 1 however many
        // pages were loaded before.
        mIndex = 1
        val map: MutableMap<String, Any> = HashMap()
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["type"] = 2
        map["viewAll"] = true

        val api = RetrofitClient.getApi()
        api.getHeartPourOutRecords(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<HeartPourRecordBean>(){
                    override fun onFinish() {}

                    override fun onSuccess(data: HeartPourRecordBean, msg: String) {
                        // mIndex advances only on success. After page 1 arrives it is 2, so the
                        // next loadNextPage asks for page 2.
                        mIndex++
                        view.showRefreshData(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showRefreshError(throwable)
                    }
                })
    }

    override fun loadNextPage() {
        val map: MutableMap<String, Any> = HashMap()
        // Uses mIndex as it stands. A failed page leaves it unchanged, so calling again asks for
        // the same page.
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["type"] = 2
        map["viewAll"] = true
        val api = RetrofitClient.getApi()
        api.getHeartPourOutRecords(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<HeartPourRecordBean>(){
                    override fun onFinish() {}

                    override fun onSuccess(data: HeartPourRecordBean, msg: String) {
                        // For example, when page 2 arrives mIndex becomes 3 for the following
                        // call.
                        mIndex++
                        view.showMoreData(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showMoreError(throwable)
                    }
                })
    }
}
