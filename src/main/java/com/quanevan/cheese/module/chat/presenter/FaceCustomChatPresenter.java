/*
 * Resolves an IM account to a pair of a user id string and an integer, using an in-memory cache
 * held by this presenter. A cache hit is returned synchronously. A miss asks the IM SDK for the
 * profile, parses its identifier, and then caches and delivers the pair. Only one lookup runs at a
 * time: a new miss disposes the previous lookup, whose callback then never fires.
 */
package com.quanevan.cheese.module.chat.presenter;

import android.annotation.SuppressLint;
import android.util.ArrayMap;

import androidx.core.util.Pair;

import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.contract.KeyValueContract;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.Logger;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 面对面客服Presenter
 *
 */
public class FaceCustomChatPresenter extends KeyValueContract.Presenter {
    private static final String TAG = "FaceCustomChatFragment";

    /**
     * Keyed by IM account and filled only by successful lookups; entries are never removed.
     */
    private ArrayMap<String, Pair<String, Integer>> profileCache = new ArrayMap<>();

    /**
     * The in-flight lookup, captured through doOnSubscribe so that the next miss can cancel it.
     */
    private Disposable profileDisposable;

    @SuppressLint("CheckResult")
    @Override
    public void fetchDisplayName(final String userImAccount, final Callback2<Pair<String, Integer>> callback) {
        Pair<String, Integer> entry = profileCache.get(userImAccount);
        // A hit with a null callback skips this branch and requests the profile again.
        if (entry != null && callback != null) {
            // 同步返回缓存
            callback.call(entry);
            return;
        }

        if (profileDisposable != null && !profileDisposable.isDisposed()) {
            profileDisposable.dispose();
        }
        // 如果缓存中没有，则向IM服务器请求用户资料
        Observable.create(new ObservableOnSubscribe<Pair<String, Integer>>() {
            @Override public void subscribe(final ObservableEmitter<Pair<String, Integer>> emitter) {
                List<String> accounts = new ArrayList<>(2);
                accounts.add(userImAccount);
                TIMFriendshipManager friendshipManager = TIMFriendshipManager.getInstance();
                friendshipManager.getUsersProfile(accounts, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override public void onError(int i, String s) {
                        Logger.error(TAG, "getUsersProfile_onError", i, s);
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onError(new ApiException2("聊天服务器异常"));
                    }

                    @Override public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        TIMUserProfile profile = timUserProfiles.get(0);
                        // The pair is parsed from the profile identifier with "-4" appended. If
                        // parsing yields null, the fallback ("-1", 1) is cached and delivered, so
                        // a failed parse is not retried for that account.
                        Pair<String, Integer> entry = ChatHelper.parseStringIntPair(profile.getIdentifier() + "-4");
                        if (entry == null) {
                            entry = new Pair<>("-1", 1);
                        }

                        Logger.error(TAG,
                                "getUsersProfile_onSuccess", "UserImAccount: " + userImAccount, "UserId: " + entry.first);

                        // Cached before onNext, so a later call for the same account is served
                        // synchronously from the cache.
                        profileCache.put(userImAccount, entry);
                        emitter.onNext(entry);
                        emitter.onComplete();
                    }
                });
            }
        })
                .compose(bindToDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) {
                        profileDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<Pair<String, Integer>>() {
                    @Override public void accept(Pair<String, Integer> entry) {
                        onProfile(entry);
                    }

                    void onProfile(Pair<String, Integer> entry) {
                        if (callback != null) {
                            callback.call(entry);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // SDK errors reach the view as the fixed message of the ApiException2; the
                    // callback is not called on failure.
                    @Override public void accept(Throwable error) {
                        view.showMessage(error.getMessage());
                    }
                });
    }

}
