/*
 * Static helpers for binding RxJava streams to a stream of lifecycle events and for checking the
 * calling thread. bindUntil filters the event Observable down to one chosen event and hands the
 * result to a LifecycleTransformer as its trigger.
 */
package com.quanevan.cheese.transform;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public final class LifecycleHelper {

    /**
     * Throws so that the class cannot be instantiated, even through reflection.
     */
    private LifecycleHelper() {
        throw new IllegalStateException();
    }

    /**
     * The bound stream ends at the first lifecycle event equal to event; other events are ignored.
     */
    public static <T, R> LifecycleTransformer<T> bindUntil(@NonNull Observable<R> observable, @NonNull final R event) {
        return toTransformer(filterEquals(observable, event));
    }

    private static <R> Observable<R> filterEquals(Observable<R> observable, final R event) {
        return observable.filter(new Predicate<R>() {
            @Override
            public boolean test(R lifecycleEvent) throws Exception {
                // Compares with equals rather than identity, and calls it on the incoming event,
                // so emitted events must not be null.
                return lifecycleEvent.equals(event);
            }
        });
    }

    private static <T, R> LifecycleTransformer<T> toTransformer(@NonNull Observable<R> observable) {
        return new LifecycleTransformer<T>(observable);
    }

    /**
     * Compares the calling thread's Looper with the main Looper; a thread without a Looper gets
     * null and fails. On failure it logs and returns false rather than throwing, and callers in
     * RxViews turn that into an error event.
     */
    public static boolean checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e("checkMainThread", "should be called on the main thread !");
            return false;
        }
        return true;
    }
}
