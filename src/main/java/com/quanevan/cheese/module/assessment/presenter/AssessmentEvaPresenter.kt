/*
 * Pages through the reviews of one assessment, keyed by the id given to setExtraId, and lets the
 * view like or unlike a review. refresh and loadMore share load, which moves page forward only
 * when a response arrives without error. admireAssessEvaluate is top level and takes the presenter
 * and view as arguments, so it does not depend on this class's own state. It ties the request to
 * the given presenter's lifetime and hands the returned review to the caller's callback.
 */
package com.quanevan.cheese.module.assessment.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.base.ResultCallback
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean
import com.quanevan.cheese.module.assessment.contact.AssessmentEvaContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer

/**
 * 一份测评的评价列表，分页；首页交给 onLoadSuccess，之后的页交给 onRefreshSuccess。
 */
class AssessmentEvaPresenter : BasePresenter<AssessmentEvaContact.AssessmentEvaView>() {

    /**
     * Empty until setExtraId runs, and load sends whatever is here as appraisalId. Set it before
     * the first refresh.
     */
    private var extraId = ""
    private var page = 1

    fun setExtraId(id: String) {
        extraId = id
    }

    fun refresh() {
        load(1)
    }

    fun loadMore() {
        load(page + 1)
    }

    private fun load(target: Int) {
        val map = HashMap<String, Any>()
        map["appraisalId"] = extraId
        map["thisPage"] = target
        map["limit"] = PAGE_SIZE
        RetrofitClient.getSecondaryApi().getAssessEvaluates(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<List<AssessmentEvaBean>>() {
                // data is nullable here and is passed on unchanged, so the view's success methods
                // can receive null.
                override fun onSuccess(data: List<AssessmentEvaBean>?, msg: String?) {
                    // Advanced only on success, so after a failed loadMore the next call requests
                    // the same page again.
                    page = target
                    if (target == 1) view.onLoadSuccess(data) else view.onRefreshSuccess(data)
                }

                override fun showError(t: Throwable, message: String?) {
                    view.showMessage(message)
                    if (target == 1) view.onLoadFailure(t) else view.onRefreshFailure(t)
                }

                override fun onFinish() {}
            })
    }

    fun toggleLike(evalauteId: String, type: Int, callback: ResultCallback<AssessmentEvaBean>) {
        // Delegates to the shared admireAssessEvaluate with this presenter and its current view.
        // type goes to the server unchanged.
        admireAssessEvaluate(this, view, evalauteId, type, callback)
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}

/**
 * Likes (or takes back the like of) a review; the review list and the assessment page both send it
 * through here, bound to the presenter's screen.
 */
internal fun admireAssessEvaluate(presenter: BasePresenter<*>, view: MvpContract.MvpView?, evalauteId: String, type: Int,
                                  callback: ResultCallback<AssessmentEvaBean>) {
    val map = HashMap<String, Any>()
    map["evalauteId"] = evalauteId
    map["type"] = type
    RetrofitClient.getSecondaryApi().admireAssessEvaluate(map, App.TOKEN, App.HEAD_TOKEN)
        .compose(IoToMainTransformer())
        .compose(presenter.bindToDestroy())
        .subscribe(object : CompatResponseObserver<AssessmentEvaBean>(view) {
            override fun onSuccess(data: AssessmentEvaBean, msg: String?) {
                // The callback receives only the review the server returned. No list or page state
                // here changes.
                callback.call(data)
            }

            override fun onFinish() {}
        })
}
