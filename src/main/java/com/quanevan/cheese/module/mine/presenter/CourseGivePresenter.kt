/*
 * Loads a paged course list for a pull-to-refresh screen, filtered by a status set through
 * setType. pullToRefresh and pullToLoad send the same query (thisPage, limit 10, status) to
 * getCashList and share the inherited mIndex page counter, which refresh resets to 1 and each
 * successful response advances. Refresh results go to showRefreshData and load results to
 * showMoreData, each with its own error callback.
 */
package com.quanevan.cheese.module.mine.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.course.bean.MineCourseBean
import com.quanevan.cheese.module.mine.contract.CourseGiveContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer

class CourseGivePresenter : CourseGiveContact.Presenter() {

    /**
     * Sent as status on every request; stays 0 until setType is called, and a new value only
     * applies from the next pull.
     */
    private var type: Int = 0

    override fun setType(type: Int) {
        this.type = type
    }

    override fun pullToRefresh() {
        // Restarts paging: this request asks for page 1, and its success moves mIndex to 2 for the
        // following pullToLoad.
        mIndex = 1

        val map = HashMap<String, Any>().apply {
            put("thisPage", mIndex)
            put("limit", 10)
            put("status", type)
        }

        RetrofitClient.courseApi.getCashList(map, App.TOKEN,App.HEAD_TOKEN, App.user?.authorization ?: "")
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<MineCourseBean>() {
                override fun onSuccess(data: MineCourseBean, msg: String) {
                    mIndex++
                    view.showRefreshData(data.records)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showRefreshError(throwable)
                }

                override fun onFinish() {
                }
            })
    }

    override fun pullToLoad() {
        val map = HashMap<String, Any>().apply {
            put("thisPage", mIndex)
            put("limit", 10)
            put("status", type)
        }

        RetrofitClient.courseApi.getCashList(map, App.TOKEN,App.HEAD_TOKEN, App.user?.authorization ?: "")
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<MineCourseBean>() {
                override fun onSuccess(data: MineCourseBean, msg: String) {
                    // Advanced only on success, so after a failed load the next pullToLoad asks
                    // for the same page again.
                    mIndex++
                    view.showMoreData(data.records)
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showMoreError(throwable)
                }

                override fun onFinish() {
                }
            })
    }
}
