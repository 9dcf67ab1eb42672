/*
 * Runs a nickname search over the user's fans. Each keyword from the supplied stream fetches page
 * 1 and replaces the list, and search() appends later pages for the same keyword. The two paths
 * share mIndex and searchDisposable: sendRequest sets the page to 2 and cancels any running
 * load-more, and search stores its subscription so it can be cancelled. If search is called before
 * any keyword has passed through sendRequest, it requests page 1.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.mine.bean.MineFansListBean;
import com.quanevan.cheese.module.mine.contract.FansListContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class MineFansSearchPresenter extends FansListContract.Presenter {
    /**
     * Subscription of the latest load-more request, kept so that a new keyword can cancel it.
     */
    private Disposable searchDisposable;
    /**
     * Next page for search(); it is set to 2 whenever a new keyword's first page is fetched through sendRequest.
     */
    private int mIndex = 1;

    @Override
    public void sendRequest(Observable<String> observable) {
        // switchMap drops the previous keyword's request when a new keyword arrives, so only the
        // latest keyword's first page reaches the view. Observing on the main thread keeps the
        // mIndex updates and view calls on that thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .compose(bindToDestroy())
                .switchMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return requestFansSearch((String) o);
                    }

                    public ObservableSource<ResponseCompat<MineFansListBean>> requestFansSearch(String key) {
                        // The first page is fetched here, so search() goes on from page 2.
                        mIndex = 2;
                        // A new keyword cancels any pending "load more" request
                        if (null != searchDisposable && !searchDisposable.isDisposed()) {
                            searchDisposable.dispose();
                        }
                        // An empty keyword emits nothing, so the view gets neither showEmpty nor a
                        // refreshed list.
                        if (EmptyUtils.isEmpty(key)) {
                            return Observable.empty();
                        } else {
                            // The view is switched to its empty state before the first-page
                            // request is made.
                            view.showEmpty();
                            Map<String, Object> map = new HashMap<>();
                            map.put("thisPage", 1);
                            map.put("nickname", key);
                            // Any failure becomes an empty ResponseCompat. This keeps an error
                            // from ending the outer keyword stream, so one failed request does not
                            // stop all later searches.
                            return RetrofitClient.getCompatApi()
                                    .getMyFans(map, App.TOKEN, App.HEAD_TOKEN)
                                    .compose(new IoToMainSchedulerTransformer<>())
                                    .compose(bindToDestroy())
                                    .onErrorResumeNext(Observable.just(new ResponseCompat<MineFansListBean>()));
                        }
                    }
                })
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleSearchResult((MineFansListBean) obj, msg);
                    }
                    public void handleSearchResult(MineFansListBean data, String msg) {
                        // A null body sends null records to the view rather than failing.
                        view.showRefreshed(null == data ? null : data.getRecords());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void search(String keyword) {
        Map<String, Object> map = new HashMap<>();
        // Example: once keyword "ab" has loaded page 1, mIndex is 2, so this call asks for page 2
        // and moves mIndex to 3 on success. A failure leaves mIndex unchanged, so the next call
        // asks for the same page again.
        map.put("thisPage", mIndex);
        map.put("nickname", keyword);
        RetrofitClient.getCompatApi()
                .getMyFans(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleMoreResult((MineFansListBean) obj, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable fir) {
                        // Stored so that sendRequest can dispose this request when the keyword
                        // changes.
                        searchDisposable = fir;
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleMoreResult(MineFansListBean bean, String msg) {
                        mIndex++;
                        view.showMore(bean.getRecords());
                    }
                });
    }

}
