/*
 * Loads the rewards received over a given number of days and passes the bean to the view. Each
 * call disposes the request still in flight, whose subscription onSubscribe stored, so an older,
 * slower response cannot overwrite a newer one.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.RewardedBean;
import com.quanevan.cheese.module.mine.contract.RewardedContract;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MineRewardedPresenter extends RewardedContract.Presenter {
    /**
     * Subscription of the running request, replaced in onSubscribe and disposed when loadRewarded
     * is called again.
     */
    private Disposable disposable;

    @Override
    public void loadRewarded(int day) {
        // Cancel the previous request before starting a new one
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, Object> map = new HashMap<>();
        // day is sent under the key days, with only the token beside it and no header arguments.
        map.put("days", day);
        map.put("token", App.TOKEN);
        RetrofitClient.getMainApi()
                .receiveReward(map)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleRewarded((RewardedBean) obj, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable fir) {
                        disposable = fir;
                    }

                    @Override
                    public void onFinish() {
                        // Loading is cleared once the request ends, whether or not it succeeded.
                        view.dismissLoading();
                    }

                    public void handleRewarded(RewardedBean rewarded, String msg) {
                        view.showRewarded(rewarded);
                    }
                });
    }
}
