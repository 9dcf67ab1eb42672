/*
 * Pages through the accounts the user follows and removes a follow. loadFirstPage resets the page
 * counter mIndex, inherited from the contract presenter, to 1 and replaces the list. loadNextPage
 * requests the current mIndex and appends the result. Each successful page advances mIndex by one,
 * so next pages only line up after a first page has loaded. unfollow runs on its own behind a
 * loading indicator.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.MineFollowListBean;
import com.quanevan.cheese.module.mine.contract.FollowContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class MineFollowListPresenter extends FollowContract.Presenter {
    @Override
    public void loadFirstPage() {
        // The refresh indicator is stopped before the request starts, not when the response
        // arrives.
        view.finishRefreshing();
        // Page 1 is fetched, and a success leaves mIndex at 2 for loadNextPage.
        mIndex = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", mIndex);
        map.put("token", App.TOKEN);
        RetrofitClient.getCompatApi()
                .getMyFollows(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleFollowList((MineFollowListBean) obj, msg);
                    }

                    @Override
                    public void showError(Throwable t, String msg) {
                        // The base error handling runs first, then the view gets the
                        // refresh-specific error.
                        super.showError(t, msg);
                        view.showRefreshError(t);
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleFollowList(MineFollowListBean bean, String msg) {
                        mIndex++;
                        // The total count comes only with the first page; loadNextPage does not
                        // update it.
                        view.showFollowCount(bean.getTotal());
                        view.showRefreshData(bean.getRecords());
                    }
                });
    }

    @Override
    public void loadNextPage() {
        Map<String, Object> map = new HashMap<>();
        // Example: after the first page, mIndex is 2, so this call asks for page 2 and moves to 3
        // on success. A failure keeps it at 2, so a retry fetches the same page.
        map.put("thisPage", mIndex);
        map.put("token", App.TOKEN);
        RetrofitClient.getCompatApi()
                .getMyFollows(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleFollowList((MineFollowListBean) obj, msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void showError(Throwable t, String msg) {
                        super.showError(t, msg);
                        view.showMoreError(t);
                    }

                    public void handleFollowList(MineFollowListBean bean, String msg) {
                        mIndex++;
                        view.showMoreData(bean.getRecords());
                    }
                });
    }

    @Override
    public void unfollow(long llQingshuoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.TOKEN);
        // The single id is sent under the key qingshuoNos.
        map.put("qingshuoNos", llQingshuoId);
        view.showLoading(null);
        RetrofitClient.getCompatApi()
                .cancelFollow(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object o, String msg) {
                        // The view gets back the same id that was sent in the request.
                        view.showUnfollowed(llQingshuoId);
                    }
                });
    }
}
