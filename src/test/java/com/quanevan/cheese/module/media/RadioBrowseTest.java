/*
 * Drives the radio screens whose content is HTML without loading any page. pageCalls finds the
 * WebView under a view, takes the object registered as WebViewJavascriptBridgeNative and calls its
 * send method with the JSON a page would send. The first test follows the recommend page to an
 * album, then searches. It checks that the keyword appears in the history of a new search
 * activity, and that deleting it leaves a third activity with no history. The second test sends
 * follow and unfollow from the anchor page, first as a guest, then logged in, and reads the
 * server's follow set through reflection.
 */
package com.quanevan.cheese.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.module.media.activity.RadioActivity;
import com.quanevan.cheese.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.cheese.module.media.activity.RadioSearchH5Activity;
import com.quanevan.cheese.module.media.fragment.RadioRecommendH5Fragment;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.MineArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The radio home's H5 tabs, search with its history, and the anchor page's follow; the pages
 * call the app over the JS bridge as a loaded page would.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioBrowseTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = UiTestSupport.server();
    }

    /** What a page does: it sends {handlerName, data} to the bridge's native side. */
    private static void pageCalls(View root, String handler, String data) throws Exception {
        // Takes the first WebView found depth-first under root.
        WebView webView = find(root, WebView.class);
        Object nativeSide = shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // getMethod finds only public methods, but calling one still needs setAccessible when the
        // class that declares it is not public.
        Method send = nativeSide.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // JSONObject.quote turns data into a JSON string literal, so the data field holds JSON
        // text rather than a nested object. For example, {"flag":1} is sent as
        // "data":"{\"flag\":1}".
        send.invoke(nativeSide, "{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        UiTestSupport.await(() -> true);
    }

    /**
     * Searches depth-first: the view itself is checked before its children, and children are
     * visited in index order. Returns null when nothing under the view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whom the user follows on the stand-in (MineArea keeps it; its accessor is package-private). */
    @SuppressWarnings("unchecked")
    private java.util.Set<Long> follows(Accounts.User user) throws Exception {
        // long.class matches a primitive long parameter; invoke unboxes the Long argument to fit
        // it.
        Method followsOf = MineArea.class.getDeclaredMethod("followsOf", long.class);
        followsOf.setAccessible(true);
        return (java.util.Set<Long>) followsOf.invoke(server.area(MineArea.class), user.id);
    }

    private static Intent next(Activity from) {
        // Each call removes the intent it returns, so a second call yields the following started
        // activity, or null when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void radioHomeOpensAnAlbumAndSearchKeepsItsHistory() throws Exception {
        RadioActivity radio = Robolectric.buildActivity(RadioActivity.class).setup().get();
        Fragment recommend = null;
        // If several match, the last one is kept; if none exists, recommend stays null and getView
        // below throws.
        for (Fragment f : radio.getSupportFragmentManager().getFragments()) {
            if (f instanceof RadioRecommendH5Fragment) {
                recommend = f;
            }
        }
        pageCalls(recommend.getView(), "programDetail", "{\"programId\":301,\"userId\":20001,\"flag\":0}");
        Intent album = next(radio);
        assertEquals(RadioAlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(301, album.getIntExtra("id", -1));

        // the toolbar's search button
        ViewGroup toolbar = radio.findViewById(R.id.toolbar);
        ImageButton search = null;
        // The last ImageButton child wins, so the order of the toolbar's children decides which
        // button is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                search = (ImageButton) toolbar.getChildAt(i);
            }
        }
        UiTestSupport.click(search);
        RadioSearchH5Activity first = UiTestSupport.follow(radio, RadioSearchH5Activity.class);
        EditText keyword = first.findViewById(R.id.tab_search_view).findViewById(R.id.et_content);
        keyword.setText("睡眠");
        // the search starts once typing has paused; the result page replaces the history
        UiTestSupport.await(() -> first.findViewById(R.id.history_layout).getVisibility() == View.GONE);

        // A freshly built search activity has to show the keyword, so the history must be stored
        // beyond the first activity.
        RadioSearchH5Activity again = Robolectric.buildActivity(RadioSearchH5Activity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.recycler_history);
        UiTestSupport.await(() -> history.getAdapter() != null && history.findViewHolderForAdapterPosition(0) != null);
        View row = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("睡眠", ((TextView) row.findViewById(R.id.keywords)).getText().toString());
        UiTestSupport.click(row.findViewById(R.id.btn_delete));
        // The delete is checked with no wait, so the adapter must drop the row as part of the
        // click.
        assertEquals(0, ((FasterAdapter<?>) history.getAdapter()).getDataCount());
        RecyclerView reopened = Robolectric.buildActivity(RadioSearchH5Activity.class).setup().get().findViewById(R.id.recycler_history);
        // A third activity checks that the deletion was stored. Its history list may have no
        // adapter at all, or an empty one.
        assertTrue(reopened.getAdapter() == null || reopened.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anchorPageFollowsTheAnchorAndAGuestMustLogIn() throws Exception {
        Accounts.User anchor = server.accounts().byId(20001);
        AnchorDetailH5Activity guestPage = Robolectric.buildActivity(AnchorDetailH5Activity.class,
                new Intent().putExtra(AnchorDetailH5Activity.ID, anchor.id)).setup().get();
        // The activity's decor view is searched, so the WebView is found wherever it sits in the
        // window.
        pageCalls(guestPage.getWindow().getDecorView(), "follow", "{\"userId\":20001,\"flag\":1}");
        // Without a session, follow must start LoginActivity, which is matched by its class name
        // as a string.
        assertEquals("com.quanevan.cheese.ui.activity.LoginActivity", next(guestPage).getComponent().getClassName());

        Accounts.User me = TestSession.login("13800000001");
        AnchorDetailH5Activity page = Robolectric.buildActivity(AnchorDetailH5Activity.class,
                new Intent().putExtra(AnchorDetailH5Activity.ID, anchor.id)).setup().get();
        pageCalls(page.getWindow().getDecorView(), "follow", "{\"userId\":20001,\"flag\":1}");
        UiTestSupport.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow is checked on the server's stored set, not only through the toast.
        assertTrue(follows(me).contains(anchor.id));

        // The same handler with flag 0 removes the follow, and the server's set must then lack the
        // anchor's id.
        pageCalls(page.getWindow().getDecorView(), "follow", "{\"userId\":20001,\"flag\":0}");
        UiTestSupport.await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!follows(me).contains(anchor.id));
    }
}
