/*
 * Opens the paid audio column page and drives it by calling its JavaScript bridge directly,
 * checking which native screen each handler starts. The second test subscribes the user to a
 * column on the server, registers two lesson sources with ShadowMediaPlayer and binds
 * TPLayerService by hand. It then walks from the subscriptions list to the column page, plays a
 * lesson, moves next and previous, and reopens the lesson from the main screen's audio bar. A
 * RemotePlayer proxy on the service's binder lets the test read playback state directly. tearDown
 * clears the logged-in user's data so it does not carry into the next test.
 */
package com.quanevan.cheese.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.index.activity.AudioColumnH5Activity;
import com.quanevan.cheese.module.media.activity.AudioColumnCommentActivity;
import com.quanevan.cheese.module.media.activity.MediaPackDownloadActivity;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.activity.MineSubscriptionActivity;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.fragment.SubscriptionAudioColumnFragment;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.MediaArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.web.CommonH5Layout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;

/**
 * The paid audio column page loads the column for the user and answers the page's bridge calls:
 * buy, download, play a lesson, all comments. A subscribed column's lesson plays in the player within
 * its column, and the main screen's audio bar reopens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioColumnPageTest {

    private Accounts.User user;

    @Before
    public void setUp() {
        TestSession.start();
        user = TestSession.login("13800000001");
    }

    @After
    public void tearDown() {
        App.clearUserDate();
    }

    /** What the page's bridge script does: hand a message to the native side. */
    private static void pageCalls(WebView web, String handler, String data) throws Exception {
        // The object registered under the bridge name is looked up and its send method invoked
        // with a JSON envelope, as the page script would do.
        Object nativeSide = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = nativeSide.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // quote turns data into a JSON string literal, so the envelope carries it as a string,
        // e.g. {"handlerName":"download","data":"{\"topicId\":42}"}.
        send.invoke(nativeSide, "{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        // Bridge handlers post their work to the main thread; idling runs that work before the
        // caller looks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(AudioColumnH5Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so successive calls report
        // launches in order, and null once none is left.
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
        // The loaded URL must carry the session token and the column id from the extra, 42 here.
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

    private static CharSequence title(View screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText();
    }

    @Test
    public void aSubscribedColumnsLessonPlaysWithinTheColumnAndTheAudioBarReopensIt() throws Exception {
        StandInServer server = TestSession.start();
        // Subscribes the user to column 401 on the server, so the column tab of the subscriptions
        // screen lists exactly one row.
        server.area(MediaArea.class).columnSubscriptions.computeIfAbsent(user.id, k -> new LinkedHashSet<>()).add(401L);
        // ShadowMediaPlayer only prepares data sources registered with it, so lessons 4011 and
        // 4012 each get a 250000 ms duration and no preparation delay.
        for (int id : new int[]{4011, 4012}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/course-" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(250_000, 0));
        }
        // the clients bind TPLayerService; the system would hand them its binder
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<TPLayerService> service = Robolectric.buildService(TPLayerService.class).create();
        // Any bindService to TPLayerService now receives this binder, so the app's clients all
        // reach this one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TPLayerService.class),
                service.get().onBind(new Intent()));
        // The test's own proxy on a binder from the same service, used to observe playback.
        RemotePlayer player = RemotePlayer.RemotePlayerStub.asInterface(service.get().onBind(new Intent()));

        // my subscriptions, the column tab: the column's row opens its page
        MineSubscriptionActivity mine = Robolectric.buildActivity(MineSubscriptionActivity.class).setup().get();
        // Tab 1 is the column tab.
        UiTestSupport.click(((SmartTabLayout) mine.findViewById(R.id.tab_layout)).getTabAt(1));
        RecyclerView rows = null;
        // The tab keeps no direct reference to its fragment, so it is found among the activity's
        // fragments; the last match wins.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscriptionAudioColumnFragment) {
                rows = f.getView().findViewById(R.id.recycler_content);
            }
        }
        // Copied into an effectively final variable so the lambda below may use it.
        RecyclerView columns = rows;
        // Waits for one data row and for its view holder to exist, since the lookup below needs a
        // bound row.
        UiTestSupport.await(() -> ((FasterAdapter<?>) columns.getAdapter()).getDataCount() == 1
                && columns.findViewHolderForAdapterPosition(0) != null);
        View row = columns.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("亲密关系音频课", title(row).toString());
        UiTestSupport.click(row.findViewById(R.id.container));
        AudioColumnH5Activity page = UiTestSupport.follow(mine, AudioColumnH5Activity.class);

        // the page's "detail" plays the lesson (after the no-Wi-Fi prompt); next and previous stay in the column
        pageCalls((WebView) ((CommonH5Layout) page.findViewById(R.id.h5_layout)).getWebview().getView(), "detail", "{\"courseId\":4011}");
        MediaPlayActivity screen = UiTestSupport.follow(page, MediaPlayActivity.class);
        View shown = screen.getWindow().getDecorView();
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // btn_play on the prompt dialog lets playback go ahead.
        UiTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_play));
        UiTestSupport.await(() -> player.isPlaying() && "第一课 依恋类型".contentEquals(title(shown)));
        // The play list holds the column's two lessons, which is what lets next and previous stay
        // within it.
        assertEquals(2, player.getPlayStatus().getRecordList().size());
        UiTestSupport.click(screen.findViewById(R.id.btn_play_next));
        UiTestSupport.await(() -> player.isPlaying() && "第二课 冲突与修复".contentEquals(title(shown)));
        UiTestSupport.click(screen.findViewById(R.id.btn_play_previous));
        UiTestSupport.await(() -> player.isPlaying() && "第一课 依恋类型".contentEquals(title(shown)));

        // the main screen's audio bar shows the lesson; a tap reopens it in the player, still playing
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.play_float_view);
        UiTestSupport.await(() -> "第一课 依恋类型".contentEquals(title(bar)));
        UiTestSupport.click(bar);
        MediaPlayActivity again = UiTestSupport.follow(main, MediaPlayActivity.class);
        UiTestSupport.await(() -> "第一课 依恋类型".contentEquals(title(again.getWindow().getDecorView())));
        // Reopening from the bar must leave playback running, not restart or stop it.
        assertTrue(player.isPlaying());
        // Destroys the service this test built.
        service.destroy();
    }
}
