/*
 * Keeps one process-wide Application in a static field so utilities can reach a Context without
 * being handed one; init must run before any getApplication call, which otherwise throws a
 * NullPointerException.
 */
package com.quanevan.cheese.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

/**
 * Application的持有者，主要是为了让其他类在需要Context的时候直接使用该持有者即可
 */
public final class ApplicationHolder {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    private ApplicationHolder() {
        // Throwing here limits the class to its static methods, even if the constructor is reached
        // by reflection.
        throw new IllegalStateException();
    }

    /**
     * 初始化，让Util能够使用获取到到
     *
     * @param application Application
     */
    public static void init(@NonNull Application application) {
        ApplicationHolder.application = application;
    }

    /**
     * 获取持有的Application
     */
    public static Application getApplication() {
        if (application == null) {
            throw new NullPointerException("should init first !");
        }
        return application;
    }
}
