/*
 * Lists the current user's subscribed audio columns page by page and cancels a subscription.
 * loadFirstPage sets the shared page counter mIndex to 1 and loadNextPage sends its current value,
 * with each successful response adding one, so pages go 1, 2, 3 in order. unsubscribe sends the
 * column's topic id with flag 1, shows a loading state until onFinish, and on success posts the
 * topic id under an event key for other screens. It does not remove the item from this list
 * itself.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.media.bean.SubscriptionAudioColumnBean;
import com.quanevan.cheese.module.media.contract.SubscriptionAudioContract;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioColumnSubscriptionPresenter extends SubscriptionAudioContract.Presenter {

    @Override
    public void unsubscribe(final SubscriptionAudioColumnBean bean) {
        // Paired with dismissLoading in onFinish below, so the loading state lasts for the whole
        // request.
        view.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("flag", 1);
        map.put("topicId", bean.getTopicId());

        RetrofitClient.getMainApi().subscribeTopic(map)
                .compose(new IoToMainTransformer<>())
                .compose(AudioColumnSubscriptionPresenter.this.<Object>bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object response, String msg) {
                        view.showToast("取消订阅成功");
                        //通知其他页面，音频专栏订阅状态变化
                        EventPoster.postWithBody("unsubscribe_audio_column", bean.getTopicId());
                    }
                });
    }

    @Override
    public void loadFirstPage() {
        view.finishRefreshing();

        // Resets paging so a refresh starts over from page 1.
        mIndex = 1;

        Map<String, Object> map = new HashMap<>();
        // Unlike the comment list, the token is put in the map unconditionally, so a null token is
        // sent as it is.
        map.put("token", App.TOKEN);
        map.put("pageNumber", mIndex);

        RetrofitClient.getMainApi().getTopicSubscribeList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<List<SubscriptionAudioColumnBean>>() {
                    @Override
                    public void onSuccess(List<SubscriptionAudioColumnBean> response, String msg) {
                        handleColumns(response, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleColumns(List<SubscriptionAudioColumnBean> columns, String msg) {
                        // Incremented on every success, including an empty page, so the next
                        // loadNextPage asks for page 2.
                        mIndex++;
                        // The list is handed to the view unchanged, whether null, empty or full.
                        view.showRefreshData(columns);
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        view.showRefreshError(t);
                    }
                });
    }

    @Override
    public void loadNextPage() {
        // finishRefreshing is also called before loading more, ending any refresh indicator that
        // is still running.
        view.finishRefreshing();

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("pageNumber", mIndex);

        RetrofitClient.getMainApi().getTopicSubscribeList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<List<SubscriptionAudioColumnBean>>() {
                    @Override
                    public void onSuccess(List<SubscriptionAudioColumnBean> response, String msg) {
                        handleColumns(response, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleColumns(List<SubscriptionAudioColumnBean> columns, String msg) {
                        mIndex++;
                        view.showMoreData(columns);
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        // A failure leaves mIndex unchanged, so the next loadNextPage asks for the
                        // same page again.
                        view.showMoreError(t);
                    }
                });
    }
}
