/*
 * Pages through a mentor's evaluations ten at a time and hands each page to the view.
 * refreshEvaluates resets the page counter mIndex to 1 and replaces the list. loadMoreEvaluates
 * requests the page mIndex currently points at and appends it. Both methods advance mIndex only
 * after a successful response, and setMentorId must be called first or mentorId is sent as null.
 */
package com.quanevan.cheese.module.consult.presenter;

import com.quanevan.cheese.module.consult.bean.EvaluateBean;
import com.quanevan.cheese.module.consult.contract.EvaluateContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class MentorEvaluatePresenter  extends EvaluateContract.BaseEvaluatePresenter {

    private String mentorId;

    @Override
    public void refreshEvaluates() {
        mView.onLoadFinished();
        // Example: a refresh asks for page 1 and on success moves mIndex to 2; a following
        // load-more asks for page 2 and moves it to 3.
        mIndex = 1;

        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        params.put("limit", 10);
        params.put("mentorId", mentorId);
        RetrofitClient.getApi().getMentorEvaluate(params)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleEvaluates((EvaluateBean) result, message);
                    }

                    public void handleEvaluates(EvaluateBean consultCommentList, String message) {
                        mIndex++;
                        mView.showRefreshList(consultCommentList.getRecords());
                    }

                    @Override
                    public void showError(Throwable error, String errorMsg) {
                        // A failed refresh is reported through showRefreshError, while load-more
                        // failures use showLoadMoreError, so the view can tell which list action
                        // failed.
                        mView.showRefreshError(error);

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void loadMoreEvaluates() {
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        params.put("limit", 10);
        params.put("mentorId", mentorId);
        RetrofitClient.getApi().getMentorEvaluate(params)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        handleMoreEvaluates((EvaluateBean) result, message);
                    }

                    public void handleMoreEvaluates(EvaluateBean consultCommentList, String message) {
                        // Incrementing inside the success handler means a failed load-more leaves
                        // mIndex unchanged, so a retry asks for the same page again.
                        mIndex++;
                        mView.showMoreComments(consultCommentList.getRecords());
                    }

                    @Override
                    public void showError(Throwable error, String errorMsg) {
                        mView.showLoadMoreError(error);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void setMentorId(String mentorId) {

        this.mentorId = mentorId;
    }
}
