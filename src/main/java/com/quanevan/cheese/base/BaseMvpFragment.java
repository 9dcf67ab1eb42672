/*
 * Fragment base for MVP screens. In onCreateView it builds the presenter named by its first type
 * argument, attaches itself to it, and backs both loading calls with one LoadingDialog.
 * onDestroyView emits 3 on lifecycleSubject, the value that bindToDestroy passes to
 * LifecycleHelper.bindUntil, then detaches the presenter before the base class tears down the
 * view.
 */
package com.quanevan.cheese.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.transform.LifecycleHelper;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.ui.dialog.LoadingDialog;
import com.quanevan.cheese.utils.GenericTypes;
import com.quanevan.cheese.widget.helper.ToastManager;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements MvpView {

    protected P presenter;

    protected LoadingDialog loadingDialog;

    private Subject<Integer> lifecycleSubject = PublishSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view gets a fresh presenter, made by reflection through the class's no-argument
        // constructor; any failure leaves presenter unchanged, which is null before the first
        // view.
        Class pClass = GenericTypes.getTypeArgument(getClass(), 0);
        if (pClass != null) {
            try {
                presenter = (P) pClass.newInstance();
                presenter.attachView(this);
            } catch (Exception ignored) {
            }
        }
        loadingDialog = new LoadingDialog(getContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void dismissFullLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void finishView() {

    }

    @Override
    public void close() {

    }

    @Override
    public void showToast(String msg) {
        ToastManager.getInstance().showText(msg);
    }

    @Override
    public void showLoading(String msg) {
        loadingDialog.show();
    }

    @Override
    public void showFullLoading(String msg) {
        loadingDialog.show();
    }

    @Override
    public void showMessage(String msg) {
        ToastManager.getInstance().showText(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(int event) {
        return LifecycleHelper.bindUntil(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToDestroy() {
        return LifecycleHelper.bindUntil(lifecycleSubject, 3);
    }

    @Override
    public void onDestroyView() {
        // Emitted before detach, while the presenter still holds this view.
        lifecycleSubject.onNext(3);
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }
}
