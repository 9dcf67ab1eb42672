/*
 * Sends profile edits to the server and fetches a QCloudCredentialBean for the view.
 * modifyUserInfo turns the form strings into the server's field names and numeric codes, and on
 * success posts request_user_data and modify_data_success, shows a toast and closes the view.
 * modifyPhoto sends the photo string as is and posts only modify_data_success, leaving the view
 * open. getTencentSign hands the credential straight to view.setTencentSign.
 */
package com.quanevan.cheese.module.mine.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.bean.QCloudCredentialBean
import com.quanevan.cheese.module.mine.contract.EditUserInfoContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer

class EditUserInfoPresenter : EditUserInfoContact.Presenter() {

    override fun modifyUserInfo(
        name: String,
        sex: String,
        height: String,
        location: String,
        emotion: String,
        head: String
    ) {
        val map = HashMap<String, Any>().apply {
            put("photoUrl", head)
            put("nickname", name)
            // Gender is coded 1 only for an exact match with the first literal; any other text
            // gives 2.
            put("gender", if (sex == "男") 1 else 2)
            put("height", height)
            put("mobileRegion", location)
            // Relationship labels map to codes 1 to 5, while 保密 and any unlisted text both give 0,
            // so 热恋 is sent as 2 and an unrecognised label as 0.
            put(
                "relationshipStatus", when (emotion) {
                    "单身" -> 1
                    "热恋" -> 2
                    "求交往" -> 3
                    "离异" -> 4
                    "已婚" -> 5
                    "保密" -> 0
                    else -> 0
                }
            )
        }

        RetrofitClient.xinlizhishiApi.updateUserBasicInfo(map, App.TOKEN,App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any?>() {
                override fun onSuccess(data: Any?, msg: String) {
                    //请求用户数据
                    EventPoster.post("request_user_data")
                    view.showToast("修改成功")
                    EventPoster.post("modify_data_success")
                    view.close()
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onFinish() {
                    // Loading is dismissed here rather than in either outcome handler, so the
                    // success and error paths share one place for it.
                    view.dismissLoading()
                }
            })
    }

    override fun modifyPhoto(photoList: String) {
        val map = HashMap<String, Any>().apply {
            put("photos", photoList)
        }
        RetrofitClient.xinlizhishiApi.updateUserPhoto(map, App.TOKEN,App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any?>() {
                override fun onSuccess(data: Any?, msg: String) {
                    view.showToast("照片操作成功!")
                    EventPoster.post("modify_data_success")
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onFinish() {
                }
            })
    }

    /**
     * Not declared on EditUserInfoContact.Presenter, so callers need the concrete
     * EditUserInfoPresenter type; the credential returned is passed unchanged to the view.
     */
    fun getTencentSign() {
        RetrofitClient.xinlizhishiApi.getTencentSign("")
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<QCloudCredentialBean>() {
                override fun onSuccess(data: QCloudCredentialBean, msg: String) {
                    view.setTencentSign(data)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                }

                override fun onFinish() {
                }
            })
    }
}
