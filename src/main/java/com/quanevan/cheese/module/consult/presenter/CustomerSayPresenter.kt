/*
 * Loads mentor evaluations ten at a time, filtered by a status code, and hands each page's records
 * to the view. pullToRefresh resets the page counter to 1 and passes results to showRefreshData.
 * pullToLoad requests whatever page the counter holds and passes results to showMoreData. Both
 * advance the counter only on success. Each request runs through the IO-to-main scheduler
 * transform and is bound to the destroy lifecycle.
 */
package com.quanevan.cheese.module.consult.presenter

import com.quanevan.cheese.module.consult.contract.CustomerSayContact
import com.quanevan.cheese.module.index.bean.CustomerSayBase
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import java.util.HashMap

class CustomerSayPresenter : CustomerSayContact.Presenter() {


    /**
     * Only stores the filter and does not reload, so the caller must call pullToRefresh for a new
     * status to take effect.
     */
    override fun setStatus(status: Int) {
        this.status = status

    }

    /**
     * Defaults to 1 and is sent as the "status" parameter on every request.
     */
    private var status = 1

    override fun pullToRefresh() {
        // The reset makes a refresh always ask for page 1. For example, after three successful
        // loads the counter is 4; a refresh sends 1 and leaves it at 2 on success.
        mIndex = 1
        val map = HashMap<String, Any>()
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["status"] = status

        RetrofitClient
                .getinstance()
                .getMentorEvaluates(map)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<CustomerSayBase>() {
                    override fun onSuccess(data: CustomerSayBase, msg: String) {
                        // Advancing only here means the next pullToLoad asks for the page after
                        // the one just shown.
                        mIndex = mIndex + 1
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
        val map = HashMap<String, Any>()
        // There is no reset here, so this uses the counter value left by the last successful call.
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["status"] = status

        RetrofitClient
                .getinstance()
                .getMentorEvaluates(map)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<CustomerSayBase>() {
                    override fun onSuccess(data: CustomerSayBase, msg: String) {
                        mIndex = mIndex + 1
                        view.showMoreData(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        // The error path leaves the counter unchanged, so a retry requests the
                        // same page again.
                        view.showMessage(msg)
                        view.showMoreError(throwable)
                    }

                    override fun onFinish() {
                    }


                })
    }
}
