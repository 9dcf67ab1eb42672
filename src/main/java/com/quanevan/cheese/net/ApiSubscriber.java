/*
 * Adapts CompatResponseObserver to two abstract hooks: onSuccess hands the data and message to
 * handleData, and showError hands the throwable and message to handleError, so subclasses
 * implement only those.
 */
package com.quanevan.cheese.net;

import com.quanevan.cheese.network.CompatResponseObserver;

/**
 * CompatResponseObserver whose results reach handleData and handleError.
 */
public abstract class ApiSubscriber<R> extends CompatResponseObserver<R> {

    public abstract void handleData(R data, String msg);

    public abstract void handleError(Throwable throwable, String msg);

    @Override
    public void onSuccess(R data, String msg) {
        handleData(data, msg);
    }

    @Override
    public void showError(Throwable t, String message) {
        handleError(t, message);
    }
}
