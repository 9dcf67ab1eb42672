/*
 * Loads a paged list of notices of one type, 30 per request. Call setType before loading, or
 * requests are sent with type 0. loadFirstPage resets the page counter to 1 and hands the results
 * to the view as a refresh. loadNextPage sends the current counter and hands the results over as
 * more data. Both requests are composed with bindToDestroy.
 */
package com.quanevan.cheese.module.chat.adapter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.bean.PushCustomContentBean
import com.quanevan.cheese.module.chat.contract.ChatOrderNotifyContact
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer

class ChatOrderNotifyPresenter : ChatOrderNotifyContact.ChatOrderNotifyPresenter() {

    /**
     * Sent as the "type" request parameter on every load.
     */
    private var type: Int = 0

    override fun setType(type: Int) {
        this.type = type
    }

    override fun loadFirstPage() {

        // Resetting before the request makes a refresh always start from page 1, whatever pages
        // were loaded before.
        this.mIndex = 1
        val map = hashMapOf<String, Any>()
        map["thisPage"] = mIndex
        map["limit"] = 30
        map["type"] = type

        RetrofitClient.getXinlizhishiApi().getNoticeList(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<List<PushCustomContentBean>>() {
                override fun onSuccess(data: List<PushCustomContentBean>, msg: String) {
                    // The counter only advances on success, so a failed page is asked for again by
                    // the next loadNextPage.
                    mIndex++
                    view.showRefreshData(data)

                }

                // Only the first-page load dismisses the loading indicator.
                override fun onFinish() {
                    view.dismissLoading()
                }

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showRefreshError(throwable)
                }


            })
    }

    /**
     * Relies on mIndex already having been advanced by an earlier successful load.
     */
    override fun loadNextPage() {
        val map = hashMapOf<String, Any>()
        map["thisPage"] = mIndex
        map["limit"] = 30
        map["type"] = type


        RetrofitClient.getXinlizhishiApi().getNoticeList(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainSchedulerTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<List<PushCustomContentBean>>() {
                override fun onSuccess(data: List<PushCustomContentBean>, msg: String) {
                    mIndex++
                    view.showMoreData(data)
                }

                // Nothing is done when a next-page load finishes.
                override fun onFinish() {}

                override fun showError(throwable: Throwable, msg: String) {
                    view.showMessage(msg)
                    view.showMoreError(throwable)
                }

            })

    }

}
