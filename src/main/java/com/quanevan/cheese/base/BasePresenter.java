/*
 * Base presenter that keeps the attached view in two fields, sets both in attachView and clears
 * both in detach, and lends the view's bindToDestroy transformer to subclasses.
 */
package com.quanevan.cheese.base;

import io.reactivex.Observable;

import com.quanevan.cheese.base.MvpContract.MvpPresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.transform.LifecycleTransformer;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected V view;
    /**
     * The same view under the name the Kotlin presenters use.
     */
    protected V mView;

    @Override
    public void attachView(V view) {
        this.view = view;
        this.mView = view;
    }

    public <T> LifecycleTransformer<T> bindToDestroy() {
        // With no view attached, this returns a transformer built on Observable.just, which emits
        // one item at once.
        if (view == null) return new LifecycleTransformer<>(Observable.just(new Object()));
        return view.bindToDestroy();
    }

    /**
     * The name some presenters use for bindToDestroy().
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindToDestroy();
    }

    @Override
    public void detach() {
        view = null;
        mView = null;
    }
}
