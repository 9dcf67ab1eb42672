/*
 * Pages through the user's fans list using the inherited page counter mIndex. loadFirstPage resets
 * it to 1 and shows the total count and first records. loadNextPage asks for the current page and
 * appends it. mIndex goes up only after a success, so a failed page is asked for again on the next
 * call. follow follows one user and updates that row's state once the server confirms.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.mine.bean.MineFansListBean;
import com.quanevan.cheese.module.mine.contract.FansContract;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class FansPresenter extends FansContract.Presenter {

    @Override
    public void loadFirstPage() {
        // finishRefreshing is called before the request is sent, not when it completes.
        view.finishRefreshing();
        // The page restarts at 1, and the previous paging position is dropped.
        mIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", mIndex);
        params.put("token", App.TOKEN);

        // No limit is sent, so the server decides the page size.
        RetrofitClient.getXinlizhishiApi().getMyFans(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineFansListBean>(view) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineFansListBean data, String message) {
                        handleFirstPage(data, message);
                    }

                    @Override
                    public void showError(Throwable t, String message) {
                        // Failures get the inherited handling plus showRefreshError, so the view
                        // can leave its refresh state.
                        super.showError(t, message);
                        view.showRefreshError(t);
                    }

                    private void handleFirstPage(MineFansListBean fansListBean, String message) {
                        // mIndex goes from 1 to 2 here, so the next loadNextPage asks for page 2.
                        mIndex++;
                        view.showFansCount(fansListBean.getTotal());
                        view.showRefreshData(fansListBean.getRecords());
                    }
                });
    }

    @Override
    public void loadNextPage() {
        Map<String, Object> params = new HashMap<>();
        // Sends the current mIndex, for example 2 right after the first page loads.
        params.put("thisPage", mIndex);
        params.put("token", App.TOKEN);

        RetrofitClient.getXinlizhishiApi().getMyFans(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainSchedulerTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<MineFansListBean>(view) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(MineFansListBean data, String message) {
                        handleNextPage(data, message);
                    }

                    @Override
                    public void showError(Throwable t, String message) {
                        // The inherited handling runs, then showMoreError lets the view end its
                        // load-more.
                        super.showError(t, message);
                        view.showMoreError(t);
                    }

                    private void handleNextPage(MineFansListBean fansListBean, String message) {
                        // Advances only on success, so after a failure the same page is requested
                        // again.
                        mIndex++;
                        view.showMoreData(fansListBean.getRecords());
                    }
                });
    }

    @Override
    public void follow(long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        // The user id is sent under the key qingshuoNos.
        params.put("qingshuoNos", userId);

        view.showLoading(null);
        RetrofitClient.getXinlizhishiApi().addFollow(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // The follow state flips to true only after the server confirms.
                        view.updateFollowState(userId, true);
                    }
                });
    }
}
