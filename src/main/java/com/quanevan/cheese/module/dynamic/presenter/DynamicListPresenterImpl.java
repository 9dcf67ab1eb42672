/*
 * Loads dynamics page by page for a paged list view, and toggles or deletes single dynamics.
 * mIndex holds the next page to fetch: loadFirstPage resets it to 1, and each successful load
 * advances it. loadNextPage therefore continues from the last success. switchWarm tells listeners
 * through a switch_dynamic_warm event before the server answers, and uses StateCache to refuse a
 * second toggle while one is pending. remove posts remove_dynamic only after the server confirms
 * the deletion.
 */
package com.quanevan.cheese.module.dynamic.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.chat.StateCache;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.event.model.WarmEventBody;
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean;
import com.quanevan.cheese.module.dynamic.contract.DynamicListContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class DynamicListPresenterImpl extends DynamicListContract.DynamicListPresenter {

    @Override
    public void loadFirstPage() {
        view.finishRefreshing();
        // Example: the first page requests thisPage 1 and on success leaves mIndex at 2; the next
        // loadNextPage asks for page 2 and leaves 3.
        mIndex = 1;

        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", mIndex);
        // Each page holds 15 records; label and isMentor are fixed filters sent with every load.
        map.put("limit", 15);
        map.put("label", 3);
        map.put("isMentor", false);

        RetrofitClient.getContentApi().getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        onRecordsLoaded((DynamicBaseBean) o, message);
                    }

                    public void onRecordsLoaded(DynamicBaseBean bean, String message) {
                        // Advanced only on success, so after a failed load the next call asks for
                        // the same page again.
                        mIndex++;
                        view.showRefreshData(bean.getRecords());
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
        // Unlike loadFirstPage, this request also puts the token into the query map.
        map.put("token", App.TOKEN);
        map.put("thisPage", mIndex);
        map.put("limit", 15);
        map.put("label", 3);
        map.put("isMentor", false);

        RetrofitClient.getContentApi().getDynamicList(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(this.bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        onRecordsLoaded((DynamicBaseBean) o, message);
                    }

                    public void onRecordsLoaded(DynamicBaseBean bean, String message) {
                        mIndex++;
                        view.showMoreData(bean.getRecords());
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
    public void switchWarm(long dynamicId, boolean isWarmed) {
        // The long id becomes an int through its decimal text; an id outside the int range makes
        // parseInt throw NumberFormatException before anything is flagged.
        int id = Integer.parseInt("" + dynamicId);

        // A request for this dynamic is still in flight
        if (StateCache.getInstance().isFlagged(id)) {
            return;
        }

        // The flag is set before the event and the request, so another tap on the same id returns
        // above until onFinish clears it.
        StateCache.getInstance().markFlag(id);
        WarmEventBody eventBody = new WarmEventBody();
        eventBody.setId(id);
        eventBody.setWarm(isWarmed);
        // Posting the new state before the call lets the UI react at once. Example: isWarmed true
        // on id 42 posts warm=true, then calls likeDynamic; if that fails, showError posts
        // warm=false.
        EventPoster.postWithBody("switch_dynamic_warm", eventBody);

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("dynamicId", id);

        (isWarmed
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

                    @Override
                    public void showError(Throwable throwable, String message) {
                        super.showError(throwable, message);
                        // Restore the previous state announced above
                        WarmEventBody revertBody = new WarmEventBody();
                        revertBody.setId(id);
                        revertBody.setWarm(!isWarmed);
                        EventPoster.postWithBody("switch_dynamic_warm", revertBody);
                    }
                });
    }

    @Override
    public void remove(long id) {
        view.showLoading(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        map.put("dynamicId", id);
        RetrofitClient.getContentApi().deleteDynamic(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        // Hides the loading indicator shown at the start of remove.
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object o, String message) {
                        // The event carries the long id as given, not the int conversion that
                        // switchWarm uses.
                        EventPoster.postWithBody("remove_dynamic", id);
                    }
                });
    }
}
