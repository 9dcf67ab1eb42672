package com.quanevan.cheese.net;

import com.quanevan.cheese.network.ApiService2;
import com.quanevan.cheese.network.RetrofitClient;

/**
 * Entry to the ResponseCompat service that RetrofitClient holds, under the name the assessment
 * list uses.
 */
public final class ApiClient {
    private ApiClient() {
    }

    public static ApiService2 getApi() {
        return RetrofitClient.getSecondaryApi();
    }
}
