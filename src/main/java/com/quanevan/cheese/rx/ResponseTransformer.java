package com.quanevan.cheese.rx;

import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.transform.IoToMainTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Runs a ResponseCompat call on the io thread and delivers the envelope on the main thread, for an
 * ApiSubscriber to read; T is the type of the envelope's data.
 */
public class ResponseTransformer<T> implements ObservableTransformer<ResponseCompat<T>, ResponseCompat<T>> {
    @Override
    public ObservableSource<ResponseCompat<T>> apply(Observable<ResponseCompat<T>> upstream) {
        return upstream.compose(new IoToMainTransformer<ResponseCompat<T>>());
    }
}
