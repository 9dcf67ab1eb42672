/*
 * Runs a primary Observable and, for each item it emits, picks the online source when NetworkUtils
 * reports a connection or the offline source otherwise, optionally starting a prefetch source
 * first. Each item of the chosen source is stamped with the primary item's time and held back
 * until maxAge milliseconds after it, unless refresh fires first, in which case waiting items are
 * dropped. Item values are discarded on the main thread, so callers only see completion or errors.
 * Sources are set through Builder, subscribe starts the chain, refresh cuts pending delays, and
 * recycle disposes it.
 */
package com.quanevan.cheese.transform;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Timed;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

/**
 * 根据网络状态选择在线或离线数据源，数据距源头时间戳至少 maxAge 后才发出，
 * 收到 refresh 信号后不再发出等待中的数据
 */
@SuppressLint("CheckResult")
public class RefreshCache {


    /**
     * {@link Observable#flatMap(Function)} 接收到空值之后会报错。
     * 所以增加一层包装解决
     */
    private static final Object emptyValue = new Object();
    /**
     * Makes refresh single-shot; it is never reset, so later calls do nothing.
     */
    private boolean refreshed;

    /**
     * PublishSubject does not replay, so only delays already waiting when refresh emits are cut
     * short.
     */
    private final Subject<Boolean> refreshSignal;
    /**
     * Set when the chain in subscribe is subscribed and read by recycle; a second subscribe call
     * replaces it.
     */
    private Disposable disposable;

    private RefreshCache(Builder builder) {
        this.refreshSignal = PublishSubject.create();

        primarySource = builder.primarySource;
        onlineSource = builder.onlineSource;
        prefetchSource = builder.prefetchSource;
        offlineSource = builder.offlineSource;
        maxAge = builder.maxAge;
    }

    private Observable<Object> primarySource;
    private Observable<Object> onlineSource;
    private Observable<Object> prefetchSource;
    private Observable<Object> offlineSource;

    private long maxAge;


    /**
     * Missing sources become a single placeholder item, so a missing primary still triggers one
     * pass and a missing online or offline source still completes after one held item. The
     * placeholders are written into the fields, so a later subscribe reuses them.
     */
    public void subscribe(@NonNull Action onComplete, @NonNull Consumer<? super Throwable> onError) {
        if (primarySource == null) {
            primarySource = Observable.just(emptyValue);
        }

        if (onlineSource == null) {
            onlineSource = Observable.just(emptyValue);
        }

        if (offlineSource == null) {
            offlineSource = Observable.just(emptyValue);
        }


        // timestamp records when each primary item arrived, in milliseconds, which delayToMinAge
        // compares against System.currentTimeMillis.
        primarySource
                .timestamp()  // 包装...然后 拆包
                .flatMap(new Function<Timed<Object>, ObservableSource<Timed<Object>>>() {
                    @Override
                    public ObservableSource<Timed<Object>> apply(Timed<Object> timed) throws Exception {
                        // Connectivity is checked once per primary item, not once per subscribe.
                        if (NetworkUtils.isConnected()) {
                            // 联网时先触发预取，再使用在线数据源
                            if (prefetchSource != null) {
                                // The prefetch runs detached: its items and errors are ignored and
                                // its Disposable is not kept, so recycle does not stop it.
                                prefetchSource.subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                            // Example: with maxAge 3000, an online item arriving 1200 ms after its
                            // primary item is released 1800 ms later.
                            return delayToMinAge(attachTimestamp(onlineSource, timed), maxAge, refreshSignal);
                        }
                        return delayToMinAge(attachTimestamp(offlineSource, timed), maxAge, refreshSignal);

                    }

                })
                .map(new Function<Timed<Object>, Object>() {
                    @Override
                    public Object apply(Timed<Object> objectTimed) throws Exception {
                        return objectTimed.value();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // Values are dropped here; only onError and onComplete reach the caller.
                    @Override
                    public void accept(Object o) {

                    }

                }, onError, onComplete, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        disposable = d;
                    }
                });


    }


    public void refresh() {
        if (!refreshed) {
            refreshed = true;
            refreshSignal.onNext(true);
        }
    }

    /**
     * Does nothing before subscribe has run or after the chain is already disposed.
     */
    public void recycle() {
        if (disposable == null || disposable.isDisposed()) return;
        disposable.dispose();
    }

    /**
     * Every setter accepts null; primary, online and offline get placeholders in subscribe, and a
     * null prefetch source skips the prefetch.
     */
    public static final class Builder {
        private Observable<Object> primarySource;
        private Observable<Object> onlineSource;
        private Observable<Object> prefetchSource;
        private Observable<Object> offlineSource;

        /**
         * Defaults to 0, which releases every item as soon as it arrives.
         */
        private long maxAge;

        public Builder setPrimarySource(@Nullable Observable<Object> primarySource) {
            this.primarySource = primarySource;
            return this;
        }

        public Builder setOnlineSource(@Nullable Observable<Object> onlineSource) {
            this.onlineSource = onlineSource;
            return this;
        }

        public Builder setPrefetchSource(@Nullable Observable<Object> prefetchSource) {
            this.prefetchSource = prefetchSource;
            return this;
        }

        public Builder setOfflineSource(@Nullable Observable<Object> offlineSource) {
            this.offlineSource = offlineSource;
            return this;
        }

        public Builder setMaxAge(long maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public RefreshCache build() {
            return new RefreshCache(this);
        }
    }

    /**
     * source的信号延时至距其时间戳至少maxAge后发出 <br/>
     * 等待期间收到停止信号则不再发出
     *
     * @param source        数据源
     * @param maxAge        缓存时间
     * @param stopSignal    停止信号
     */
    private static <T> Observable<Timed<T>> delayToMinAge(Observable<Timed<T>> source, final long maxAge, Observable<?> stopSignal) {
        // flatMap lets several items wait at the same time, each with its own delay and its own
        // takeUntil.
        return source.flatMap(new Function<Timed<T>, ObservableSource<Timed<T>>>() {
            @Override
            public ObservableSource<Timed<T>> apply(Timed<T> timed) throws Exception {
                // takeUntil completes this inner stream when stopSignal emits, so a still-delayed
                // item is dropped and the outer flatMap can still complete.
                return Observable.just(timed)
                        .delay(new Function<Timed<T>, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(Timed<T> timed) throws Exception {
                                // Age of the item measured from its attached timestamp; both
                                // values are milliseconds since the epoch.
                                long delta = System.currentTimeMillis() - timed.time();
                                Observable<T> valueSource = Observable.just(timed.value());
                                // Items already older than maxAge, and every item when maxAge is
                                // 0, pass without a timer.
                                if (delta >= maxAge) {
                                    return valueSource;
                                }
                                return valueSource.delay(maxAge - delta, TimeUnit.MILLISECONDS);
                            }
                        })
                        .takeUntil(stopSignal);
            }
        });
    }

    /**
     * 为信号附加时间戳信息，即 timestamp 中记录的时间
     *
     * @param source    数据源
     * @param timestamp 时间戳
     */
    private static <T> Observable<Timed<T>> attachTimestamp(Observable<T> source, final Timed<T> timestamp) {
        return source.map(new Function<T, Timed<T>>() {
            @Override
            public Timed<T> apply(T t) throws Exception {
                // Reuses the primary item's time and unit, so age counts from the primary emission
                // rather than from when this source emitted.
                return new Timed<>(t, timestamp.time(), timestamp.unit());
            }
        });
    }
}
