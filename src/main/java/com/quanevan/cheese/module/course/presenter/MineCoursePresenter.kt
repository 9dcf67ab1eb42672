/*
 * Pages through the courses the user has ordered, ten records per request, using
 * courseApi.getOrderSubjects with the user's authorization. loadFirstPage restarts at page 1 and
 * delivers through showRefreshData. loadNextPage sends the current mIndex and delivers through
 * showMoreData. Both take the records field of MineCourseBean and increment mIndex only on
 * success.
 */
package com.quanevan.cheese.module.course.presenter

import com.quanevan.cheese.module.course.bean.MineCourseBean
import com.quanevan.cheese.module.course.contract.MineCourseContact
import com.quanevan.cheese.App
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer

class MineCoursePresenter : MineCourseContact.Presenter() {
    override fun loadFirstPage() {
        // The page counter starts at 1. Every page, the first included, asks for 10 records.
        mIndex = 1
        val map = HashMap<String, Any>()
        map.put("thisPage", mIndex)
        map.put("limit", 10)
        RetrofitClient.courseApi.getOrderSubjects(map, App.user.authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<MineCourseBean>() {
                    // Errors go to showRefreshError, and onFinish is empty in both loaders, so
                    // this presenter never dismisses a loading indicator.
                    override fun showError(throwable: Throwable, msg: String) = mView.showRefreshError(throwable)
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: MineCourseBean, msg: String) {
                        // Example: page 1 succeeds, mIndex becomes 2, and the next loadNextPage
                        // requests page 2. A failed request leaves mIndex where it was.
                        mIndex++
                        mView.showRefreshData(data.records)
                    }

                })
    }

    /**
     * mIndex holds whatever the last successful load left, counting up from the 1 that
     * loadFirstPage sets.
     */
    override fun loadNextPage() {
        val map = HashMap<String, Any>()
        map.put("thisPage", mIndex)
        map.put("limit", 10)
        RetrofitClient.courseApi.getOrderSubjects(map, App.user.authorization)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<MineCourseBean>() {
                    override fun showError(throwable: Throwable, msg: String) = mView.showRefreshError(throwable)
                    override fun onFinish() {
                    }

                    override fun onSuccess(data: MineCourseBean, msg: String) {
                        mIndex++
                        mView.showMoreData(data.records)
                    }

                })
    }

}
