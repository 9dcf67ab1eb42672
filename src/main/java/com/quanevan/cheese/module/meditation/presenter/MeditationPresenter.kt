/*
 * Loads the meditation home data for its view. getPlayData first cancels any earlier request that
 * is still running. It then sends a new index request with an empty parameter map and the app's
 * two tokens, and passes the result to the view. The observer stores the live subscription in
 * disposable through onSubscribe, so the next call can cancel it. On failure, the base error
 * handling runs first and then the message is shown as a toast.
 */
package com.quanevan.cheese.module.meditation.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.meditation.contact.MeditationContract
import com.quanevan.cheese.module.meditation.bean.MeditationIndex
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainTransformer
import io.reactivex.disposables.Disposable
import java.util.HashMap

class MeditationPresenter : MeditationContract.Presenter() {

    /**
     * Null until the first request subscribes. After that it holds the latest subscription, which
     * getPlayData checks before starting another.
     */
    private var disposable: Disposable? = null

    override fun getPlayData() {
        // Cancelling the running call here means only the most recent request can reach
        // view.loadPlayData.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        // No query parameters are sent, so the map stays empty.
        val map: MutableMap<String, Any> = HashMap()
        RetrofitClient.getApiService()
            .getMeditationIndex(map, App.TOKEN, App.HEAD_TOKEN)
            .compose(IoToMainTransformer())
            .compose(bindToDestroy())
            .subscribe(object : CompatResponseObserver<MeditationIndex>() {
                override fun onSuccess(data: MeditationIndex, msg: String) {
                    showPlayData(data, msg)
                }

                override fun onFinish() {}

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                private fun showPlayData(data: MeditationIndex, msg: String) {
                    view.loadPlayData(data.indexPositions, data.subject)
                }

                override fun showError(e: Throwable?, errorMsg: String?) {
                    super.showError(e, errorMsg)
                    view.showToast(errorMsg)
                }
            })
    }
}
