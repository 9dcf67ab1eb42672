/*
 * Builds and holds the app's HTTP stack: one OkHttpClient with 60-second timeouts, a token
 * interceptor and a channel header, shared by four Retrofit instances for the main, secondary,
 * login and course hosts. init must run before any getter, because the getters create their
 * services from Retrofit fields that stay null until then. A base-URL override from the
 * cheese.baseUrl property or from setBaseUrl replaces every host at once. setBaseUrl also clears
 * the cached services and rebuilds the whole stack.
 */
package com.quanevan.cheese.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.quanevan.cheese.net.convert.ResponseConverterFactory;
import com.quanevan.cheese.net.intercept.TokenInjectInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RetrofitClient {
    private static volatile OkHttpClient okHttpClient;

    private static volatile Retrofit retrofit;
    private static volatile Retrofit secondaryRetrofit;
    private static volatile Retrofit loginRetrofit;
    private static volatile Retrofit subjectRetrofit;

    private static volatile ApiService mainApi;
    private static volatile ApiService2 secondaryApi;
    private static volatile LoginApiService loginApi;
    /**
     * Also read as a property by Kotlin callers; set by init().
     */
    public static volatile CourseApiService courseApi;
    /**
     * init sets this to the same instance that getSecondaryApi returns.
     */
    public static volatile ApiService2 xinlizhishiApi;

    /**
     * The one setting for the server address: when set (a test or the start command points it at
     * the stand-in server on this machine), every service uses it; null keeps the addresses below.
     * Read from the system property "cheese.baseUrl" or set with setBaseUrl.
     */
    private static volatile String baseUrl = System.getProperty("cheese.baseUrl");

    /**
     * addChannelHeader sends this value as the appChannel header on every request.
     */
    private static String channelId = "3";

    private RetrofitClient() {
        // Throws even when called reflectively, so the class is used only through its static
        // members.
        throw new IllegalStateException();
    }

    /**
     * Uses double-checked locking on the retrofit field. The volatile read lets later calls return
     * without locking, and the second check inside the lock stops two first callers from building
     * two stacks. Only retrofit is checked, so setBaseUrl must null it to force a rebuild.
     */
    public static void init() {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.connectTimeout(60000, TimeUnit.MILLISECONDS);
                    clientBuilder.readTimeout(60000, TimeUnit.MILLISECONDS);
                    // Interceptors run in the order they are added, so the token interceptor sees
                    // each request before the channel header is appended.
                    clientBuilder.addInterceptor(new TokenInjectInterceptor());
                    clientBuilder.addInterceptor((Interceptor) RetrofitClient::addChannelHeader);
                    okHttpClient = clientBuilder.build();

                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl != null ? baseUrl : "https://api.main.example/")   // 域名
                            .client(okHttpClient)
                            .addConverterFactory(ResponseConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    secondaryRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl != null ? baseUrl : "https://api.lesson.example/")   // 域名
                            .client(okHttpClient)
                            .addConverterFactory(ResponseConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    loginRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl != null ? baseUrl : "https://api.lesson.example/")   // 登录域名
                            .client(okHttpClient)
                            .addConverterFactory(ResponseConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    subjectRetrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl != null ? baseUrl : " https://subject.api.main.example/")   // 课程域名
                            .client(okHttpClient)
                            .addConverterFactory(ResponseConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();

                    // Created eagerly, unlike the other services, so courseApi and getCourseApi
                    // return null until init has run.
                    courseApi = subjectRetrofit.create(CourseApiService.class);
                    xinlizhishiApi = getSecondaryApi();
                }
            }
        }
    }

    /**
     * Points every service at url (ending in '/') and builds them anew.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Nulling retrofit makes init rebuild the client, all four Retrofit instances and
        // courseApi. The cached services are cleared so that the getters recreate them on the new
        // instances. This method locks the same class monitor as init, so the reentrant call
        // proceeds and cannot interleave with another init.
        retrofit = null;
        mainApi = null;
        secondaryApi = null;
        loginApi = null;
        init();
    }

    /**
     * 拦截器，添加渠道请求头
     */
    private static Response addChannelHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends rather than replaces, so a request that already carries appChannel is
        // sent with both values. method() re-applies the original method and body.
        Request newRequest = request.newBuilder()
                .addHeader("appChannel", channelId)
                .method(request.method(), request.body())
                .build();
        return chain.proceed(newRequest);
    }

    public static ApiService2 getSecondaryApi() {
        // Created on first call. Before init, secondaryRetrofit is null and this throws
        // NullPointerException. Every alias below returns this same cached instance.
        if (secondaryApi == null) {
            secondaryApi = secondaryRetrofit.create(ApiService2.class);
        }
        return secondaryApi;
    }

    public static ApiService2 getApi() {
        return getSecondaryApi();
    }

    public static ApiService2 getApiService() {
        return getSecondaryApi();
    }

    public static ApiService2 getInstance() {
        return getSecondaryApi();
    }

    public static ApiService2 getinstance() {
        return getSecondaryApi();
    }

    public static ApiService2 getXinlizhishiApi() {
        return getSecondaryApi();
    }

    public static ApiService2 getXinLiZhiShiApi() {
        return getSecondaryApi();
    }

    public static ApiService2 getCompatApi() {
        return getSecondaryApi();
    }

    public static ApiService2 getContentApi() {
        return getSecondaryApi();
    }

    public static ApiService2 getConsultApi() {
        return getSecondaryApi();
    }

    public static ApiService getMainApi() {
        // Created on first call from the main Retrofit, which requires init to have run. After
        // setBaseUrl it is rebuilt on the new base URL.
        if (mainApi == null) {
            mainApi = retrofit.create(ApiService.class);
        }
        return mainApi;
    }

    public static LoginApiService getLoginApi() {
        if (loginApi == null) {
            loginApi = loginRetrofit.create(LoginApiService.class);
        }
        return loginApi;
    }

    public static CourseApiService getCourseApi() {
        return courseApi;
    }

    public static OkHttpClient getHttpClient() {
        return okHttpClient;
    }
}
