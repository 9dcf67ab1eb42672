/*
 * Besides the page callbacks, the view receives the total count, the category list and a
 * startRefresh request. Failures pass a nullable Throwable and successes pass a nullable mutable
 * list, so both need null handling.
 */
package com.quanevan.cheese.module.assessment.contact

import com.quanevan.cheese.base.MvpContract
import com.quanevan.cheese.module.assessment.bean.AssessmentBean
import com.quanevan.cheese.module.assessment.bean.MineAssessTypeBean

/**
 * The assessment list: onLoadSuccess/onLoadFailure answer the first page, onRefreshSuccess/
 * onRefreshFailure the pages after it.
 */
interface AssessmentAllContact {
    interface View : MvpContract.MvpView {
        fun startRefresh()

        fun setTotalCount(total: Int)

        fun loadTypeList(listType: List<MineAssessTypeBean>)

        fun onLoadFailure(throwable: Throwable?)

        fun onLoadSuccess(data: MutableList<AssessmentBean>?)

        fun onRefreshFailure(throwable: Throwable?)

        fun onRefreshSuccess(data: MutableList<AssessmentBean>?)
    }
}
