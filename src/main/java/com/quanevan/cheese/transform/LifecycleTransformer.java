package com.quanevan.cheese.transform;

import io.a.ab;
import io.a.ag;
import io.a.ah;
import io.a.ak;
import io.a.aq;
import io.a.ar;
import io.a.f.h;
import io.a.i_2;
import io.a.j_2;
import io.a.l_2;
import io.a.r;
import io.a.s;
import io.a.y;
import io.a.z;

import java.util.concurrent.CancellationException;

/**
 * @param <T> the upstream and downstream type
 */
public class LifecycleTransformer<T> implements ah<T, T>, ar<T, T>, j_2, r<T, T>, z<T, T> {

    /**
     * Any item from this stream ends the bound stream; equality and hashing depend on it alone.
     */
    private final ab<?> trigger;

    public static <T> LifecycleTransformer<T> createDefault() {
        // This trigger emits as soon as it is subscribed, so a stream bound with it ends right
        // away.
        return new LifecycleTransformer<T>(ab.just(new Object()));
    }

    public LifecycleTransformer(@androidx.annotation.ah ab<?> observable) {
        this.trigger = observable;
    }

    @Override
    public ag<T> a(@androidx.annotation.ah ab<T> upstream) {
        // takeUntil completes the stream downstream when the trigger emits its first item.
        return upstream.takeUntil(trigger);
    }

    @Override
    public org.d.c_2<T> a(@androidx.annotation.ah l_2<T> upstream) {
        // LATEST backpressure keeps only the newest trigger item, and one item is enough to stop.
        return upstream.z(trigger.toFlowable(io.a.b_2.LATEST));
    }

    @Override
    public aq<T> a(@androidx.annotation.ah ak<T> upstream) {
        // Only the trigger's first item matters; a trigger that completes empty turns into an
        // error.
        return upstream.l(trigger.firstOrError());
    }

    @Override
    public y<T> a(@androidx.annotation.ah s<T> upstream) {
        return upstream.k(trigger.firstElement());
    }

    @Override
    public i_2 a(@androidx.annotation.ah io.a.c_2 upstream) {
        return io.a.c_2.a(upstream,
                trigger.flatMapCompletable(new h<Object, i_2>() {
                    @Override
                    public i_2 apply(Object value) throws Exception {
                        // A trigger item ends the completable with a CancellationException error,
                        // not a normal completion.
                        return io.a.c_2.s(new CancellationException());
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
