/*
 * Defines the two sides of the MVP pattern. A presenter is given its view in attachView and drops
 * it in detach. The view offers the calls presenters make for closing, toasts and messages,
 * loading indicators, lifecycle-bound stream transformers and a context.
 */
package com.quanevan.cheese.base;

import android.content.Context;

import com.quanevan.cheese.transform.LifecycleTransformer;

public interface MvpContract {
    interface MvpPresenter<V extends MvpView> {
        void attachView(V view);

        void detach();
    }

    interface MvpView {
        void close();

        void finishView();

        void showToast(String message);

        void showLoading(String message);

        void dismissLoading();

        void showFullLoading(String message);

        void dismissFullLoading();

        void showMessage(String message);

        /**
         * The names some presenters call for dismissLoading() and showMessage(String).
         */
        default void hideLoading() {
            dismissLoading();
        }

        default void showErrorMessage(String message) {
            showMessage(message);
        }

        <T> LifecycleTransformer<T> bindUntilEvent(int event);

        <T> LifecycleTransformer<T> bindToDestroy();

        Context getContext();
    }
}
