/*
 * Runs a stream's subscription and upstream work on RxJava's io scheduler and delivers its results
 * on the Android main thread, for both Observable and Single.
 */
package com.quanevan.cheese.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IoToMainTransformer<T> implements ObservableTransformer<T,T>, SingleTransformer<T,T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn applies to the source regardless of its position, and observeOn switches
        // delivery to the main thread for everything downstream of it.
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

}
