package com.quanevan.cheese.net.intercept;

import com.quanevan.cheese.App;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.quanevan.cheese.module.bean.Response;

/**
 * Adds a "headToken" field to JSON request bodies before they are sent.
 */
public class TokenInjectInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Requests without a body, and form-encoded ones, pass through unchanged.
        if (null == request.body() || request.body().contentType().toString().contains("application/x-www-form-urlencoded")) {
            return chain.proceed(request);
        }

        Charset charset = UTF8;
        MediaType contentType = request.body().contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        d.c_2 buffer = new d.c_2();
        request.body().writeTo(buffer);
        // The whole body is read into memory and decoded with its declared charset, UTF-8 if none
        // is given.
        String body = buffer.e(charset);

        body = appendHeadToken(body);
        // The rebuilt body is encoded as UTF-8, so the Content-Type header is reset to match it.
        Request nRequest = request.asU().aE("Content-Type", "application/json;charset=UTF-8")
                .c(RequestBody.create(MediaType.iQ("application/json;charset=UTF-8"), body))
                .asY();

        return chain.proceed(nRequest);
    }

    /**
     * Expects a JSON object whose last character is '}'; an empty string makes substring throw.
     */
    private static String appendHeadToken(String preBody) {
        String newbody;
        // An empty object needs no comma: "{}" becomes {"headToken":"..."}, while {"a":1} becomes
        // {"a":1,"headToken":"..."}.
        if (preBody.equals("{}")) {
            newbody = preBody.substring(0, preBody.length() - 1);
        } else {
            newbody = preBody.substring(0, preBody.length() - 1) + ",";
        }
        // The token is inserted without escaping, so it must not contain quotes or backslashes.
        newbody += "\"headToken\":" + "\"" + App.HEAD_TOKEN + "\"" + "}";
        return newbody;
    }
}
