/*
 * Pages through a list of dynamics fetched with getMyCommentList, and toggles the warm state of
 * one dynamic. mIndex is the next page number: loadFirstPage resets it to 1, each successful
 * response advances it, and loadNextPage sends whatever value it holds. switchWarm follows the
 * pattern of the dynamic list presenter. A StateCache flag per id blocks a second toggle while one
 * is pending, and a switch_dynamic_warm event is posted before the request is sent.
 */
package com.quanevan.cheese.module.dynamic.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.chat.StateCache;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.WarmEventBody;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.dynamic.contract.DynamicWarmContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.ResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicWarmPresenterImpl extends DynamicWarmContract.DynamicWarmPresenter {

    @Override
    public void loadFirstPage() {
        view.finishRefreshing();
        mIndex = 1;

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        // This endpoint pages by the pageNumber key, and no limit is sent, unlike the content API
        // lists.
        map.put("pageNumber", mIndex);
        RetrofitClient.getMainApi().getMyCommentList(map)
                .compose(new IoToMainTransformer<>())
                .compose(this.bindToDestroy())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        // The cast is unchecked: at run time only the List type is checked here,
                        // and the element types are not checked until items are read.
                        onListLoaded((List<DynamicItemBean>) o, message);
                    }

                    public void onListLoaded(List<DynamicItemBean> records, String message) {
                        // Incremented only on success: loading page 1 leaves mIndex at 2, and a
                        // failed next-page call leaves it unchanged, so the same page is asked for
                        // again.
                        mIndex++;
                        view.showRefreshData(records);
                    }

                    @Override
                    public void showError(Throwable throwable, String message) {
                        view.showMessage(message);
                        view.showRefreshError(throwable);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadNextPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("pageNumber", mIndex);
        RetrofitClient.getMainApi().getMyCommentList(map)
                .compose(new IoToMainTransformer<>())
                .compose(this.bindToDestroy())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        onListLoaded((List<DynamicItemBean>) o, message);
                    }

                    public void onListLoaded(List<DynamicItemBean> records, String message) {
                        mIndex++;
                        view.showMoreData(records);
                    }

                    @Override
                    public void showError(Throwable throwable, String message) {
                        view.showMessage(message);
                        view.showMoreError(throwable);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void switchWarm(long dynamicId, boolean warmed) {
        // Converts through decimal text; a long beyond the int range throws NumberFormatException.
        int id = Integer.parseInt("" + dynamicId);

        // A request for this dynamic is still in flight
        if (StateCache.getInstance().isFlagged(id)) {
            return;
        }

        // Set before posting and requesting, and cleared in onFinish, so repeated taps on one id
        // while a request runs return early.
        StateCache.getInstance().markFlag(id);
        WarmEventBody eventBody = new WarmEventBody();
        eventBody.setId(id);
        eventBody.setWarm(warmed);
        // Example: warmed false for id 7 posts warm=false at once, then calls unlikeDynamic with
        // dynamicId 7.
        EventPoster.postWithBody("switch_dynamic_warm", eventBody);

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("dynamicId", id);

        (warmed
                ? RetrofitClient.getContentApi().likeDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                : RetrofitClient.getContentApi().unlikeDynamic(map, App.TOKEN, App.HEAD_TOKEN))
                .compose(new IoToMainTransformer<>())
                .subscribe(new CompatResponseObserver<Object>() {
                    @Override
                    public void onFinish() {
                        StateCache.getInstance().clearFlag(id);
                    }

                    @Override
                    public void onSuccess(Object o, String message) {

                    }
                });
    }

}
