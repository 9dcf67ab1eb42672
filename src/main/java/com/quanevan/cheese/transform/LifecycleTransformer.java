/*
 * Cuts a stream of any of the five RxJava types short once a trigger Observable emits, so
 * subscriptions end with a lifecycle event or any other signal. Observable, Flowable and Maybe
 * streams complete. A Single has no empty completion and ends with a CancellationException, and a
 * Completable is failed with one. Equality and hashing follow the trigger, so two transformers
 * built on the same trigger compare equal.
 */
package com.quanevan.cheese.transform;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.concurrent.CancellationException;

/**
 * @param <T> the upstream and downstream type
 */
public class LifecycleTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T>, MaybeTransformer<T, T> {

    private final Observable<?> trigger;

    /**
     * The trigger emits as soon as it is subscribed, so any stream bound with this transformer
     * ends right away.
     */
    public static <T> LifecycleTransformer<T> createDefault() {
        return new LifecycleTransformer<T>(Observable.just(new Object()));
    }

    public LifecycleTransformer(@NonNull Observable<?> observable) {
        this.trigger = observable;
    }

    @Override
    public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
        return upstream.takeUntil(trigger);
    }

    @Override
    public Publisher<T> apply(@NonNull Flowable<T> upstream) {
        // Only the trigger's first item matters, so keeping the latest item is enough under
        // backpressure.
        return upstream.takeUntil(trigger.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public SingleSource<T> apply(@NonNull Single<T> upstream) {
        // firstOrError fails with NoSuchElementException if the trigger completes without
        // emitting, and that error reaches the Single.
        return upstream.takeUntil(trigger.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(@NonNull Maybe<T> upstream) {
        return upstream.takeUntil(trigger.firstElement());
    }

    @Override
    public CompletableSource apply(@NonNull Completable upstream) {
        // The first source to terminate wins. An item from the trigger becomes a
        // CancellationException error, and a trigger that completes empty makes flatMapCompletable
        // complete, which ends the upstream early.
        return Completable.ambArray(upstream,
                trigger.flatMapCompletable(new Function<Object, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Object value) throws Exception {
                        return Completable.error(new CancellationException());
                    }
                }));
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        LifecycleTransformer<?> that = (LifecycleTransformer<?>) other;
        return trigger.equals(that.trigger);
    }

    @Override
    public int hashCode() {
        return trigger.hashCode();
    }

    @Override
    public String toString() {
        return "LifecycleTransformer{" +
                "observable=" + trigger +
                '}';
    }
}
