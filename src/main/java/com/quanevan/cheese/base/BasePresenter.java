package com.quanevan.cheese.base;

import io.a.ab;

import com.quanevan.cheese.base.MvpContract.MvpPresenter;
import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.transform.LifecycleTransformer;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Before attach or after detach this returns a transformer over a one-item stream, so callers
     * never get null.
     */
    public <T> LifecycleTransformer<T> bindToDestroy() {
        if (view == null) return new LifecycleTransformer<>(ab.just(new Object()));
        return view.bindToDestroy();
    }

    @Override
    public void detach() {
        // After this, presenters see a null view once the screen is gone.
        view = null;
    }
}
