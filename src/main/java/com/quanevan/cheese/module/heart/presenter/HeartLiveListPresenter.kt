/*
 * Pages through the full live-record list, ten records of type 1 per page with viewAll true. Both
 * methods share the page counter mIndex, which is not declared in this file. pullToRefresh resets
 * it to 1 before requesting, and each successful response increments it so the next pullToLoad
 * asks for the following page.
 */
package com.quanevan.cheese.module.heart.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.module.heart.bean.HeartLiveRecordBean
import com.quanevan.cheese.module.heart.contact.HeartLiveListContact
import com.quanevan.cheese.transform.IoToMainTransformer

class HeartLiveListPresenter : HeartLiveListContact.Presenter() {

    override fun pullToRefresh() {
        // The reset happens before the request, so a refresh always asks for page 1, however many
        // pages were loaded earlier.
        mIndex = 1

        val params = HashMap<String, Any>()
        params["thisPage"] = mIndex
        params["limit"] = 10
        params["type"] = 1
        params["viewAll"] = true

        RetrofitClient.getInstance().getHeartLiveRecords(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<HeartLiveRecordBean>() {

                    override fun onSuccess(data: HeartLiveRecordBean, msg: String) {
                        // After a successful refresh mIndex is 2, so the next pullToLoad fetches
                        // page 2.
                        mIndex++
                        mView.showRefreshData(data.records)
                    }

                    // mIndex is not changed on failure, so the next load requests the same page
                    // again.
                    override fun onFailure(throwable: Throwable, msg: String) {
                        mView.showMessage(msg)
                        mView.showRefreshError(throwable)
                    }

                    override fun onFinish() {
                    }
                })
    }

    override fun pullToLoad() {

        val params = HashMap<String, Any>()
        // Sends whatever page the last success left in mIndex. After a refresh and one load this
        // sends 3.
        params["thisPage"] = mIndex
        params["limit"] = 10
        params["type"] = 1
        params["viewAll"] = true

        RetrofitClient.getInstance().getHeartLiveRecords(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<HeartLiveRecordBean>() {

                    override fun onSuccess(data: HeartLiveRecordBean, msg: String) {
                        mIndex++
                        mView.showMoreData(data.records)
                    }

                    // A failure leaves mIndex unchanged, so retrying the load asks for the same
                    // page.
                    override fun onFailure(throwable: Throwable, msg: String) {
                        mView.showMessage(msg)
                        mView.showMoreError(throwable)
                    }

                    override fun onFinish() {
                    }
                })
    }
}
