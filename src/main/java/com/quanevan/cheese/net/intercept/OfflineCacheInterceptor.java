package com.quanevan.cheese.net.intercept;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quanevan.cheese.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;

/**
 * On interceptor add a value Cache-Control in the response headers when the device is not connected
 */

public final class OfflineCacheInterceptor implements Interceptor {

    private static final String TAG = "OfflineInterceptor";

    /**
     * Defaults to Integer.MAX_VALUE, so a cached entry of any age is accepted.
     */
    private int maxStaleSeconds = Integer.MAX_VALUE;

    public OfflineCacheInterceptor() {
    }

    public OfflineCacheInterceptor(int maxStaleSeconds) {
        this.maxStaleSeconds = maxStaleSeconds;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        if (!NetworkUtils.isConnected()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.d(TAG, "offline");
        }

        Response originalResponse = chain.proceed(request);
        if (!NetworkUtils.isConnected()) {
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStaleSeconds)
                    .build();
        } else {
            return originalResponse;
        }
    }
}
