package com.quanevan.cheese.module.pour;

import android.content.Context;

import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.transform.LifecycleTransformer;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

/**
 * The screen side a presenter talks to in the pour and order rule tests: it stays alive and keeps
 * the last message it was shown, so each test records only what it checks.
 */
public abstract class QuietMvpView implements MvpContract.MvpView {
    public String message;

    @Override public void close() { }
    @Override public void finishView() { }
    @Override public void showToast(String message) { this.message = message; }
    @Override public void showLoading(String message) { }
    @Override public void dismissLoading() { }
    @Override public void showFullLoading(String message) { }
    @Override public void dismissFullLoading() { }
    @Override public void showMessage(String message) { this.message = message; }
    @Override public <T> LifecycleTransformer<T> bindUntilEvent(int event) { return new LifecycleTransformer<>(Observable.never()); }
    @Override public <T> LifecycleTransformer<T> bindToDestroy() { return new LifecycleTransformer<>(Observable.never()); }
    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
}
