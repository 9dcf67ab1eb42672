/*
 * Subscribes to or unsubscribes from a topic through the main API and reports the result to the
 * view. A loading indicator is shown before the request and dismissed in onFinish. On success the
 * view shows a toast and its checked state is set to isSubscribe.
 */
package com.quanevan.cheese.module.index.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.index.contract.StatusContract;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class TopicSubscribePresenter extends StatusContract.StatusPresenter {


    @Override
    public void updateState(final boolean isSubscribe, int topicId) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        // flag is the reverse of the boolean: isSubscribe true sends flag 0, and false sends flag
        // 1.
        params.put("flag", isSubscribe ? 0 : 1);
        params.put("topicId", topicId);
        RetrofitClient.getMainApi().subscribeTopic(params)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        view.showToast(isSubscribe ? "订阅成功" : "取消订阅成功");
                        // setChecked is called only after a successful response, so after a
                        // failure this method does not change the checked state.
                        view.setChecked(isSubscribe);
                    }
                });
    }
}
