/*
 * Drives mentor search. Keywords from the search input trigger a first-page request,
 * searchNextPage fetches further pages, and past keywords are kept in a local history table. After
 * a successful first page, both the live input path and searchFirstPage leave mIndex at 2.
 * searchNextPage reads mIndex and advances it, so next-page calls continue from whichever first
 * page ran last. searchFirstPage and searchNextPage store their subscription in disposable, which
 * the input path disposes when a new keyword arrives. History is written on each non-empty live
 * search and trimmed to MAX entries whenever it is loaded.
 */
package com.quanevan.cheese.module.consult.presenter;

import android.annotation.SuppressLint;

import com.quanevan.cheese.App;
import com.quanevan.cheese.dao.DiscoverSearchHistoryDao;
import com.quanevan.cheese.db.DaoManager;
import com.quanevan.cheese.home.model.DiscoverSearchHistory;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.consult.bean.MentorPageBean;
import com.quanevan.cheese.module.consult.contract.MentorSearchContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentorSearchPresenter extends MentorSearchContract.AbstractMentorSearchPresenter {
    /**
     * Largest number of history rows kept. loadSearchHistory deletes anything older.
     */
    public static final int MAX = 5;
    /**
     * Next page to request: 1 before any result, 2 after a first page, then one higher for each
     * appended page.
     */
    private int mIndex = 1;
    /**
     * Subscription of the latest searchFirstPage or searchNextPage request, set in their
     * onSubscribe.
     */
    private Disposable disposable;

    @Override
    public void bindSearchInput(Observable<String> input) {
        // observeOn runs searchRequest on the main thread, and it touches the view and mIndex.
        // switchMap drops the previous keyword's request once a new keyword arrives, so only the
        // newest keyword's results reach the view.
        input.observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .switchMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return searchRequest((String) o);
                    }

                    public ObservableSource<ResponseCompat<MentorPageBean>> searchRequest(String keyword) {
                        // The page counter restarts for every emitted keyword, including an empty
                        // one.
                        mIndex = 1;
                        //先取消上一条请求
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        // An empty keyword emits nothing. The result layout is not shown and no
                        // history is saved.
                        if (EmptyUtils.isEmpty(keyword)) {
                            return Observable.empty();
                        }
                        // Shown before the request goes out, so the result layout appears while
                        // the request is loading.
                        mView.showResultLayout();
                        saveSearchHistory(keyword);
                        Map<String, Object> param = new HashMap<>();
                        param.put("thisPage", mIndex);
                        param.put("limit", 20);
                        param.put("gender", -1);
                        if (App.isLogin()) {
                            param.put("token", App.TOKEN);
                        }
                        param.put("keyword", keyword);
                        param.put("age", -1);
                        // Fixed search parameters: page mIndex (always 1 here), 20 per page,
                        // gender and age both -1, plus the token when logged in.
                        return RetrofitClient.getApi().getMentorList(param)
                                .compose(new IoToMainSchedulerTransformer<>())
                                .compose(bindToLifecycle())
                                .onErrorResumeNext(Observable.just(new ResponseCompat<MentorPageBean>()));
                    }
                }).subscribe(new CompatResponseObserver(mView) {
            @Override
            public void onSuccess(Object response, String message) {
                handleMentorPage((MentorPageBean) response, message);
            }

            public void handleMentorPage(MentorPageBean data, String message) {
                // A null page body is passed on as a null list rather than skipped.
                mView.showSearchResults(data == null ? null : data.getRecords());
                mIndex++;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void searchFirstPage(String value) {
        Map<String, Object> param = new HashMap<>();
        // This always asks for page 1 and sets mIndex to 2 on success, so searchNextPage
        // carries on after it.
        param.put("thisPage", 1);
        param.put("limit", 20);
        param.put("gender", -1);
        if (App.isLogin()) {
            param.put("token", App.TOKEN);
        }
        param.put("keyword", value);
        param.put("age", -1);
        RetrofitClient.getApi().getMentorList(param)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleMentorPage((MentorPageBean) response, message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the next keyword from bindSearchInput can dispose this
                        // request.
                        disposable = d;
                    }

                    public void handleMentorPage(MentorPageBean response, String message) {
                        mIndex = 2;
                        mView.showSearchResults(response == null ? null : response.getRecords());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void searchNextPage(String value) {
        Map<String, Object> param = new HashMap<>();
        // Uses mIndex, which each successful page from either search path moves to the page after it.
        param.put("thisPage", mIndex);
        param.put("limit", 20);
        param.put("gender", -1);
        if (App.isLogin()) {
            param.put("token", App.TOKEN);
        }
        param.put("keyword", value);
        param.put("age", -1);
        RetrofitClient.getApi().getMentorList(param)
                .compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new CompatResponseObserver() {
                    @Override
                    public void onSuccess(Object response, String message) {
                        handleMentorPage((MentorPageBean) response, message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    public void handleMentorPage(MentorPageBean response, String message) {
                        // Unlike the first-page paths, results here are appended to the list
                        // rather than replacing it.
                        mIndex++;
                        mView.appendSearchResults(response == null ? null : response.getRecords());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadSearchHistory() {
        Observable.create(new ObservableOnSubscribe<List<DiscoverSearchHistory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DiscoverSearchHistory>> e) {
                // Sorted newest first by descending id, so the first MAX rows are the ones kept.
                List<DiscoverSearchHistory> list = DaoManager.getInstance().getDiscoverSearchHistoryDao().queryBuilder()
                        .orderDesc(DiscoverSearchHistoryDao.Properties.Id).list();
                // 只保留最新的 MAX 条，其余删除
                if (list.size() > MAX) {
                    // With 7 rows, the rows at indexes 5 and 6 (the two oldest) are deleted in one
                    // transaction and the first five are emitted.
                    DaoManager.getInstance().getDiscoverSearchHistoryDao().deleteInTx(list.subList(MAX, list.size()));
                    // Copied into a new ArrayList because subList only returns a view backed by
                    // list.
                    e.onNext(new ArrayList<DiscoverSearchHistory>(list.subList(0, MAX)));
                    e.onComplete();
                } else {
                    e.onNext(list);
                    e.onComplete();
                }
            }
        }).compose(new IoToMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showHistory((List<DiscoverSearchHistory>) o);
                    }

                    public void showHistory(List<DiscoverSearchHistory> list) {
                        mView.showHistoryList(list);
                    }
                }, new Consumer<Throwable>() {
                    // A failed query or delete ends here, and the view is left unchanged.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    public void deleteSearchHistory(long id) {
        // Deletes by primary key only. The history list on screen is not reloaded here.
        DaoManager.getInstance().getDiscoverSearchHistoryDao().deleteByKey(id);
    }

    @Override
    public void saveSearchHistory(String keywords) {
        // A new entity with only keywords set goes to insertOrReplace. No check for an existing
        // row with the same keywords is made here, and trimming to MAX waits for the next
        // loadSearchHistory.
        DiscoverSearchHistory history = new DiscoverSearchHistory();
        history.setKeywords(keywords);
        DaoManager.getInstance().getDiscoverSearchHistoryDao().insertOrReplace(history);
    }
}
