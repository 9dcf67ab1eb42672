/*
 * Activity base for MVP screens. It builds the presenter named by its first type argument by
 * reflection, attaches itself, and backs the MvpView calls with a LoadingDialog, a
 * LoadingFullDialog and ToastManager toasts. onDestroy emits 3 on lifecycleSubject, the value that
 * bindToDestroy passes to LifecycleHelper.bindUntil, then detaches the presenter.
 */
package com.quanevan.cheese.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.quanevan.cheese.base.MvpContract.MvpView;
import com.quanevan.cheese.transform.LifecycleHelper;
import com.quanevan.cheese.transform.LifecycleTransformer;
import com.quanevan.cheese.ui.dialog.LoadingDialog;
import com.quanevan.cheese.ui.dialog.LoadingFullDialog;
import com.quanevan.cheese.utils.GenericTypes;
import com.quanevan.cheese.widget.helper.ToastManager;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public abstract class MVPActivity<P extends BasePresenter> extends BaseActivity implements MvpView {

    protected LoadingDialog loadingDialog;
    protected LoadingFullDialog loadingFullDialog;
    protected P presenter;
    private Subject<Integer> lifecycleSubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialogs and presenter are created before super.onCreate, which runs initData2, so
        // subclasses can use them there; they are created even when BaseActivity redirects to
        // SplashActivity.
        loadingDialog = new LoadingDialog(this);
        loadingFullDialog = new LoadingFullDialog(this, this);
        createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Emitted before detach, while the presenter still holds this view.
        lifecycleSubject.onNext(3);
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void finishView() {
        // finishView closes without the slide animation, while close uses the animated finish.
        finishWithoutAnimation();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastManager.getInstance().showText(msg);
    }

    public void showCenterToast(String msg) {
        // Uses the application context and centres the toast, unlike showToast, which goes through
        // ToastManager.
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showLoading(String msg) {
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void showFullLoading(String msg) {
        loadingFullDialog.show();
    }

    @Override
    public void dismissFullLoading() {
        if (loadingFullDialog != null)
            loadingFullDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastManager.getInstance().showText(message);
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
    public Context getContext() {
        return this;
    }

    protected void createPresenter() {
        // Type argument 0 of the runtime class names the presenter, which is made through its
        // no-argument constructor; any exception leaves presenter null.
        Class pClass = GenericTypes.getTypeArgument(getClass(), 0);
        if (pClass != null) {
            try {
                presenter = (P) pClass.newInstance();
                presenter.attachView(this);
            } catch (Exception ignored) {
            }

        }
    }

}
