/*
 * Fetches the user's asset record from the balance endpoint on each loadAsset call and hands the
 * whole MineAssetBean to the view. The token is sent both as a parameter and in the auth
 * arguments, and any failure is shown only as a toast.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.contract.AssetContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class AssetPresenter extends AssetContract.Presenter {

    @Override
    public void loadAsset() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        RetrofitClient.getXinlizhishiApi().getBalance(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineAssetBean>(view) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineAssetBean data, String message) {
                        handleAsset(data, message);
                    }

                    // Overriding showError means the observer's message becomes a toast and
                    // nothing else on the view changes.
                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        view.showToast(errorMsg);
                    }

                    private void handleAsset(MineAssetBean assetBean, String message) {
                        view.showAsset(assetBean);
                    }
                });
    }
}
