/*
 * Adds one extra, last interceptor to the app's OkHttpClient. That interceptor records the request
 * and answers 200 without touching the network, so the test can read back what the app's own
 * interceptors made of a request. send builds a request to a loopback URL, POSTing the given body
 * or using GET when the body is null. It runs the request and returns the recorded body as UTF-8
 * text, or null when there is no body. The field sent is overwritten on each call, so checks on
 * its method or headers refer to the latest send.
 */
package com.quanevan.cheese.net;

import com.quanevan.cheese.App;
import com.quanevan.cheese.network.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The interceptors of the app's HTTP client: headToken goes into JSON bodies (not into form bodies
 * or bodiless requests) and every request carries the appChannel header.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenInjectInterceptorTest {

    /**
     * Written by the recording interceptor on every call and read once execute has returned.
     */
    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        // RetrofitClient is initialised before its client is read; HEAD_TOKEN is set to "android"
        // because the expected JSON bodies embed that exact value.
        RetrofitClient.init();
        App.HEAD_TOKEN = "android";
        // the app's client, with a last interceptor that keeps the request instead of sending it
        client = RetrofitClient.getHttpClient().newBuilder().addInterceptor(chain -> {
            sent = chain.request();
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }).build();
    }

    private String send(RequestBody body) throws IOException {
        Request.Builder builder = new Request.Builder().url("http://127.0.0.1/v1/x");
        if (body != null) {
            builder.post(body);
        }
        // The call is synchronous, so sent is already set when execute returns; close releases the
        // canned response.
        client.newCall(builder.build()).execute().close();
        if (sent.body() == null) {
            return null;
        }
        // The body is written into an okio Buffer so it can be read as text, because RequestBody
        // offers no string getter.
        Buffer buffer = new Buffer();
        sent.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void jsonBodiesGetTheHeadToken() throws IOException {
        MediaType json = MediaType.parse("application/json; charset=UTF-8");
        assertEquals("{\"a\":1,\"headToken\":\"android\"}", send(RequestBody.create(json, "{\"a\":1}")));
        assertEquals("POST", sent.method());
        assertEquals("3", sent.header("appChannel"));
        // An empty object also receives the token without a stray comma: {} becomes
        // {"headToken":"android"}.
        assertEquals("{\"headToken\":\"android\"}", send(RequestBody.create(json, "{}")));
    }

    @Test
    public void formBodiesAndBodilessRequestsPassUnchanged() throws IOException {
        assertEquals("mobile=138", send(new FormBody.Builder().add("mobile", "138").build()));
        // With no body the builder keeps its default GET method, which the next assertion checks.
        assertNull(send(null));
        assertEquals("GET", sent.method());
        assertEquals("3", sent.header("appChannel"));
    }
}
