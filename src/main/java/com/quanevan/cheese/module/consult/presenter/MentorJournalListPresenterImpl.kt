/*
 * Pages through one mentor's journals, ten per page, and sends the App token values with every
 * request. It uses the same counter scheme as the evaluation list: refresh resets the counter to 1
 * and shows the first page, load-more requests the current page, and the counter advances only on
 * success. setMentorId should run before any load, because the id otherwise stays at its initial
 * value.
 */
package com.quanevan.cheese.module.consult.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.consult.contract.MentorJournalListContact
import com.quanevan.cheese.module.index.bean.JournalBean
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer
import java.util.HashMap

class MentorJournalListPresenterImpl : MentorJournalListContact.Presenter() {

    /**
     * Starts at -1 and is sent unchanged if a load begins before setMentorId is called.
     */
    private var mentorId: Long = -1

    /**
     * Stores the id without fetching anything; pullToRefresh is needed to load that mentor's
     * journals.
     */
    override fun setMentorId(mentorId: Long) {
        this.mentorId = mentorId
    }

    override fun pullToRefresh() {

        // Resetting before the map is built guarantees a refresh asks for page 1, whatever earlier
        // loads did.
        mIndex = 1
        val map = HashMap<String, Any>()
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["mentorId"] = mentorId
        // TOKEN and HEAD_TOKEN are read from App each time a request is built, so the values
        // current at call time are the ones sent.
        RetrofitClient
                .getinstance()
                .getJournalsByUser(map,App.TOKEN,App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<JournalBean>() {
                    override fun onSuccess(data: JournalBean, msg: String) {
                        // Counting up only after a successful page keeps the next pullToLoad
                        // pointing at the following page.
                        mIndex = mIndex + 1
                        view.showRefreshData(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        view.showMessage(msg)
                        // The message is shown first, then the throwable goes to the
                        // refresh-specific error handler.
                        view.showRefreshError(throwable)
                    }

                    override fun onFinish() {
                    }


                })
    }

    override fun pullToLoad() {

        val map = HashMap<String, Any>()
        // This reuses the counter from the last success. After a refresh that succeeded, the
        // counter is 2, so this requests page 2.
        map["thisPage"] = mIndex
        map["limit"] = 10
        map["mentorId"] = mentorId
        RetrofitClient
                .getinstance()
                .getJournalsByUser(map, com.quanevan.cheese.App.TOKEN,App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<JournalBean>() {
                    override fun onSuccess(data: JournalBean, msg: String) {
                        mIndex = mIndex + 1
                        view.showMoreData(data.records)
                    }

                    override fun showError(throwable: Throwable, msg: String) {
                        // A failure leaves the counter unchanged, so calling pullToLoad again
                        // retries the same page.
                        view.showMessage(msg)
                        view.showMoreError(throwable)
                    }

                    override fun onFinish() {
                    }


                })

    }

}
