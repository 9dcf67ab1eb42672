/*
 * Fetches paged call records for one user from the API and hands them to the view. setBaseTime
 * must run first: it sets the date range and the user id, and whether that id is sent as
 * consultationId or mentorUserId. pullToRefresh resets the page index to 1, while pullToLoad
 * reuses the current index. Both build the same query, run it with IoToMainSchedulerTransformer
 * and bindToDestroy, and advance mIndex only on success, so each later load asks for the following
 * page.
 */
package com.quanevan.cheese.module.chat.presenter

import com.quanevan.cheese.App
import com.quanevan.cheese.module.chat.bean.PhoneRecord
import com.quanevan.cheese.module.chat.contract.PhoneRecordContacts
import com.quanevan.cheese.network.CompatResponseObserver
import com.quanevan.cheese.network.RetrofitClient
import com.quanevan.cheese.network.exception.ApiException
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer

class PhoneRecordPresenter : PhoneRecordContacts.Presenter() {

    /**
     * Plain dates without a time part; an empty string means no bound, and the matching query key
     * is then left out.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Stays -1 until setBaseTime supplies the real id.
     */
    private var userId = -1L
    /**
     * When true, userId is sent under consultationId; otherwise it is sent under mentorUserId.
     */
    private var isConsultation = false


    override fun setBaseTime(start: String, end: String, user: Long, extFromOrder: Boolean) {
        this.startTime = start
        this.endTime = end
        this.userId = user
        this.isConsultation = extFromOrder
    }

    override fun pullToRefresh() {
        // mIndex is shared with pullToLoad, so a refresh also restarts paging from the first page.
        mIndex=1
        val param= HashMap<String, Any>()
        param["thisPage"]=mIndex
        param["limit"]=10
        if(isConsultation) {
            param["consultationId"] = userId
        }else{
            param["mentorUserId"] = userId
        }
        if (startTime!="") {
          // A time of day is appended so the range covers the whole start day from midnight;
          // endTime gets 23:59:59, which makes the end day inclusive.
          param["startTime"] = "$startTime 00:00:00"
        }
        if (endTime!="") {
            param["endTime"] = "$endTime 23:59:59"
        }
        RetrofitClient.getApiService().getCallRecords(param, App.TOKEN,App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<PhoneRecord>() {
                    override fun onSuccess(data: PhoneRecord, msg: String) {
                        // After a successful refresh mIndex is 2, so the first pullToLoad then
                        // asks for page 2.
                        mIndex++
                        val phoneRecord = data
                        view.showRefreshData(phoneRecord.recordList)
                        view.setTotalSecond(phoneRecord.totalSecond)
                    }

                    override fun showError(e: Throwable, errorMsg: String) {
                        val eBefore = e
                        // error code -1 means there are no records
                        if (eBefore is ApiException && eBefore.errorCode==-1){
                            // A null list shows an empty result, not an error state, with a total of 0.
                            view.showRefreshData(null)
                            view.setTotalSecond(0)
                        } else {
                            // Any other failure, including errors that are not ApiException, is
                            // shown as a refresh error.
                            view.showRefreshError(e)
                        }
                    }

                    override fun onFinish() {

                    }
                })
    }

    /**
     * Keeps mIndex as it is, so it depends on an earlier refresh or load having advanced it.
     */
    override fun pullToLoad() {
        val param= HashMap<String, Any>()
        param["thisPage"]=mIndex
        param["limit"]=10
        if(isConsultation) {
            param["consultationId"] = userId
        }else{
            param["mentorUserId"] = userId
        }
        if (startTime!="") {
            param["startTime"] = "$startTime 00:00:00"
        }
        if (endTime!="") {
            param["endTime"] = "$endTime 23:59:59"
        }
        RetrofitClient.getApiService().getCallRecords(param, App.TOKEN,App.HEAD_TOKEN)
                .compose(IoToMainSchedulerTransformer())
                .compose(bindToDestroy())
                .subscribe(object : CompatResponseObserver<PhoneRecord>() {
                    override fun onSuccess(data: PhoneRecord, msg: String) {
                        mIndex++
                        val phoneRecord = data
                        view.showMoreData(phoneRecord.recordList)

                    }

                    override fun showError(e: Throwable, errorMsg: String) {
                        // Unlike refresh, error code -1 gets no special handling here and is
                        // reported like any other failure.
                        view.showMoreError(e)
                    }

                    override fun onFinish() {

                    }
                })
    }
}
