/*
 * Fetches assessment lists one page at a time from the secondary API and passes each page to the
 * bound view. setParams sets the filter ahead of the next request. refresh asks for page 1, and
 * loadMore asks for the page after the last one that loaded. Whether the request goes to the
 * "mine" endpoint or the catalogue endpoint is read again from the view's fragment arguments on
 * every load.
 */
package com.quanevan.cheese.module.assessment.presenter

import androidx.fragment.app.Fragment
import com.quanevan.cheese.App
import com.quanevan.cheese.base.BasePresenter
import com.quanevan.cheese.module.assessment.bean.AssessmentPageBean
import com.quanevan.cheese.module.assessment.contact.AssessmentAllContact
import com.quanevan.cheese.module.assessment.fragment.AssessmentFragmentFactory
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer

/**
 * 测评列表，分页；首页交给 onLoadSuccess，之后的页交给 onRefreshSuccess。
 * hot 只看热门；目录里 status 是分类 id（-1 全部），"我的测评"里 status 是完成状态（-1 全部，0 未完成，1 已完成）。
 */
class AssessmentAllPresenter : BasePresenter<AssessmentAllContact.View>() {

    private var status = -1
    private var hot = false
    /**
     * Last page that loaded successfully. A failed request leaves it unchanged, so the next
     * loadMore asks for the same page again.
     */
    private var page = 1

    /**
     * Only stores the values. Nothing is requested here; they take effect on the next refresh or
     * loadMore.
     */
    fun setParams(status: Int, hot: Boolean) {
        this.status = status
        this.hot = hot
    }

    fun refresh() {
        load(1)
    }

    fun loadMore() {
        load(page + 1)
    }

    /** "我的测评"的列表由 AssessmentFragmentFactory 建立，参数里带着 EXTRA_MINE。 */
    private fun isMine(): Boolean =
        (view as? Fragment)?.arguments?.getBoolean(AssessmentFragmentFactory.EXTRA_MINE) == true

    private fun load(target: Int) {
        val map = HashMap<String, Any>()
        map["thisPage"] = target
        map["limit"] = PAGE_SIZE
        map["hot"] = if (hot) 1 else 0
        // The same status value is sent as "status" for the mine list and as "type" for the
        // catalogue list. A view that is not a Fragment counts as not mine.
        val request = if (isMine()) {
            map["status"] = status
            RetrofitClient.getSecondaryApi().getMineAssessmentList(map, App.TOKEN, App.HEAD_TOKEN)
        } else {
            map["type"] = status
            RetrofitClient.getSecondaryApi().getAssessmentList(map, App.TOKEN, App.HEAD_TOKEN)
        }
        request.compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<AssessmentPageBean>() {
                override fun onSuccess(data: AssessmentPageBean, msg: String?) {
                    // Set only on success: after pages 1 and 2 have loaded, page is 2 and loadMore
                    // asks for 3.
                    page = target
                    view.setTotalCount(data.total)
                    if (target == 1) view.onLoadSuccess(data.records) else view.onRefreshSuccess(data.records)
                }

                override fun showError(t: Throwable, message: String?) {
                    view.showMessage(message)
                    if (target == 1) view.onLoadFailure(t) else view.onRefreshFailure(t)
                }

                override fun onFinish() {}
            })
    }

    companion object {
        /**
         * Sent as the limit on every page request, so each page asks for ten items.
         */
        private const val PAGE_SIZE = 10
    }
}
