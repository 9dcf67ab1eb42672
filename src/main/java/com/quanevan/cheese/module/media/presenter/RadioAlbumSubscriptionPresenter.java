/*
 * Lists the radio albums the current user subscribes to and cancels one subscription. Paging uses
 * the shared counter mIndex: loadFirstPage resets it to 1, loadNextPage sends its current value,
 * and each successful response advances it by one. The list endpoint returns a wrapper bean, and
 * what the view shows is the result of its getList. unsubscribe sends flag 1 with the album's id
 * and shows loading until onFinish. On success it posts an AlbumInfo event with enabled false so
 * other screens can update their subscription state.
 */
package com.quanevan.cheese.module.media.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.AlbumInfo;
import com.quanevan.cheese.module.media.bean.SubscriptionRadioAlbumBean;
import com.quanevan.cheese.module.media.contract.SubscriptionRadioContract;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioAlbumSubscriptionPresenter extends SubscriptionRadioContract.Presenter {
    @Override
    public void unsubscribe(final SubscriptionRadioAlbumBean.Item item) {
        view.showLoading(null);

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("flag", 1);
        // The item's id goes out as programId here and is reused as albumId in the event below, so
        // both carry the same value.
        map.put("programId", item.getId());

        RetrofitClient.getMainApi().subscribe(map)
                .compose(new IoToMainTransformer<>())
                .compose(RadioAlbumSubscriptionPresenter.this.<Object>bindToDestroy())
                .subscribe(new ResponseObserver<Object>(view) {

                               @Override
                               public void onFinish() {
                                   view.dismissLoading();
                               }

                               @Override
                               public void onSuccess(Object response, String msg) {
                                   view.showToast("取消订阅成功");
                                   //通知其他页面，广播专辑订阅状态改变
                                   AlbumInfo event = new AlbumInfo();
                                   event.setAlbumId(item.getId());
                                   // enabled false marks the subscription as switched off for
                                   // listeners of this key, who read the id and state from this
                                   // one object.
                                   event.setEnabled(false);
                                   EventPoster.postWithBody("radio_album_subscription_switch", event);
                               }
                           }
                );

    }

    @Override
    public void loadFirstPage() {
        view.finishRefreshing();
        // Page counter restarts at 1 for a refresh.
        mIndex = 1;

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("pageNumber", mIndex);

        RetrofitClient.getMainApi().getMySubscribeList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<SubscriptionRadioAlbumBean>() {
                    @Override
                    public void onSuccess(SubscriptionRadioAlbumBean response, String msg) {
                        handleAlbums(response, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleAlbums(SubscriptionRadioAlbumBean bean, String msg) {
                        // Advanced before the view call, and on empty pages too; e.g. after the
                        // first page mIndex is 2.
                        mIndex++;
                        List<SubscriptionRadioAlbumBean.Item> list = bean.getList();
                        // The wrapper's list goes to the view as it is, with no null or empty
                        // check.
                        view.showRefreshData(list);
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        view.showRefreshError(t);
                    }

                });
    }

    @Override
    public void loadNextPage() {
        view.finishRefreshing();

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        // The value left by the last success is sent, so two calls made before either returns both
        // request the same page.
        map.put("pageNumber", mIndex);

        RetrofitClient.getMainApi().getMySubscribeList(map)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new ResponseObserver<SubscriptionRadioAlbumBean>() {
                    @Override
                    public void onSuccess(SubscriptionRadioAlbumBean response, String msg) {
                        handleAlbums(response, msg);
                    }

                    @Override
                    public void onFinish() {
                    }

                    public void handleAlbums(SubscriptionRadioAlbumBean bean, String msg) {
                        mIndex++;
                        List<SubscriptionRadioAlbumBean.Item> list = bean.getList();
                        view.showMoreData(list);
                    }

                    @Override
                    public void showError(Throwable t, String errorMsg) {
                        // On failure mIndex stays put, so the next attempt retries the same page.
                        view.showMoreError(t);
                    }

                });
    }
}
