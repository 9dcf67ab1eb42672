/*
 * Pages through recharge history of type 0. loadFirstPage resets the inherited page counter mIndex
 * to 1 and replaces the list, and loadNextPage asks for the current mIndex and appends. Each
 * successful page moves mIndex up by one, while a failed one leaves it as it was.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.RechargeHistoryBean;
import com.quanevan.cheese.module.mine.contract.RechargeHistoryContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineRechargeHistoryPresenter extends RechargeHistoryContract.Presenter {
    @Override
    public void loadFirstPage() {
        // The refresh indicator is stopped before the request is sent, not on response.
        view.finishRefreshing();
        mIndex = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", mIndex);
        // type is fixed at 0 in both page requests.
        map.put("type", 0);
        map.put("token", App.TOKEN);
        RetrofitClient.getCompatApi()
                .getRechargeHistory(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        // The body is a bare list rather than a paged bean, so no total count is
                        // available. The unchecked cast does not check element types.
                        handleHistory((List<RechargeHistoryBean>) obj, msg);
                    }

                    public void handleHistory(List<RechargeHistoryBean> history, String msg) {
                        mIndex++;
                        view.showRefreshData(history);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadNextPage() {
        Map<String, Object> map = new HashMap<>();
        // Example: after a successful first page mIndex is 2, so this asks for page 2 and leaves 3
        // for the next call.
        map.put("thisPage", mIndex);
        map.put("type", 0);
        map.put("token", App.TOKEN);
        RetrofitClient.getCompatApi()
                .getRechargeHistory(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleHistory((List<RechargeHistoryBean>) obj, msg);
                    }

                    public void handleHistory(List<RechargeHistoryBean> datas, String msg) {
                        mIndex++;
                        view.showMoreData(datas);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
