/*
 * Loads the user's bound bank card with a loading indicator and passes it to the view. When the
 * request fails, the inherited error handling runs first and then the view gets
 * showBankcard(null), so it still receives a card update.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.MineBankcardBean;
import com.quanevan.cheese.module.mine.contract.BankcardContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class BankcardPresenter extends BankcardContract.Presenter {

    @Override
    public void loadBankcard() {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        RetrofitClient.getXinlizhishiApi().getMyBankcard(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineBankcardBean>(view) {
                    // Dismisses loading on every outcome.
                    @Override
                    public void onFinish() {
                        ((BankcardContract.View2) view).dismissLoading();
                    }

                    @Override
                    public void onSuccess(MineBankcardBean data, String message) {
                        handleBankcard(data, message);
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        // The inherited handling runs first, then the view is given null as the
                        // card.
                        super.showError(t, errorMsg);
                        ((BankcardContract.View2) view).showBankcard(null);
                    }

                    private void handleBankcard(MineBankcardBean bankcardBean, String message) {
                        ((BankcardContract.View2) view).showBankcard(bankcardBean);
                    }
                });
    }
}
