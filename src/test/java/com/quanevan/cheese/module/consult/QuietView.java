package com.quanevan.cheese.module.consult;

import android.content.Context;

import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.transform.LifecycleTransformer;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

/**
 * The screen side a presenter talks to in the rule tests: it stays alive and ignores the loading
 * and message calls, so each test only records what it checks.
 */
abstract class QuietView implements MvpContract.MvpView {
    @Override public void close() { }
    @Override public void finishView() { }
    @Override public void showToast(String message) { }
    @Override public void showLoading(String message) { }
    @Override public void dismissLoading() { }
    @Override public void showFullLoading(String message) { }
    @Override public void dismissFullLoading() { }
    @Override public void showMessage(String message) { }
    @Override public <T> LifecycleTransformer<T> bindUntilEvent(int event) { return new LifecycleTransformer<>(Observable.never()); }
    @Override public <T> LifecycleTransformer<T> bindToDestroy() { return new LifecycleTransformer<>(Observable.never()); }
    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
}
