/*
 * Builds the web layout of the H5 screens and drives its web view directly. The first test feeds
 * dispatch() JSON messages shaped like a page's bridge call: handlerName picks the handler and
 * data is passed on as a string. The second calls the web view client's callbacks in the order a
 * failed load produces them, and then checks that the error view is shown.
 */
package com.quanevan.cheese.widget.web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanevan.cheese.utils.ApplicationHolder;
import com.quanevan.cheese.widget.web.CommonH5Layout;
import com.quanevan.cheese.widget.web.CustomWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's call over the JS bridge reaches the handler that the screen registered under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageCallsReachTheRegisteredHandlerByName() {
        CommonH5Layout layout = new CommonH5Layout(RuntimeEnvironment.getApplication());
        BridgeWebView webView = layout.getWebview();
        List<String> opened = new ArrayList<>();
        List<String> closed = new ArrayList<>();
        // Each handler only records its data, so the two lists show which name each message
        // reached.
        webView.registerHandler("programDetail", (data, callback) -> opened.add(data));
        webView.registerHandler("close", (data, callback) -> closed.add(data));

        // The data field is itself JSON written as a string; the handler must receive it unescaped
        // one level, as {"programId":7}.
        webView.dispatch("{\"handlerName\":\"programDetail\",\"data\":\"{\\\"programId\\\":7}\"}");
        // No handler is registered as unknown, so this message must reach neither list.
        webView.dispatch("{\"handlerName\":\"unknown\",\"data\":\"x\"}");
        // Idling the main looper runs any work that dispatch posted before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, opened.size());
        assertEquals("{\"programId\":7}", opened.get(0));
        assertEquals(0, closed.size());

        // a later registration replaces the handler
        webView.registerHandler("programDetail", (data, callback) -> closed.add(data));
        // The message goes to the new handler: opened stays at 1 and closed receives "again".
        webView.dispatch("{\"handlerName\":\"programDetail\",\"data\":\"again\"}");
        assertEquals(1, opened.size());
        assertEquals("again", closed.get(0));
    }

    @Test
    public void aFailedPageKeepsItsErrorViewWhileTheBlankPageLoads() {
        CommonH5Layout layout = new CommonH5Layout(RuntimeEnvironment.getApplication());
        CustomWebView web = layout.getWebview();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported with a name-resolution failure for the
        // page URL.
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://h5.example/page");
        // showError loads about:blank, and the engine then reports that navigation
        web.getWebViewClient().onPageStarted(web, "about:blank", null);
        // The start of the blank navigation must not clear the error state.
        assertTrue(layout.isErrorShown());
    }
}
