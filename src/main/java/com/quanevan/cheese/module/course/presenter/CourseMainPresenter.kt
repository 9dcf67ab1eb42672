/*
 * Requests the course index from courseApi.getIndex with an empty parameter map and the two
 * App-level tokens, and passes the returned CourseIndexBean to the view through loadCourseIndex.
 */
package com.quanevan.cheese.module.course.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.course.bean.CourseIndexBean
import com.quanevan.cheese.module.course.contract.CourseMainContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer

class CourseMainPresenter : CourseMainContact.Presenter() {
    override fun getCourseIndex() {
        val map = HashMap<String, Any>()
        // The stream is composed with the scheduler transformer and then bindToDestroy before
        // subscribing. The observer's callbacks are the only way back to mView: errors arrive as a
        // message, and onFinish calls dismissLoading.
        RetrofitClient.courseApi.getIndex(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<CourseIndexBean>() {
                    override fun showError(throwable: Throwable, msg: String) = mView.showMessage(msg)
                    override fun onFinish() = mView.dismissLoading()
                    override fun onSuccess(data: CourseIndexBean, msg: String) {
                        mView.loadCourseIndex(data)
                    }
                })
    }
}
