/*
 * Calls ResponseObserver's onNext and onError by hand, with envelopes built by envelope() and with
 * exception instances, and records the callbacks as strings. The class subscribes to EventPoster
 * to see login-expiry events. Code 200 leads to onSuccess with the data and msg, and code 500
 * leads to showError with an ApiException2. Code 602 leads to no error callback, only a
 * login_expire event and App.TOKEN cleared. Each case shown ends in onFinish.
 */
package com.quanevan.cheese.network;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.network.exception.ApiException2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules by which ResponseObserver turns a Response envelope or a failure into success, an
 * error message or login expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseObserverTest {

    /**
     * Unlike the Recorder in CompatResponseObserverTest, success entries include the data as well
     * as the msg, for example "success payload ok".
     */
    static class Recorder<T> extends ResponseObserver<T> {
        final List<String> calls = new ArrayList<>();
        Throwable error;

        @Override
        public void onSuccess(T data, String msg) {
            calls.add("success " + data + " " + msg);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        @Override
        public void showError(Throwable t, String message) {
            error = t;
            calls.add("error " + message);
        }
    }

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event<?> event) {
        events.add(event.tag);
    }

    @Before
    public void setUp() {
        EventPoster.register(this);
    }

    @After
    public void tearDown() {
        EventPoster.unregister(this);
    }

    /**
     * Sets all three envelope fields so that each case differs only in the values passed.
     */
    private static Response<String> envelope(int code, String msg, String data) {
        Response<String> response = new Response<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }

    @Test
    public void envelopeCodesGiveSuccessErrorOrLoginExpiry() {
        Recorder<String> ok = new Recorder<>();
        ok.onNext(envelope(200, "ok", "payload"));
        assertEquals("[success payload ok, finish]", ok.calls.toString());

        Recorder<String> failed = new Recorder<>();
        // Here 500 is an envelope code, not an HTTP status; the error message is the envelope's
        // msg, unchanged.
        failed.onNext(envelope(500, "余额不足", null));
        assertEquals("[error 余额不足, finish]", failed.calls.toString());
        assertTrue(failed.error instanceof ApiException2);
        assertTrue(events.isEmpty());

        // A non-null token is set first, so the later assertNull shows that the 602 envelope is
        // what cleared it.
        App.TOKEN = "stale";
        Recorder<String> expired = new Recorder<>();
        expired.onNext(envelope(602, "登录已过期", null));
        assertEquals("[finish]", expired.calls.toString());
        assertEquals("[login_expire]", events.toString());
        assertNull(App.TOKEN);
    }

    @Test
    public void failuresGiveTheirMessages() {
        Recorder<String> recorder = new Recorder<>();
        // One recorder receives all four failures. Each onError appends its own error entry and
        // then a finish, so the list ends up with eight entries.
        recorder.onError(new ApiException2(400, "参数错误"));
        // An unknown host maps to its own network message, distinct from the HttpException and
        // ConnectException cases.
        recorder.onError(new UnknownHostException("api.main.example"));
        // retrofit2.Response.error builds an HTTP 500 response, and the expected message ends with
        // that status. The ConnectException case gets the same text without a number.
        recorder.onError(new HttpException(retrofit2.Response.error(500,
                ResponseBody.create(MediaType.parse("text/plain"), "boom"))));
        recorder.onError(new ConnectException("refused"));

        assertEquals("[error 参数错误, finish, error 网络异常，请检查网络是否连接, finish, "
                + "error 您的网络出小差了~500, finish, error 您的网络出小差了~, finish]", recorder.calls.toString());
    }
}
