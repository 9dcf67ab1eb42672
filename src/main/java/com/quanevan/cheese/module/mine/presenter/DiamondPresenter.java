/*
 * Shows the user's diamond count and exchanges part of it. loadData reads the diamond count from
 * the balance endpoint, caches it and shows it through showBalance. exchange posts the amount to
 * exchangeDiamond on the main API and, on success, takes it off the cached count locally and shows
 * the result through showFrozen. The shown value depends on an earlier loadData success.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.contract.DiamondContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class DiamondPresenter extends DiamondContract.Presenter {

    /**
     * Cached diamond count. loadData sets it, and each successful exchange lowers it.
     */
    private double diamond;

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
                        ((DiamondContract.View2) view).dismissLoading();
                    }

                    @Override
                    public void onSuccess(MineAssetBean data, String message) {
                        handleAsset(data, message);
                    }
            
                    private void handleAsset(MineAssetBean assetBean, String message) {
                        // Only the diamond field of the asset record is kept. The other fields are
                        // ignored here.
                        diamond = assetBean.getDiamond();
                        ((DiamondContract.View2) view).showBalance(diamond);
                    }
                });
    }

    @Override
    public void exchange(double amount) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        params.put("diamond", amount);
        // This call goes to getMainApi and uses ResponseObserver, not the Xinlizhishi API with
        // CompatResponseObserver used elsewhere in this file.
        RetrofitClient.getMainApi().exchangeDiamond(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        ((DiamondContract.View2) view).dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Deducted locally with no new fetch. For example, a cached 300 and an
                        // exchange of 100 show 200.
                        diamond -= amount;
                        ((DiamondContract.View2) view).showFrozen(diamond);
                    }
                });
    }
}
