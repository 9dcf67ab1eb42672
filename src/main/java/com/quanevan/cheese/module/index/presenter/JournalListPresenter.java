/*
 * Pages through the journals of one category for a list view. loadJournals must be called first,
 * because both page loads read categoryChild's parent id and id. loadFirstPage resets the
 * inherited mIndex to 1 and replaces the list, while loadNextPage requests the page that mIndex
 * points at and appends to the list. Each successful response advances mIndex by one. Failures go
 * to separate refresh and load-more error callbacks on the view.
 */
package com.quanevan.cheese.module.index.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.index.bean.JournalBean;
import com.quanevan.cheese.module.index.bean.JournalCategoryChildBean;
import com.quanevan.cheese.module.index.contract.JournalListContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class JournalListPresenter extends JournalListContract.JournalListPresenter {
    /**
     * Set only by loadJournals, and read by both page loads for the category ids.
     */
    private JournalCategoryChildBean categoryChild;
    /**
     * Page size sent as limit on every request; page 3, for example, covers records 41 to 60.
     */
    private static final int SIZE = 20;

    /**
     * Only stores the category; no request is made until loadFirstPage or loadNextPage runs.
     */
    @Override
    public void loadJournals(JournalCategoryChildBean child) {
        this.categoryChild = child;
    }

    @Override
    public void loadFirstPage() {
        // mIndex is reset to 1 even when the method then returns early because no view is
        // attached.
        mIndex = 1;
        if (view == null) {
            return;
        }
        // The view shows its refresh indicator while the first page is requested.
        view.finishRefreshing();
        Map<String, Object> params = new HashMap<>();
        if (App.isLogin()) {
            params.put("token", App.TOKEN);
        }
        params.put("thisPage", mIndex);
        params.put("limit", SIZE);
        // Both ids come from the category stored by loadJournals.
        params.put("parentCategoryId", categoryChild.getParentId());
        params.put("categoryId", categoryChild.getId());
        RetrofitClient.getXinlizhishiApi().getJournal(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleRecords((JournalBean) data, message);
                    }

                    public void handleRecords(JournalBean bean, String message) {
                        // mIndex advances only on success: after the first page succeeds it is 2,
                        // so loadNextPage asks for page 2. A failure leaves it unchanged, so the
                        // same page is requested again.
                        mIndex++;
                        view.showRefreshData(bean.getRecords());
                    }

                    @Override
                    public void showError(Throwable throwable, String msg) {
                        // Errors from the first page go to showRefreshError, separate from
                        // load-more errors.
                        view.showRefreshError(throwable);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Requests the page that mIndex points at without resetting it, so it continues from wherever
     * the last successful load left the counter.
     */
    @Override
    public void loadNextPage() {
        if (view == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (App.isLogin()) {
            params.put("token", App.TOKEN);
        }
        params.put("thisPage", mIndex);
        params.put("limit", SIZE);
        params.put("parentCategoryId", categoryChild.getParentId());
        params.put("categoryId", categoryChild.getId());
        RetrofitClient.getXinlizhishiApi().getJournal(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        handleRecords((JournalBean) data, message);
                    }

                    public void handleRecords(JournalBean data, String message) {
                        // Records are appended through showMoreData, and an empty page still
                        // advances mIndex.
                        mIndex++;
                        view.showMoreData(data.getRecords());
                    }

                    @Override
                    public void showError(Throwable throwable, String msg) {
                        view.showMoreError(throwable);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
