/*
 * Runs real service calls from RetrofitClient against the server that TestSession starts, and
 * feeds the results into Recorder. Recorder is a CompatResponseObserver that logs each callback as
 * a string, in call order. The test class also subscribes to EventPoster and keeps each posted
 * Event's tag, so login expiry shows up as a "login_expire" entry. Each test compares the recorded
 * order of success or error against finish. For errors it also checks the ApiException2 code or
 * side effects such as App.TOKEN being cleared.
 */
package com.quanevan.cheese.network;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.bean.SystemVersionBean;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.server.TestSession;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The ResponseCompat envelope and its error paths, from a real service call against the stand-in
 * server into CompatResponseObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class CompatResponseObserverTest {

    /** What an observer reported, in order. */
    static class Recorder<T> extends CompatResponseObserver<T> {
        /**
         * Entries read "success <msg>", "error <message>" or "finish", so one string comparison
         * checks both which callbacks ran and in what order.
         */
        final List<String> calls = new ArrayList<>();
        T data;
        Throwable error;

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            calls.add("success " + msg);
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

    /**
     * Receives every Event posted while this instance is registered; only the tag is kept.
     */
    @Subscribe
    public void onEvent(Event<?> event) {
        events.add(event.tag);
    }

    @Before
    public void setUp() {
        // Starting the session before each test points RetrofitClient at the server again, since
        // the network-failure test redirects it elsewhere.
        TestSession.start();
        EventPoster.register(this);
    }

    @After
    public void tearDown() {
        EventPoster.unregister(this);
        // Calling start again on teardown restores the base URL after
        // networkFailureShowsConnectMessage changed it, so later tests in the same run reach the
        // server.
        TestSession.start();
    }

    private static Map<String, Object> login(String mobile, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", mobile);
        params.put("password", password);
        return params;
    }

    @Test
    public void successDeliversDataThenFinish() {
        Recorder<SystemVersionBean> recorder = new Recorder<>();
        // No wait follows subscribe: the assertions read the recorder right away, so the test
        // relies on the callbacks arriving before subscribe returns.
        RetrofitClient.getSecondaryApi().getLatestVersion(new HashMap<>()).subscribe(recorder);

        assertEquals("[success success, finish]", recorder.calls.toString());
        assertEquals("1.0.0", recorder.data.getVersion());
    }

    @Test
    public void serverErrorCodeShowsServerMessageWithItsCode() {
        Recorder<Object> recorder = new Recorder<>();
        // A wrong password makes the server answer with code 400 and its own message. The observer
        // shows that message and posts no event, unlike the expiry case.
        RetrofitClient.getLoginApi().doLogin(login("13800000001", "wrong"), App.HEAD_TOKEN).subscribe(recorder);

        assertEquals("[error 账号或密码错误, finish]", recorder.calls.toString());
        assertEquals(400, ((ApiException2) recorder.error).getErrorCode());
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginExpiryShowsMessageClearsUserAndPostsLoginExpire() {
        // The server never issued this token. The expected outcome is an error message, one
        // login_expire event, and App.TOKEN reset to null.
        App.TOKEN = "no-such-token";
        Recorder<Object> recorder = new Recorder<>();
        RetrofitClient.getSecondaryApi().getUserInfo(new HashMap<>(), App.TOKEN, App.HEAD_TOKEN).subscribe(recorder);

        assertEquals("[error 登录已过期，请重新登录, finish]", recorder.calls.toString());
        assertEquals("[login_expire]", events.toString());
        assertNull(App.TOKEN);
    }

    @Test
    public void code602InTheEnvelopeAlsoPostsLoginExpireWithoutError() {
        // Built by hand and pushed through onNext, with no network involved. Only the code is set,
        // and the expected result is finish alone, with no error callback.
        ResponseCompat<Object> expired = new ResponseCompat<>();
        expired.setCode(602);
        Recorder<Object> recorder = new Recorder<>();
        recorder.onNext(expired);

        assertEquals("[finish]", recorder.calls.toString());
        assertEquals("[login_expire]", events.toString());
    }

    @Test
    public void networkFailureShowsConnectMessage() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the OS; closing the socket at the end of the try
        // leaves a port where connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // This redirect outlives the test, which is why tearDown calls TestSession.start again.
        RetrofitClient.setBaseUrl("http://127.0.0.1:" + closedPort + "/");
        Recorder<Object> recorder = new Recorder<>();
        RetrofitClient.getSecondaryApi().getLatestVersion(new HashMap<>()).subscribe(recorder);

        assertEquals("[error 连接服务器失败, finish]", recorder.calls.toString());
    }
}
