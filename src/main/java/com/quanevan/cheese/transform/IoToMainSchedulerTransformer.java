package com.quanevan.cheese.transform;

import io.a.ab;
import io.a.ag;
import io.a.ah;
import io.a.ak;
import io.a.aq;
import io.a.ar;

/**
 * Same bodies as IoToMainTransformer, using the same two schedulers.
 */
public class IoToMainSchedulerTransformer<T> implements ah<T, T>, ar<T, T> {


    @Override
    public ag<T> a(ab<T> upstream) {
        return upstream.observeOn(io.a.a.b.a_2.agz()).subscribeOn(io.a.m.b_2.ajs());
    }

    @Override
    public aq<T> a(ak<T> upstream) {
        return upstream.m(io.a.a.b.a_2.agz())
                .n(io.a.m.b_2.ajs());
    }

}
