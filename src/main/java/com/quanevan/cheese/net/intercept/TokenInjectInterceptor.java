/*
 * Adds a headToken field, taken from App.HEAD_TOKEN, to the JSON body of every outgoing request
 * that has a body and is not form-urlencoded. The body is written into a buffer and decoded with
 * its declared charset, falling back to UTF-8. It is then edited as text and sent again with the
 * same method, as UTF-8 JSON with a matching Content-Type header.
 */
package com.quanevan.cheese.net.intercept;

import com.quanevan.cheese.App;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okhttp3.Response;

public class TokenInjectInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Requests without a body, and form-urlencoded ones, go through unchanged.
        if (null == request.body() || (request.body().contentType() != null
                && request.body().contentType().toString().contains("application/x-www-form-urlencoded"))) {
            return chain.proceed(request);
        }

        Charset charset = UTF8;
        MediaType contentType = request.body().contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String body = buffer.readString(charset);

        body = appendHeadToken(body);
        Request nRequest = request.newBuilder().header("Content-Type", "application/json;charset=UTF-8")
                .method(request.method(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body))
                .build();

        return chain.proceed(nRequest);
    }

    /**
     * Edits the text rather than parsing it, by replacing the final character with the new field,
     * so the body must be a JSON object that ends in its closing brace. For example, {"a":1}
     * becomes {"a":1,"headToken":"<token>"}, while {} becomes {"headToken":"<token>"} with no
     * comma.
     */
    private static String appendHeadToken(String preBody) {
        String newbody;
        if (preBody.equals("{}")) {
            newbody = preBody.substring(0, preBody.length() - 1);
        } else {
            newbody = preBody.substring(0, preBody.length() - 1) + ",";
        }
        newbody += "\"headToken\":" + "\"" + App.HEAD_TOKEN + "\"" + "}";
        return newbody;
    }
}
