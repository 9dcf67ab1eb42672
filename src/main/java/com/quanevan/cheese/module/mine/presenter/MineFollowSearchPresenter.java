/*
 * Searches the accounts the user follows by nickname. Each keyword from the supplied stream loads
 * page 1 into a fresh list, and search() appends the following pages for that keyword. The shared
 * state is mIndex and searchDisposable: sendRequest sets mIndex to 2 and cancels an unfinished
 * load-more, and search saves its own subscription so that cancel can reach it. Calling search
 * before any keyword has gone through sendRequest requests page 1.
 */
package com.quanevan.cheese.module.mine.presenter;

import com.quanevan.cheese.App;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.mine.bean.MineFollowListBean;
import com.quanevan.cheese.module.mine.contract.FollowListContract;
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

public class MineFollowSearchPresenter extends FollowListContract.Presenter {
    /**
     * Holds the most recent load-more subscription so that a new keyword can dispose it.
     */
    private Disposable searchDisposable;
    /**
     * Next page for search(); it is set to 2 whenever a keyword's first page is fetched through
     * sendRequest.
     */
    private int mIndex = 1;

    @Override
    public void sendRequest(Observable<String> observable) {
        // With switchMap, a new keyword unsubscribes from the previous keyword's request, so a
        // stale first page never reaches the view. observeOn puts the mIndex changes and view
        // calls on the main thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .compose(bindToDestroy())
                .switchMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return requestFollowSearch((String) o);
                    }

                    public ObservableSource<ResponseCompat<MineFollowListBean>> requestFollowSearch(String key) {
                        // The first page is fetched here, so search() goes on from page 2.
                        mIndex = 2;
                        // A new keyword cancels any pending "load more" request
                        if (null != searchDisposable && !searchDisposable.isDisposed()) {
                            searchDisposable.dispose();
                        }
                        // An empty keyword completes without emitting, so the view is neither
                        // cleared nor refreshed.
                        if (EmptyUtils.isEmpty(key)) {
                            return Observable.empty();
                        } else {
                            // The empty state is shown before the first-page request goes out.
                            view.showEmpty();
                            Map<String, Object> map = new HashMap<>();
                            map.put("thisPage", 1);
                            map.put("nickname", key);
                            // A failed request resumes with an empty ResponseCompat, so the error
                            // never terminates the outer keyword stream and later keywords still
                            // search.
                            return RetrofitClient.getCompatApi()
                                    .getMyFollows(map, App.TOKEN, App.HEAD_TOKEN)
                                    .compose(new IoToMainSchedulerTransformer<>())
                                    .compose(bindToDestroy())
                                    .onErrorResumeNext(Observable.just(new ResponseCompat<MineFollowListBean>()));
                        }
                    }
                })
                .subscribe(new CompatResponseObserver(view) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleSearchResult((MineFollowListBean) obj, msg);
                    }

                    public void handleSearchResult(MineFollowListBean data, String msg) {
                        // A null body is passed on as null records instead of failing.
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
        // Example: after a keyword's page 1, mIndex is 2, so this fetches page 2 and leaves mIndex
        // at 3 on success. On failure mIndex is unchanged, so calling again retries page 2.
        map.put("thisPage", mIndex);
        map.put("nickname", keyword);
        RetrofitClient.getCompatApi()
                .getMyFollows(map, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        handleMoreResult((MineFollowListBean) obj, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable fir) {
                        // Saved so that sendRequest can cancel this request once the keyword
                        // changes.
                        searchDisposable = fir;
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleMoreResult(MineFollowListBean bean, String msg) {
                        mIndex++;
                        view.showMore(bean.getRecords());
                    }
                });
    }

}
