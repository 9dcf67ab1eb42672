/*
 * Loads the topic list in pages of 15 for a pull-to-refresh list view. pullToRefresh restarts
 * paging at page 1 and hands the rows to showRefreshData. pullToLoad requests whatever page mIndex
 * holds and appends the rows through showMoreData. Both share the inherited mIndex counter, and
 * only a successful response advances it, so a refresh has to run first for the page numbers to
 * line up.
 */
package com.quanevan.cheese.module.index.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.chat.UnreadPrefs
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.dynamic.bean.TopicBaseBean
import com.quanevan.cheese.module.index.contract.AllTopicContract
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import java.util.HashMap

class AllTopicPresenter : AllTopicContract.Presenter() {
    override fun pullToRefresh() {
        // 重置动态红点标记并通知主页刷新消息指示
        UnreadPrefs.setDynamicPointShown(false)
        EventPoster.post("refresh_main_msg_indicator")

        // Restarting at 1 means a successful refresh leaves mIndex at 2, so the next pullToLoad
        // asks for page 2.
        mIndex = 1

        val parameters = HashMap<String, Any>()
        parameters["thisPage"] = mIndex
        parameters["limit"] = 15
        RetrofitClient.getApi().getTopicList(parameters, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<TopicBaseBean>() {

                    override fun onSuccess(data: TopicBaseBean, msg: String) {
                        // This only runs on success, so a failed request leaves the page number
                        // unchanged and a retry asks for the same page.
                        mIndex++
                        view.showRefreshData(data.getRecords())
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        view.showRefreshError(throwable)
                    }

                    override fun onFinish() {

                    }
                })
    }

    /**
     * Uses the page number left by the last successful request. For example, after a refresh and
     * two loads mIndex is 4, so page 4 is requested.
     */
    override fun pullToLoad() {

        val parameters = HashMap<String, Any>()
        parameters["thisPage"] = mIndex
        parameters["limit"] = 15
        RetrofitClient.getApi().getTopicList(parameters, App.TOKEN, App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<TopicBaseBean>() {

                    override fun onSuccess(data: TopicBaseBean, msg: String) {
                        mIndex++
                        view.showMoreData(data.getRecords())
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
