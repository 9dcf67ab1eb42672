package com.quanevan.cheese.network;

/**
 * Entry to the ResponseCompat service for callers that name it compat().
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static ApiService2 compat() {
        return RetrofitClient.getSecondaryApi();
    }
}
