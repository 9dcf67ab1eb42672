package com.quanevan.cheese.transform;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.ah;

import io.a.ab;
import io.a.f.r;

/**
 * Static helpers only; the constructor throws even if called through reflection.
 */
public final class LifecycleHelper {

    private LifecycleHelper() {
        throw new IllegalStateException();
    }

    /**
     * The bound stream ends at the first lifecycle event equal to r; other events are ignored.
     */
    public static <T, R> LifecycleTransformer<T> bindUntil(@androidx.annotation.ah ab<R> observable, @androidx.annotation.ah final R r) {
        return toTransformer(filterEquals(observable, r));
    }

    private static <R> ab<R> filterEquals(ab<R> observable, final R rr) {
        return observable.filter(new r<R>() {
            @Override
            public boolean test(R r) throws Exception {
                // Calls equals on the emitted event, so the event type's equals decides a match.
                return r.equals(rr);
            }
        });
    }

    private static <T, R> LifecycleTransformer<T> toTransformer(@androidx.annotation.ah ab<R> observable) {
        return new LifecycleTransformer<T>(observable);
    }

    /**
     * Logs and returns false instead of throwing when off the main thread.
     */
    public static boolean checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e("checkMainThread", "should be called on the main thread !");
            return false;
        }
        return true;
    }
}
