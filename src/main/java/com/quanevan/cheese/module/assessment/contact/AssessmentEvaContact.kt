package com.quanevan.cheese.module.assessment.contact

import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean

/**
 * The review list: onLoadSuccess/onLoadFailure answer the first page, onRefreshSuccess/
 * onRefreshFailure the pages after it.
 */
interface AssessmentEvaContact {
    interface AssessmentEvaView : MvpContract.MvpView {
        fun startRefresh()

        fun onLoadFailure(e: Throwable?)

        fun onLoadSuccess(list: List<AssessmentEvaBean>?)

        fun onRefreshFailure(e: Throwable?)

        fun onRefreshSuccess(list: List<AssessmentEvaBean>?)
    }
}
