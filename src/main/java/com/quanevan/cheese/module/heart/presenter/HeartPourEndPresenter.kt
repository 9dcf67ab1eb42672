/*
 * Loads the two short previews on the heart end page: the three latest pour-out records and the
 * four latest live records. The two requests are independent and may run in either order. Each one
 * builds a query map, sends it with App.TOKEN and App.HEAD_TOKEN, and composes IoToMainTransformer
 * and bindToDestroy before subscribing. The records list goes to the view on success, and the
 * server message is shown on error. Both onFinish bodies are empty, so neither request touches a
 * loading indicator.
 */
package com.quanevan.cheese.module.heart.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.heart.bean.HeartLiveRecordBean
import com.quanevan.cheese.module.heart.bean.HeartPourRecordBean
import com.quanevan.cheese.module.heart.contact.HeartPourEndContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import java.util.HashMap

/**
 *  explain :红心问小助结束页 Presenter
 */
class HeartPourEndPresenter : HeartPourEndContact.Presenter() {

    override fun loadPourRecords() {
        // Always asks for page 1 with viewAll false. HeartPourListPresenter uses the same endpoint
        // and type 2 but sets viewAll to true and asks for ten per page.
        val map: MutableMap<String, Any> = HashMap()
        map["thisPage"] = 1
        map["limit"] = 3
        map["type"] = 2
        map["viewAll"] = false

        val api = RetrofitClient.getApi()
        api.getHeartPourOutRecords(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<HeartPourRecordBean>(){
                    override fun onFinish() {}

                    override fun onSuccess(data: HeartPourRecordBean, msg: String) {
                        view.loadIndexPour(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                    }
                })
    }

    override fun loadLiveRecords() {
        // Same shape as the pour query, but with type 1 and four items, sent to the live-records
        // endpoint.
        val map: MutableMap<String, Any> = HashMap()
        map["thisPage"] = 1
        map["limit"] = 4
        map["type"] = 1
        map["viewAll"] = false

        val api = RetrofitClient.getApi()
        api.getHeartLiveRecords(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<HeartLiveRecordBean>(){
                    override fun onFinish() {}

                    override fun onSuccess(data: HeartLiveRecordBean, msg: String) {
                        view.loadIndexLive(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                    }
                })
    }
}
