package com.quanevan.cheese.http;

import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.network.CompatResponseObserver;

/**
 * CompatResponseObserver whose failures reach onFailure; by default onFailure shows the message on
 * the view, as CompatResponseObserver does.
 */
public abstract class HttpCallbackCompat<R> extends CompatResponseObserver<R> {

    public HttpCallbackCompat() {
    }

    public HttpCallbackCompat(MvpContract.MvpView view) {
        super(view);
    }

    @Override
    public void showError(Throwable t, String message) {
        onFailure(t, message);
    }

    public void onFailure(Throwable throwable, String msg) {
        super.showError(throwable, msg);
    }
}
