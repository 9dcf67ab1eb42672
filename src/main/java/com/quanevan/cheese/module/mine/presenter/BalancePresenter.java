/*
 * Shows the user's balance and exchanges part of it through exchangeGold. loadData fetches the
 * balance, caches it in balance and shows it. transfer sends the amount and, on success, takes it
 * off the cached value locally and shows the result through showFrozen instead of fetching again.
 * The cached value is only as current as the last loadData success.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.contract.TransferContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class BalancePresenter extends TransferContract.Presenter {

    /**
     * Cached balance. loadData sets it, and each successful transfer lowers it.
     */
    private double balance;

    @Override
    public void loadData() {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        RetrofitClient.getXinlizhishiApi().getBalance(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineAssetBean>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(MineAssetBean data, String message) {
                        handleAsset(data, message);
                    }

                    private void handleAsset(MineAssetBean assetBean, String message) {
                        balance = assetBean.getBalance();
                        view.showBalance(balance);
                    }
                });
    }

    @Override
    public void transfer(double amount) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("money", amount);
        // This request sends clientType as the integer 2, not as a string.
        params.put("clientType", 2);
        RetrofitClient.getXinlizhishiApi().exchangeGold(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Deducted locally with no new fetch. For example, a cached 120 and a
                        // transfer of 50 show 70.
                        balance -= amount;
                        view.showFrozen(balance);
                    }
                });
    }
}
