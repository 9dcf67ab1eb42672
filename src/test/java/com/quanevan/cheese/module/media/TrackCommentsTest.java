/*
 * Robolectric tests of the two comment screens, radio track comments and audio column comments,
 * which post through the UI and then check the adapter list, the toast, the cleared input and the
 * server's MediaArea.comments. shown() reads the FasterAdapter list behind recycler_content, a
 * view both screens use. The second test also checks that empty input is refused on the spot and
 * that a track screen opened after UiTestSupport.server() is called again, with no login, sends
 * the user to LoginActivity and stores nothing.
 */
package com.quanevan.cheese.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.activity.AudioColumnCommentActivity;
import com.quanevan.cheese.module.media.activity.RadioAlbumRecordCommentActivity;
import com.quanevan.cheese.module.media.item.CommentItem;
import com.quanevan.cheese.server.MediaArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Comments on a radio track and on an audio column, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrackCommentsTest {

    /**
     * Comments are stored in its MediaArea under keys such as radio:3011.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = UiTestSupport.server();
    }

    @SuppressWarnings("unchecked")
    private static List<CommentItem> shown(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_content);
        return ((FasterAdapter<CommentItem>) list.getAdapter()).getList();
    }

    @Test
    public void loggedInUserCommentsOnATrackAndSeesItListed() {
        // The user logs in before the screen is built, so the send below is accepted.
        TestSession.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioAlbumRecordCommentActivity.class)
                .putExtra(RadioAlbumRecordCommentActivity.ID, 3011);
        RadioAlbumRecordCommentActivity activity = Robolectric.buildActivity(RadioAlbumRecordCommentActivity.class, intent).setup().get();
        // Waits for the first load to finish so that the emptiness check reflects the server's
        // answer, not the moment before it.
        UiTestSupport.await(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swipe_layout)).isRefreshing());
        assertTrue(shown(activity).isEmpty());

        ((EditText) activity.findViewById(R.id.et_content)).setText("听完睡得很好");
        UiTestSupport.click(activity.findViewById(R.id.btn_send));

        // The new comment shows up only after the server round trip, hence the wait.
        UiTestSupport.await(() -> shown(activity).size() == 1);
        assertEquals("听完睡得很好", shown(activity).get(0).getContent());
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // A successful send clears the input box.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        // Exactly one comment is stored under the track's key.
        assertEquals(1, server.area(MediaArea.class).comments.get("radio:3011").size());
    }

    @Test
    public void emptyCommentIsRefusedAndAGuestIsSentToLogin() {
        TestSession.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioColumnCommentActivity.class)
                .putExtra(AudioColumnCommentActivity.ID, 401);
        AudioColumnCommentActivity column = Robolectric.buildActivity(AudioColumnCommentActivity.class, intent).setup().get();
        UiTestSupport.await(() -> !((SwipeRefreshLayout) column.findViewById(R.id.swipe_layout)).isRefreshing());
        // The toast is checked right after the click with no wait, so an empty field is refused
        // before any request is made.
        UiTestSupport.click(column.findViewById(R.id.btn_send));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) column.findViewById(R.id.et_content)).setText("第一课很有用");
        UiTestSupport.click(column.findViewById(R.id.btn_send));
        UiTestSupport.await(() -> shown(column).size() == 1);
        assertEquals("第一课很有用", shown(column).get(0).getContent());

        // Called again with no login after it; the track screen below is then expected to act for
        // a guest.
        UiTestSupport.server();
        RadioAlbumRecordCommentActivity track = Robolectric.buildActivity(RadioAlbumRecordCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadioAlbumRecordCommentActivity.class)
                        .putExtra(RadioAlbumRecordCommentActivity.ID, 3012)).setup().get();
        ((EditText) track.findViewById(R.id.et_content)).setText("游客的评论");
        UiTestSupport.click(track.findViewById(R.id.btn_send));
        // Instead of posting, the guest's send starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(track).getNextStartedActivity().getComponent().getClassName());
        // Either no entry for the track or an empty one is accepted, since both mean nothing was
        // stored.
        assertTrue(!server.area(MediaArea.class).comments.containsKey("radio:3012")
                || server.area(MediaArea.class).comments.get("radio:3012").isEmpty());
    }
}
