/*
 * Loads the reward list for a given number of days from the main API and shows its array in the
 * view. Only the newest request counts: each call disposes the one still running, whose
 * subscription onSubscribe stored. A slower earlier response therefore cannot replace a newer
 * list.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.RewardListBean;
import com.quanevan.cheese.module.mine.contract.RewardListContract;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MineRewardListPresenter extends RewardListContract.Presenter {
    /**
     * Subscription of the request in flight, set in onSubscribe and disposed by the next
     * loadRewards call.
     */
    private Disposable disposable;

    @Override
    public void loadRewards(int type) {
        // Cancel the previous request before starting a new one
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, Object> map = new HashMap<>();
        // The type argument is sent under the key days. The token goes only in the body, since
        // this main-API call takes no header arguments.
        map.put("days", type);
        map.put("token", App.TOKEN);
        RetrofitClient.getMainApi()
                .sendReward(map)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleRewards((RewardListBean) obj, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable fir) {
                        disposable = fir;
                    }

                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    public void handleRewards(RewardListBean bean, String msg) {
                        // The view gets the bean's array, not the bean itself.
                        view.showRewards(bean.getArray());
                    }
                });
    }

}
