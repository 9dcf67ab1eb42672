/*
 * Sends a report against a heart room user and tells the view once the report has gone through.
 */
package com.quanevan.cheese.module.heart.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.heart.contact.HeartReportContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import java.util.HashMap

class HeartReportPresenter : HeartReportContact.Presenter(){
    /**
     * The arguments are renamed for the API: userId becomes reportedUserId, content becomes
     * reason, and desc becomes description.
     */
    override fun reportObject(content: String, desc: String, userId: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["reportedUserId"] = userId
        map["reason"] = content
        map["description"] = desc
        val api = RetrofitClient.getApi()
        api.reportHeartRoomUser(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<Any>(view){
                    // The response carries no data, so only reportSuccess is signalled.
                    override fun onSuccess(o: Any?, msg: String) {
                        view.reportSuccess()
                    }

                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    // Failures show the throwable's message, and onFinish dismisses the loading
                    // indicator.
                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }
                })
    }

}
