package com.quanevan.cheese.http;

import com.quanevan.cheese.network.ApiService2;
import com.quanevan.cheese.network.RetrofitClient;

/**
 * The assessment screens' entry to the ResponseCompat service that RetrofitClient holds.
 */
public final class ApiClient {
    private ApiClient() {
    }

    public static ApiService2 getAssessApi() {
        return RetrofitClient.getSecondaryApi();
    }

    public static ApiService2 getUserApi() {
        return RetrofitClient.getSecondaryApi();
    }
}
