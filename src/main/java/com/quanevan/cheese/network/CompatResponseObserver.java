/*
 * Receives the ResponseCompat replies of Retrofit Observables and turns each one into onSuccess,
 * an error message or a login-expiry broadcast. onNext hands each reply to handleCompatResponse,
 * while transport failures arrive at onError, which maps the exception type to a message. Both
 * paths end in onFinish, and messages reach the weakly held view through showError.
 */
package com.quanevan.cheese.network;

import androidx.annotation.Nullable;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class CompatResponseObserver<R> implements Observer {
    /**
     * Held weakly so that a pending request does not keep a closed screen alive. It is null after
     * the no-argument constructor, and then showError shows nothing.
     */
    @Nullable
    private WeakReference<MvpContract.MvpView> viewRef;

    public CompatResponseObserver() {
    }

    public CompatResponseObserver(MvpContract.MvpView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns callbacks that ignore every outcome, errors included, for requests nobody displays.
     * The 602 branch still clears the user data and posts login_expire.
     */
    public static <T> CompatResponseObserver<T> createEmpty() {
        return new CompatResponseObserver<T>() {
            @Override
            public void onSuccess(T data, String msg) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void showError(Throwable t, String message) {
            }
        };
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    public abstract void onSuccess(R data, String msg);

    public abstract void onFinish();

    /**
     * Code 602 clears stored user data and posts login_expire without calling showError. Any other
     * failure shows the server message wrapped in ApiException2 together with its code, and logs
     * it. onFinish runs after every branch, so loading indicators end even on expiry.
     */
    public void handleCompatResponse(ResponseCompat<R> compat) {
        if (compat.isSuccess()) {
            onSuccess(compat.getData(), compat.getMsg());
        } else if (compat.getCode() == 602) {
            App.clearUserDate();
            EventPoster.post("login_expire");
        } else {
            showError(new ApiException2(compat.getCode(), compat.getMsg()), compat.getMsg());
            Logger.error("onError", new ApiException2(compat.getMsg()));
        }
        onFinish();
    }

    @Override
    public void onNext(Object value) {
        // This is an unchecked cast from the raw Observer signature. Subscribing this observer to
        // a stream of plain Response objects fails here with ClassCastException.
        ResponseCompat<R> response = (ResponseCompat<R>) value;
        handleCompatResponse(response);
    }

    /**
     * Unlike handleCompatResponse, an ApiException2 with code 602 shows its message first and then
     * logs the user out. Only unclassified errors consult NetworkUtils.isConnected. As an example,
     * an HttpException with code 500 shows the generic text with 500 appended.
     */
    @Override
    public void onError(Throwable throwable) {
        String message;
        if (throwable instanceof ApiException2) {
            ApiException2 e = (ApiException2) throwable;
            message = e.getMsg();
            showError(throwable, message);
            if (e.getErrorCode() == 602) {
                App.clearUserDate();
                EventPoster.post("login_expire");
            }
        } else if (throwable instanceof UnknownHostException) {
            message = "网络异常，请检查网络是否连接";
            showError(throwable, message);
        } else if (throwable instanceof HttpException) {
            message = "您的网络出小差了~" + ((HttpException) throwable).code();
            showError(throwable, message);
        } else if (throwable instanceof ConnectException) {
            message = "连接服务器失败";
            showError(throwable, message);
        } else {
            throwable.printStackTrace();
            if (!NetworkUtils.isConnected()) {
                message = "网络异常，请检查当前APP网络";
                showError(throwable, message);
            } else {
                message = "您的网络出小差了~";
                showError(throwable, message);
            }
        }
        Logger.error("服务器异常，HttpCallbackCompat----->" + throwable.toString());
        onFinish();
    }

    /**
     * This method is empty, so a stream that completes without emitting never reaches onFinish.
     */
    @Override
    public void onComplete() {
    }

    public void showError(Throwable t, String message) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showMessage(message);
        }
    }
}
