package com.quanevan.cheese.transform;

import io.a.ab;
import io.a.ag;
import io.a.ah;
import io.a.ak;
import io.a.aq;
import io.a.ar;

/**
 * subscribeOn picks the thread for the subscription wherever it sits, observeOn the thread for
 * delivery downstream.
 */
public class IoToMainTransformer<T> implements ah<T,T>, ar<T,T> {
    @Override
    public ag<T> a(ab<T> upstream) {
        return upstream.observeOn(io.a.a.b.a_2.agz())
                .subscribeOn(io.a.m.b_2.ajs());
    }

    @Override
    public aq<T> a(ak<T> upstream) {
        return upstream.m(io.a.a.b.a_2.agz())
                .n(io.a.m.b_2.ajs());
    }

}
