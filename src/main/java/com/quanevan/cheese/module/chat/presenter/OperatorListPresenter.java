/*
 * Pages through the organization's operator list. loadFirstPage resets the page counter mIndex to
 * 1, and each successful page, first or next, advances it by one, so loadNextPage asks for the
 * page after the last one loaded. Failures leave mIndex unchanged, so a retry requests the same
 * page again.
 */
package com.quanevan.cheese.module.chat.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.chat.bean.OperatorListBean;
import com.quanevan.cheese.module.chat.contract.CustomerSelectContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 座席列表Presenter
 *
 */
public class OperatorListPresenter extends CustomerSelectContract.Presenter {

    /**
     * Calls view.finishRefreshing before the request is sent, not when it completes. Errors show
     * both a message and the refresh error state.
     */
    @Override
    public void loadFirstPage() {
        view.finishRefreshing();
        mIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        RetrofitClient.getXinlizhishiApi().getOrganizationInfo(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<OperatorListBean>() {
                    @Override
                    public void onSuccess(OperatorListBean listBean, String msg) {
                        handleRefreshSuccess(listBean, msg);
                    }

                    @Override public void showError(Throwable e, String errorMsg) {
                        view.showMessage(errorMsg);
                        view.showRefreshError(e);
                    }

                    @Override public void onFinish() {
                    }

                    void handleRefreshSuccess(OperatorListBean listBean, String msg) {
                        // Example: the first page requests page 1 and mIndex becomes 2, so the
                        // next loadNextPage requests page 2.
                        mIndex++;
                        view.showRefreshData(listBean.getOperatorList());
                    }

                });
    }

    /**
     * Requests page mIndex without resetting it. On success it appends the rows as more data and
     * advances mIndex, e.g. from 2 to 3.
     */
    @Override
    public void loadNextPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        RetrofitClient.getXinlizhishiApi().getOrganizationInfo(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<OperatorListBean>() {
                    @Override
                    public void onSuccess(OperatorListBean listBean, String msg) {
                        handleMoreSuccess(listBean, msg);
                    }

                    // A failed page shows errorMsg and the load-more error state, and mIndex stays
                    // the same.
                    @Override public void showError(Throwable e, String errorMsg) {
                        view.showMessage(errorMsg);
                        view.showMoreError(e);
                    }

                    @Override public void onFinish() {
                    }

                    void handleMoreSuccess(OperatorListBean questionAndAnswerBean, String msg) {
                        mIndex++;
                        view.showMoreData(questionAndAnswerBean.getOperatorList());
                    }

                });

    }


}
