/*
 * Publishes a new post and fetches a QCloudCredentialBean for the view. completeTopic builds the
 * post parameters, calls addDynamic and closes the screen on success. getTencentSign passes the
 * fetched credential to the view through setTencentSign. Both requests are composed with
 * bindToDestroy().
 */
package com.quanevan.cheese.module.dynamic.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.http.HttpCallbackCompat
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.module.bean.QCloudCredentialBean
import com.quanevan.cheese.module.dynamic.contract.ReleaseDynamicContact
import com.quanevan.cheese.transform.IoToMainTransformer

class ReleaseDynamicPresenter : ReleaseDynamicContact.Presenter() {

    override fun completeTopic(topicId: Long, content: String, isAnonymity: Boolean, list: List<String>) {
        val map = HashMap<String, Any>()
        map["content"] = content
        // A true isAnonymity is sent as 0 and false as 1.
        map["anonymous"] = if (isAnonymity) 0 else 1
        map["source"] = 2
        // -1 means no topic, so topicId is left out of the request entirely.
        if (topicId != -1L) {
            map["topicId"] = topicId
        }
        if (!list.isEmpty()) {
            // Appends a comma after each picture string, e.g. [a, b] becomes "a,b,", while an
            // empty list sends no pictures key at all.
            val builder = StringBuilder()
            for (pic in list) {
                builder.append(pic).append(",")
            }
            val s = builder.toString()
            map["pictures"] = s
        }
        RetrofitClient.getXinlizhishiApi().addDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<Any>(view) {
                    override fun onFinish() {
                        view.dismissLoading()
                    }

                    // The view is closed only after success, so the form stays open for another
                    // try when addDynamic fails.
                    override fun onSuccess(o: Any?, msg: String) {
                        view.showToast("发布成功!")
                        view.close()
                    }

                    override fun onError(e: Throwable) {
                        view.showMessage(e.message)
                    }

                })
    }

    override fun getTencentSign() {
        RetrofitClient.getXinlizhishiApi().getTencentSign("")
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : HttpCallbackCompat<QCloudCredentialBean>() {
                    override fun onFinish() {

                    }

                    override fun onSuccess(data: QCloudCredentialBean, msg: String) {
                        view.setTencentSign(data)
                    }

                    override fun showError(throwable: Throwable, msg: String) {

                    }

                })
    }
}
