/*
 * Loads a paged asset history, either cash or gold as chosen by type, for a day range, asking for
 * 20 records per page. selectType starts over at page 1, cancels any pending request, and shows
 * the first page with its income and pay summary. loadMore asks for the current page and appends
 * it. Both methods share the page counter and the disposable. page goes up only after a success,
 * so it always names the next page to fetch. type is 0 until setIndex is called, so it should be
 * called before the first request or the gold endpoint is used.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.MineAssetHistoryBaseBean;
import com.quanevan.cheese.module.mine.contract.AssetHistoryContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.Map;

public class AssetHistoryPresenter extends AssetHistoryContract.Presenter {

    /**
     * 记录类型，决定请求哪个接口
     */
    private int type;
    /**
     * 天数，默认为一天
     */
    private int day = 1;
    /**
     * Next page to request. It starts at 1, selectType resets it to 1, and each successful
     * response adds one, so after the first page arrives it is 2.
     */
    private int page = 1;

    /**
     * Handle of the most recent request from either method, stored in onSubscribe. Disposing it
     * cancels a pending refresh or load-more before another request is sent.
     */
    private Disposable disposable;
    /**
     * True while a first-page request is pending
     */
    private boolean refreshing;

    /**
     * An index of 1 selects getCashHistory. Any other value uses getGoldHistory.
     */
    @Override
    public void setIndex(int index) {
        type = index;
    }

    @Override
    public void refresh() {
        // Repeats the last day filter from page 1. Before any selectType call, day is 1.
        selectType(day);
    }

    @Override
    public void selectType(int day) {
        this.day = day;
        page = 1;
        // Cancelling first stops a late response to an older request, such as a load-more for page
        // 3, from bumping page or appending rows after the new first page is shown.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Set only after the old request is disposed. Disposing runs that request's doFinally, so
        // doing it in this order keeps the old request from clearing the flag meant for the new
        // one.
        refreshing = true;

        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", page);
        params.put("day", day);
        params.put("limit", 20);

        (type == 1 ? RetrofitClient.getXinlizhishiApi().getCashHistory(params, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getXinlizhishiApi().getGoldHistory(params, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainSchedulerTransformer<>())
                .doFinally(new Action() {
                    // doFinally runs on success, error or disposal, so loadMore is never blocked
                    // for good by a refresh that failed or was cancelled.
                    @Override
                    public void run() {
                        refreshing = false;
                    }
                })
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineAssetHistoryBaseBean>(view) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineAssetHistoryBaseBean data, String message) {
                        handleHistory(data, message);
                    }

                    // Advances the page, then replaces the list with this page's records and shows
                    // the income and pay totals from the same response.
                    private void handleHistory(MineAssetHistoryBaseBean baseBean, String message) {
                        page++;
                        ((AssetHistoryContract.View2) view).showRefreshed(baseBean.getCashList().getRecords());
                        ((AssetHistoryContract.View2) view).showSummary(baseBean.getIncome(), baseBean.getPay());
                    }
                });
    }

    @Override
    public void loadMore() {
        // Cancelling here stops two quick loadMore calls from both requesting the same page and
        // appending it twice. A pending first-page request is left to finish instead, and the
        // view's load-more is ended so it can be asked again.
        if (refreshing) {
            ((AssetHistoryContract.View2) view).onLoadMoreError(null);
            return;
        }
        // Cancels only a pending load-more. A pending refresh has already returned early above.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Map<String, Object> params = new HashMap<>();
        // Sends whatever page the last success left behind. For example, it sends 2 right after
        // the first page loads.
        params.put("thisPage", page);
        params.put("day", day);
        params.put("limit", 20);

        (type == 1 ? RetrofitClient.getXinlizhishiApi().getCashHistory(params, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getXinlizhishiApi().getGoldHistory(params, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineAssetHistoryBaseBean>(view) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineAssetHistoryBaseBean data, String message) {
                        handleMoreHistory(data, message);
                    }

                    private void handleMoreHistory(MineAssetHistoryBaseBean baseBean, String message) {
                        // On failure page is not advanced, so the next loadMore asks for the same
                        // page again.
                        page++;
                        ((AssetHistoryContract.View2) view).showLoadMore(baseBean.getCashList().getRecords());
                    }
                });
    }
}
