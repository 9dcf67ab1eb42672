/*
 * Presenter for the paged withdrawal history list, keeping the next page number in the inherited
 * mIndex. loadFirstPage resets to page 1, shows the total and replaces the list; loadNextPage
 * requests the current mIndex and appends. mIndex goes up only when a response succeeds, so
 * loadFirstPage must run before loadNextPage for the page count to start at 1.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.WithdrawHistoryBean;
import com.quanevan.cheese.module.mine.contract.WithdrawHistoryContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class WithdrawHistoryPresenter extends WithdrawHistoryContract.Presenter {
    @Override
    public void loadFirstPage() {
        view.showLoading(null);
        // Resets paging on every refresh, so a refresh after several pages starts again from page
        // 1.
        mIndex = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", mIndex);
        RetrofitClient.getApi().getWithdrawHistory(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<WithdrawHistoryBean>(view) {
                    @Override
                    public void onSuccess(WithdrawHistoryBean result, String message) {
                        handleFirstPage(result, message);
                    }

                    @Override
                    public void showError(Throwable t, String message) {
                        // The shared error handling runs first, then the view is told that the
                        // refresh failed.
                        super.showError(t, message);
                        view.showRefreshError(t);
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleFirstPage(WithdrawHistoryBean result, String message) {
                        // After page 1 succeeds, mIndex becomes 2, so the next loadNextPage asks
                        // for page 2.
                        mIndex++;
                        view.showTotal(result.getTotal());
                        view.showRefreshData(result.getList());
                    }
                });
    }

    @Override
    public void loadNextPage() {
        Map<String, Object> map = new HashMap<>();
        // Sends the page after the last one that loaded; after a failure mIndex is unchanged, so
        // the same page is requested again.
        map.put("thisPage", mIndex);
        RetrofitClient.getApi().getWithdrawHistory(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<WithdrawHistoryBean>(view) {
                    @Override
                    public void onSuccess(WithdrawHistoryBean result, String message) {
                        handleNextPage(result, message);
                    }

                    public void handleNextPage(WithdrawHistoryBean result, String message) {
                        // Advances only on success; for example, after pages 1 and 2 have loaded,
                        // mIndex is 3.
                        mIndex++;
                        view.showMoreData(result.getList());
                    }

                    @Override
                    public void showError(Throwable t, String message) {
                        super.showError(t, message);
                        view.showMoreError(t);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}
