/*
 * Loads the course categories and a paged list of courses for one category. setContentType stores
 * the category id in type, and each page request sends it as classifyId, so it must be set before
 * loadFirstPage. loadFirstPage resets the page counter mIndex to 1, and both loaders advance it
 * only on success. The view gets a refresh list from the first call and appended pages from later
 * ones. Every request falls back to an empty authorization when App.user is null.
 */
package com.quanevan.cheese.module.course.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.course.bean.CourseBean
import com.quanevan.cheese.module.course.bean.MineCourseTypeBean
import com.quanevan.cheese.module.course.contract.HighQualityCourseContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer

class HighQualityCoursePresenter : HighQualityCourseContact.Presenter() {
    /**
     * Holds the category id set by setContentType. Until that call it stays empty, and page
     * requests send that empty value.
     */
    var type: String = ""

    override fun setContentType(string: String) {
        type = string
    }

    /**
     * Requests the category list with an empty parameter map and passes the result to
     * loadTypeList.
     */
    override fun getHighQualityType(name: String) {
        val map = HashMap<String, Any>()
        var authorization = ""
        if (App.user != null)
            authorization = App.user.authorization
        RetrofitClient.courseApi.getClassifyList(map, authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<List<MineCourseTypeBean>>() {
                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    override fun onSuccess(data: List<MineCourseTypeBean>, msg: String) {
                        mView.loadTypeList(data)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        mView.showMessage(msg)
                    }
                })
    }

    override fun loadFirstPage() {
        mIndex = 1
        val map = HashMap<String, Any>()
        map.put("thisPage", mIndex)
        map.put("limit", 10)
        map.put("classifyId", type)
        var authorization = ""
        if (App.user != null)
            authorization = App.user.authorization
        RetrofitClient.courseApi.getClassifySubjectList(map, authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<List<CourseBean>>() {
                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    // Advancing only here means a failed load leaves mIndex unchanged. After the
                    // first page succeeds, mIndex is 2, so loadNextPage asks for page 2.
                    override fun onSuccess(data: List<CourseBean>, msg: String) {
                        mIndex++
                        mView.showRefreshData(data)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        mView.showRefreshError(throwable)
                    }
                })
    }

    /**
     * Sends the current mIndex as thisPage with limit 10. A failure goes to showMoreError and
     * leaves mIndex at the page that failed, so calling again requests that page again.
     */
    override fun loadNextPage() {
        val map = HashMap<String, Any>()
        map.put("thisPage", mIndex)
        map.put("limit", 10)
        map.put("classifyId", type)
        var authorization = ""
        if (App.user != null)
            authorization = App.user.authorization
        RetrofitClient.courseApi.getClassifySubjectList(map, authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<List<CourseBean>>() {
                    override fun onFinish() {
                        mView.dismissLoading()
                    }

                    override fun onSuccess(data: List<CourseBean>, msg: String) {
                        mIndex++
                        mView.showMoreData(data)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        mView.showMoreError(throwable)
                    }
                })
    }
}
