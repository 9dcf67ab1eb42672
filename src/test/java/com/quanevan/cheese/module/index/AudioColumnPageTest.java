package com.quanevan.cheese.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.activity.AudioColumnH5Activity;
import com.quanevan.cheese.module.media.activity.AudioColumnCommentActivity;
import com.quanevan.cheese.module.media.activity.MediaPackDownloadActivity;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.widget.web.CommonH5Layout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * H4: the paid audio column page loads the column for the user and answers the page's bridge calls:
 * buy, download, play a lesson, all comments.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioColumnPageTest {

    @Before
    public void setUp() {
        TestSession.start();
        TestSession.login("13800000001");
    }

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /** What the page's bridge script does: hand a message to the native side. */
    private static void pageCalls(WebView web, String handler, String data) throws Exception {
        Object nativeSide = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = nativeSide.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(nativeSide, "{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(AudioColumnH5Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void thePageIsTheUsersColumnAndItsCallsOpenBuyDownloadPlayAndComments() throws Exception {
        Intent open = new Intent().putExtra(AudioColumnH5Activity.ID, 42);
        AudioColumnH5Activity page = Robolectric.buildActivity(AudioColumnH5Activity.class,
                open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AudioColumnH5Activity.class)).setup().get();
        // The X5 view without its downloaded core runs on the system WebView inside it.
        WebView web = (WebView) ((CommonH5Layout) page.findViewById(R.id.h5_layout)).getWebview().getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("token=" + App.TOKEN + "&topicId=42"));

        pageCalls(web, "buyTopic", "{\"topicId\":42,\"title\":\"情绪专栏\",\"name\":\"林老师\",\"price\":19.9,\"courseAmount\":12}");
        assertEquals(PayForOrderActivity.class.getName(), next(page));
        pageCalls(web, "download", "{\"topicId\":42}");
        assertEquals(MediaPackDownloadActivity.class.getName(), next(page));
        pageCalls(web, "detail", "{\"courseId\":7}");
        assertEquals(MediaPlayActivity.class.getName(), next(page));
        pageCalls(web, "allComments", "{}");
        assertEquals(AudioColumnCommentActivity.class.getName(), next(page));
    }
}
