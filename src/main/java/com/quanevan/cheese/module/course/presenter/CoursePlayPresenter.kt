/*
 * Supports the course play screen with four courseApi calls, each sent with App.user.authorization
 * and a HashMap of parameters. Two calls fetch data for the view: the package's subject list and
 * one subject's detail. Each result goes to a loader on mView, errors are shown as a message, and
 * onFinish calls dismissLoading. The other two calls report progress to the server and do nothing
 * on success, so only a failure reaches the view.
 */
package com.quanevan.cheese.module.course.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.course.bean.CourseDetailsBean
import com.quanevan.cheese.module.course.bean.CourseInfoBean
import com.quanevan.cheese.module.course.contract.CoursePlayContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import com.quanevan.cheese.transform.IoToMainTransformer

/**
 * @包名 com.quanevan.cheese.module.course.presenter
 * @描述 详情
 */
class CoursePlayPresenter : CoursePlayContact.Presenter() {
    override fun getCourseList(packageId: Long, freeStatus: Boolean) {
        val map = HashMap<String, Any>()
        map.put("packageId", packageId)
        // freeStatus picks the type code: true sends 0 and false sends 2. No other value is
        // produced here.
        map.put("type", if (freeStatus) 0 else 2)
        RetrofitClient.courseApi.getPackageSubjectList(map, App.user.authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<List<CourseInfoBean>>() {
                    override fun showError(throwable: Throwable, msg: String) = mView.showMessage(msg)
                    override fun onFinish() = mView.dismissLoading()
                    override fun onSuccess(data: List<CourseInfoBean>, msg: String) {
                        mView.loadCourseDetailsList(data)
                    }
                })
    }

    /**
     * courseId is sent under the key subjectId, together with the packageId it belongs to.
     */
    override fun getCourseInfo(courseId: Long, packageId: Long) {
        val map = HashMap<String, Any>()
        map.put("subjectId", courseId)
        map.put("packageId", packageId)
        RetrofitClient.courseApi.getSubjectDetail(map, App.user.authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<CourseDetailsBean>() {
                    override fun showError(throwable: Throwable, msg: String) = mView.showMessage(msg)
                    override fun onFinish() = mView.dismissLoading()
                    override fun onSuccess(data: CourseDetailsBean, msg: String) {
                        mView.loadCourseDetails(data)
                    }
                })
    }

    /**
     * Posts subjectId and packageId, both as strings, to courseApi.updatePlayCount. The success
     * and finish callbacks are empty, so this call leaves the view's loading state alone.
     */
    override fun updateCourseRead(subjectId: String, packageId: String) {
        val map = HashMap<String, Any>()
        map.put("subjectId", subjectId)
        map.put("packageId", packageId)
        RetrofitClient.courseApi.updatePlayCount(map, App.user.authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<String>() {
                    override fun showError(throwable: Throwable, msg: String) = mView.showMessage(msg)
                    override fun onFinish() {
                    }

                    // data is declared nullable here, unlike the other success callbacks in this
                    // class.
                    override fun onSuccess(data: String?, msg: String) {
                    }
                })
    }

    /**
     * Posts subjectId with status 1 to courseApi.updateSubjectStatus. This call composes
     * IoToMainTransformer instead of the scheduler transformer that the other calls in this class
     * use.
     */
    override fun updatePlayCount(subjectId: String) {
        val map = HashMap<String, Any>()
        map.put("subjectId", subjectId)
        map.put("status", 1)

        RetrofitClient.courseApi.updateSubjectStatus(map, App.user.authorization)
                .compose(IoToMainTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<String>() {
                    override fun showError(throwable: Throwable, msg: String) = mView.showMessage(msg)
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: String, msg: String) {
                    }
                })
    }


}
