/*
 * Runs the answering flow. loadAssessQue stores assessId and orderId; start sends the stored
 * orderId and submitAnswers uses the stored assessId, so loadAssessQue must run first. saveAnswers
 * and submitAnswers take orderId and the answer JSON as parameters and close the view only on
 * success, and submitAnswers first opens AssessWebViewActivity with the string the server
 * returned.
 */
package com.quanevan.cheese.module.assessment.presenter

import android.app.Activity
import com.quanevan.cheese.App
import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.module.assessment.activity.AssessWebViewActivity
import com.quanevan.cheese.module.assessment.bean.AssessQueBean
import com.quanevan.cheese.module.assessment.contact.AssessPageContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer

/**
 * 测评作答：取题目与进度、开始作答、保存后退出、提交后打开报告页。
 */
class AssessPagePresenter : BasePresenter<AssessPageContact.View>() {

    private var assessId = ""
    private var orderId = ""

    /**
     * The view parameter, not the presenter's own view, receives the questions and the loading
     * dismissal, so results reach whichever view is passed in.
     */
    fun loadAssessQue(assessId: String, orderId: String, type: Int, view: AssessPageContact.View) {
        this.assessId = assessId
        this.orderId = orderId
        val map = HashMap<String, Any>()
        map["appraisalId"] = assessId
        map["orderId"] = orderId
        map["type"] = type
        RetrofitClient.getSecondaryApi().getAssessQuestions(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<AssessQueBean>(view) {
                override fun onSuccess(data: AssessQueBean, msg: String?) {
                    view.loadAssessQueList(data)
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }

    /**
     * Subscribes with CompatResponseObserver.createEmpty, so no view callback follows; if
     * loadAssessQue has not run, the stored orderId is still empty.
     */
    fun start() {
        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        RetrofitClient.getSecondaryApi().startAssessExam(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(CompatResponseObserver.createEmpty<Any>())
    }

    /**
     * Uses the orderId argument, not the stored one; the toast and close happen only in onSuccess.
     */
    fun saveAnswers(orderId: String, json: String) {
        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        map["answers"] = json
        RetrofitClient.getSecondaryApi().saveAssessAnswers(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<Any>(view) {
                override fun onSuccess(data: Any?, msg: String?) {
                    view.showToast("已保存作答")
                    view.close()
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }

    /** 提交成功后服务器给出报告页地址，打开报告页并关闭作答页。 */
    fun submitAnswers(orderId: String, json: String, name: String?) {
        val map = HashMap<String, Any>()
        map["orderId"] = orderId
        map["answers"] = json
        RetrofitClient.getSecondaryApi().submitAssessAnswers(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<String>(view) {
                // The cast throws unless view.context is an Activity; name may be null and is
                // passed through unchanged.
                override fun onSuccess(data: String, msg: String?) {
                    AssessWebViewActivity.start(view.context as Activity, name, data, orderId, assessId)
                    view.close()
                }

                override fun onFinish() {
                    view.dismissLoading()
                }
            })
    }
}
