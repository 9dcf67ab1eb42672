/*
 * Follows the same pipeline as CompatResponseObserver, but for replies typed Response. onNext
 * passes each reply to handleResponse, and onError maps transport failures to messages. Both end
 * in onFinish, and messages go to a weakly held view.
 */
package com.quanevan.cheese.network;

import androidx.annotation.Nullable;

import com.quanevan.cheese.App;
import com.quanevan.cheese.base.MvpContract;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.utils.Logger;
import com.quanevan.cheese.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ResponseObserver<R> implements Observer {
    @Nullable
    private WeakReference<MvpContract.MvpView> viewRef;

    public ResponseObserver() {
    }

    public ResponseObserver(MvpContract.MvpView view) {
        viewRef = new WeakReference<>(view);
    }

    public static <T> ResponseObserver<T> createEmpty() {
        return new ResponseObserver<T>() {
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
     * A business failure other than 602 is shown through an ApiException2 that carries only the
     * message, with no code and no log entry. Code 602 clears the user data and posts login_expire
     * without showing a message. onFinish follows every branch.
     */
    public void handleResponse(Response<R> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData(), response.getMsg());
        } else if (response.getCode() == 602) {
            App.clearUserDate();
            EventPoster.post("login_expire");
        } else {
            showError(new ApiException2(response.getMsg()), response.getMsg());
        }
        onFinish();
    }

    @Override
    public void onNext(Object value) {
        // This is an unchecked cast, so this observer must subscribe only to Observables of
        // Response. A ResponseCompat emission throws ClassCastException here.
        Response<R> response = (Response<R>) value;
        handleResponse(response);
    }

    /**
     * There is no 602 check and no ConnectException branch here. A refused connection therefore
     * falls to the last branch and gets the offline or generic message, depending on
     * NetworkUtils.isConnected.
     */
    @Override
    public void onError(Throwable throwable) {
        String message;
        if (throwable instanceof ApiException2) {
            message = ((ApiException2) throwable).getMsg();
            showError(throwable, message);
        } else if (throwable instanceof UnknownHostException) {
            message = "网络异常，请检查网络是否连接";
            showError(throwable, message);
        } else if (throwable instanceof HttpException) {
            message = "您的网络出小差了~" + ((HttpException) throwable).code();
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
        Logger.error("服务器异常，HttpCallBack----->" + throwable.toString());
        onFinish();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Does nothing without a live view, and createEmpty overrides it to stay silent.
     */
    public void showError(Throwable t, String message) {
        if (viewRef != null && viewRef.get() != null)
            viewRef.get().showMessage(message);
    }
}
