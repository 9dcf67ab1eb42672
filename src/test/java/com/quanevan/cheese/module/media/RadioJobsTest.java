/*
 * Robolectric tests that drive the radio screens against StandInServer: subscribing from an album,
 * the My Subscriptions list and its swipe-open rows, playback through TPLayerService, and the play
 * history. setUp logs a user in and registers fake media for tracks 3011–3013 with
 * ShadowMediaPlayer. It then creates one TPLayerService and routes every bindService for that
 * component to its binder, so the activities and player() all talk to the same instance. The
 * helpers fragment, list and openAlbum find fragments and adapters and wait for the album to load.
 * playFromAlbum chains the album screen, MediaPlayActivity and the play-confirm dialog. Assertions
 * check both the views and the server's MediaArea and StartArea contents.
 */
package com.quanevan.cheese.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.activity.MineHistoryActivity;
import com.quanevan.cheese.module.media.activity.MineSubscriptionActivity;
import com.quanevan.cheese.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.fragment.AlbumDetailImageTextFragment;
import com.quanevan.cheese.module.media.fragment.AlbumDetailRecordFragment;
import com.quanevan.cheese.module.media.fragment.AudioColumnHistoryFragment;
import com.quanevan.cheese.module.media.fragment.RadioAlbumHistoryFragment;
import com.quanevan.cheese.module.media.fragment.SubscriptionRadioAlbumFragment;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.MediaArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.StartArea;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.ui.activity.MainActivity;
import com.quanevan.cheese.view.tablayout.SmartTabLayout;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The full player, album detail and subscribe, my subscriptions and the play history, through
 * the screens as the app joins them, with the player service bound for real and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

    /**
     * Its areas are read after each action to confirm what the app actually sent.
     */
    private StandInServer server;
    /**
     * Created in setUp and destroyed in tearDown; its binder is handed to every bind and wrapped
     * again by player().
     */
    private ServiceController<TPLayerService> service;
    /**
     * Its id keys the server's albumSubscriptions and likes maps that the assertions read.
     */
    private Accounts.User user;

    @Before
    public void setUp() {
        // The media sources registered below are built from this server's baseUrl().
        server = UiTestSupport.server();
        user = TestSession.login("13800000001");
        // ShadowMediaPlayer only plays sources registered with addMediaInfo; each track gets a
        // duration of 250_000 ms (250 s, i.e. 4 min 10 s) and no preparation delay.
        for (int id : new int[]{3011, 3012, 3013}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/radio-" + id + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(250_000, 0));
        }
        // the clients bind TPLayerService; the system would hand them its binder
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate only; the service is not bound here, the line below supplies its
        // binder to binders-to-be.
        service = Robolectric.buildService(TPLayerService.class).create();
        // onBind is called once here, so every later bindService for this ComponentName receives
        // this same binder object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TPLayerService.class),
                service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // Runs the service's onDestroy once each test ends.
        service.destroy();
    }

    /**
     * Returns the first fragment of the requested type among the activity's support fragment
     * manager's fragments; if none matches, the AssertionError names the type and fails the test.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static FasterAdapter<?> list(Fragment fragment) {
        // Needs the fragment's view to exist already; it casts the adapter of its recycler_content
        // to FasterAdapter.
        return (FasterAdapter<?>) ((RecyclerView) fragment.getView().findViewById(R.id.recycler_content)).getAdapter();
    }

    /**
     * Every caller passes 301; setup() runs the create, start and resume steps before the wait
     * below.
     */
    private static RadioAlbumDetailActivity openAlbum(int id) {
        RadioAlbumDetailActivity activity = Robolectric.buildActivity(RadioAlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadioAlbumDetailActivity.class).putExtra("id", id)).setup().get();
        // The album title appearing is the signal that the server's album data has been bound to
        // the screen.
        UiTestSupport.await(() -> "晚安心理电台".contentEquals(((TextView) activity.findViewById(R.id.album_title)).getText()));
        return activity;
    }

    @Test
    public void albumDetailShowsItsTracksAndSubscribes() {
        RadioAlbumDetailActivity activity = openAlbum(301);
        // Before any click the button must read 订阅, the unsubscribed label.
        assertEquals("订阅", ((TextView) activity.findViewById(R.id.btn_subscription_view)).getText().toString());
        FasterAdapter<?> tracks = list(fragment(activity, AlbumDetailRecordFragment.class));
        // The album holds three tracks, matching the three media files registered in setUp.
        assertEquals(3, tracks.getDataCount());
        RecyclerView records = fragment(activity, AlbumDetailRecordFragment.class).getView().findViewById(R.id.recycler_content);
        RecyclerView texts = fragment(activity, AlbumDetailImageTextFragment.class).getView().findViewById(R.id.recycler_content);
        // Adapter positions include the header rows, so position 2 of the record list is a track
        // row; both rows must be laid out before their text is read.
        UiTestSupport.await(() -> records.findViewHolderForAdapterPosition(2) != null && texts.findViewHolderForAdapterPosition(0) != null);
        assertEquals("时长：04:10", ((TextView) records.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.length)).getText().toString());
        assertEquals("发布于：2026-11-01", ((TextView) texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.update_date)).getText().toString());

        // A click sends the subscribe request; the label change and the selected state follow the
        // server's answer, hence the wait.
        UiTestSupport.click(activity.findViewById(R.id.btn_subscription));
        UiTestSupport.await(() -> "已订阅".contentEquals(((TextView) activity.findViewById(R.id.btn_subscription_view)).getText()));
        assertTrue(activity.findViewById(R.id.btn_subscription_view).isSelected());
        // The server keeps each user's subscribed album ids in a set keyed by user id.
        assertTrue(server.area(MediaArea.class).albumSubscriptions.get(user.id).contains(301));

        // A second click reverses the first; the user's set exists by now because the first click
        // filled it.
        UiTestSupport.click(activity.findViewById(R.id.btn_subscription));
        UiTestSupport.await(() -> "订阅".contentEquals(((TextView) activity.findViewById(R.id.btn_subscription_view)).getText()));
        assertFalse(server.area(MediaArea.class).albumSubscriptions.get(user.id).contains(301));
    }

    @Test
    public void mySubscriptionsListTheAlbumAndRemoveItOnUnsubscribe() {
        // Emptied so the subscription added below is the only one and the list must hold exactly
        // one row.
        server.area(MediaArea.class).albumSubscriptions.clear();
        RadioAlbumDetailActivity album = openAlbum(301);
        UiTestSupport.click(album.findViewById(R.id.btn_subscription));
        UiTestSupport.await(() -> "已订阅".contentEquals(((TextView) album.findViewById(R.id.btn_subscription_view)).getText()));

        // Opened only after the subscribe has reached the server, so its first load already lists
        // album 301.
        MineSubscriptionActivity activity = Robolectric.buildActivity(MineSubscriptionActivity.class).setup().get();
        SubscriptionRadioAlbumFragment radios = fragment(activity, SubscriptionRadioAlbumFragment.class);
        UiTestSupport.await(() -> list(radios).getDataCount() == 1);
        RecyclerView recycler = radios.getView().findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("晚安心理电台", ((TextView) row.findViewById(R.id.title)).getText().toString());

        // The remove button is clicked directly without a swipe; both the list and the server set
        // must lose the album.
        UiTestSupport.click(row.findViewById(R.id.btn_remove));
        UiTestSupport.await(() -> list(radios).getDataCount() == 0);
        assertFalse(server.area(MediaArea.class).albumSubscriptions.get(user.id).contains(301));
    }

    @Test
    public void aSubscriptionRowSwipedOpenStaysOpenThroughALayoutPass() {
        // Seeds the subscription straight into the server map, creating the user's set if absent,
        // instead of going through the album screen.
        server.area(MediaArea.class).albumSubscriptions.computeIfAbsent(user.id, k -> new java.util.LinkedHashSet<>()).add(301);
        MineSubscriptionActivity activity = Robolectric.buildActivity(MineSubscriptionActivity.class).setup().get();
        SubscriptionRadioAlbumFragment radios = fragment(activity, SubscriptionRadioAlbumFragment.class);
        UiTestSupport.await(() -> list(radios).getDataCount() == 1);
        RecyclerView recycler = radios.getView().findViewById(R.id.recycler_content);
        View row = UiTestSupport.row(recycler, 0);
        View remove = row.findViewById(R.id.btn_remove);
        // a finger drags the row left by more than its 删除 button
        int[] at = new int[2];
        // The touch starts at the row's centre in window coordinates, since events go to the decor
        // view and travel the normal dispatch path down to the row.
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        // Horizontal offsets from the start point: 0 for the press, then -20, then minus one
        // button width, then minus two; with a 100 px button the finger goes x, x-20, x-100,
        // x-200.
        float[] moves = {0, -20, -remove.getWidth(), -2 * remove.getWidth()};
        // Runs moves.length + 1 = 5 times: i=0 is DOWN, i=1..3 are MOVE and i=4 is UP, which
        // reuses the last offset because Math.min clamps the index to 3.
        for (int i = 0; i <= moves.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == moves.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step by 20 ms (0, 20, …, 80) with the down time fixed at 0, so the
            // gesture reads as one continuous drag.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, action,
                    x + moves[Math.min(i, moves.length - 1)], y, 0));
        }
        // Lets posted work on the main looper, such as the row settling open, finish before
        // measuring.
        shadowOf(Looper.getMainLooper()).idle();
        // The button's right edge, in its parent's coordinates, equals the row width when the row
        // is held open.
        assertEquals(row.getWidth(), remove.getRight());
        // Forces a layout pass; the second check proves that pass does not close the row again.
        row.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(row.getWidth(), remove.getRight());
    }

    /**
     * Returns the controller rather than the activity so callers can drive its lifecycle, as the
     * history test does with pause, stop and destroy.
     */
    private ActivityController<MediaPlayActivity> playFromAlbum() {
        RadioAlbumDetailActivity album = openAlbum(301);
        RecyclerView recycler = fragment(album, AlbumDetailRecordFragment.class).getView().findViewById(R.id.recycler_content);
        // two header rows, then the tracks: tap the first track
        UiTestSupport.await(() -> recycler.findViewHolderForAdapterPosition(2) != null);
        UiTestSupport.click(recycler.findViewHolderForAdapterPosition(2).itemView);
        // Robolectric records the started Intent instead of launching it; the player is then built
        // by hand from that same Intent.
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MediaPlayActivity> player = Robolectric.buildActivity(MediaPlayActivity.class, next).setup();
        // not on Wi-Fi: the player asks before it plays
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        UiTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_play));
        return player;
    }

    private RemotePlayer player() {
        // Wraps a fresh onBind result from the same service instance the activities bound to, so
        // each query sees the state the screens just changed.
        return RemotePlayer.RemotePlayerStub.asInterface(service.get().onBind(new Intent()));
    }

    @Test
    public void playerPlaysTheTrackAndStepsForwardAndBack() throws Exception {
        App.NO_WIFI_PLAY_TIP = true;
        MediaPlayActivity activity = playFromAlbum().get();
        UiTestSupport.await(() -> player().isPlaying());
        // The first track tapped in the album is index 0 of a three-record play list.
        assertEquals(0, player().getPlayStatus().getCurrentIndex());
        assertEquals(3, player().getPlayStatus().getRecordList().size());

        UiTestSupport.click(activity.findViewById(R.id.btn_play_next));
        // Both the index and isPlaying are awaited, because a track change has to prepare the new
        // source before it plays again.
        UiTestSupport.await(() -> player().getPlayStatus().getCurrentIndex() == 1 && player().isPlaying());
        UiTestSupport.click(activity.findViewById(R.id.btn_play_previous));
        UiTestSupport.await(() -> player().getPlayStatus().getCurrentIndex() == 0 && player().isPlaying());

        UiTestSupport.click(activity.findViewById(R.id.btn_play_function));
        // Checked right after the click with no wait, so the pause reaches the service within the
        // click itself.
        assertFalse(player().isPlaying());
        assertEquals(PlayStatus.STATUS_PAUSED, player().getPlayStatus().getStatus());
        UiTestSupport.click(activity.findViewById(R.id.btn_play_function));
        assertTrue(player().isPlaying());

        // the main screen's audio bar: a tap while playing pauses, a tap while paused resumes
        View bar = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btn_play_function);
        // Waits for the bar to learn the playing state before tapping it.
        UiTestSupport.await(bar::isSelected);
        UiTestSupport.click(bar);
        assertFalse(player().isPlaying());
        UiTestSupport.await(() -> !bar.isSelected());
        UiTestSupport.click(bar);
        assertTrue(player().isPlaying());

        // the playlist: pick the third track; the play mode steps from order to random
        UiTestSupport.click(activity.findViewById(R.id.btn_play_menu));
        // The playlist opens as a dialog, which ShadowDialog reports as the latest one.
        android.app.Dialog playlist = ShadowDialog.getLatestDialog();
        RecyclerView records = playlist.findViewById(R.id.recycler_record);
        UiTestSupport.await(() -> records.findViewHolderForAdapterPosition(2) != null);
        // Row 2 is the third track, 3013 in the order 3011, 3012, 3013; the like below depends on
        // it.
        UiTestSupport.click(records.findViewHolderForAdapterPosition(2).itemView);
        UiTestSupport.await(() -> player().getPlayStatus().getCurrentIndex() == 2 && player().isPlaying());
        UiTestSupport.click(playlist.findViewById(R.id.btn_play_mode));
        // the play-mode square sits in its row, below the sheet's top edge
        int[] mode = new int[2];
        playlist.findViewById(R.id.play_mode_image).getLocationInWindow(mode);
        // A y above 0 means the image lies below the window's top edge rather than clipped above
        // it.
        assertTrue(mode[1] > 0);
        assertEquals("随机播放", ((TextView) playlist.findViewById(R.id.play_mode_text)).getText().toString());
        // Changing the play mode leaves the player on the track picked above.
        assertEquals(2, player().getCurrentPosition());
        UiTestSupport.click(playlist.findViewById(R.id.btn_cancel));

        // the like goes to the track now playing
        UiTestSupport.click(activity.findViewById(R.id.btn_like));
        // The null check is needed because the user has no likes entry until the first like
        // arrives.
        UiTestSupport.await(() -> server.area(MediaArea.class).likes.get(user.id) != null
                && server.area(MediaArea.class).likes.get(user.id).contains(3013));

        // a share to WeChat is recorded as a radio track's
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package under this name before opening the share sheet, whose first target is
        // tapped below.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        UiTestSupport.click(activity.findViewById(R.id.btn_share));
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_content);
        // The sheet's list is measured and laid out by hand so that a view holder exists at
        // position 0 to click.
        targets.measure(0, 0);
        targets.layout(0, 0, 480, 400);
        UiTestSupport.click(targets.findViewHolderForAdapterPosition(0).itemView);
        UiTestSupport.await(() -> server.area(StartArea.class).shares.size() == 1);
        // Exactly one share reaches the server, and it carries shareEnum LIVE.
        assertEquals("LIVE", server.area(StartArea.class).shares.get(0).get("shareEnum"));
    }

    @Test
    public void leavingThePlayerWritesTheAlbumIntoPlayHistory() throws Exception {
        App.NO_WIFI_PLAY_TIP = true;
        ActivityController<MediaPlayActivity> activity = playFromAlbum();
        UiTestSupport.await(() -> player().isPlaying());
        // Leaving the player through pause, stop and destroy is the step whose effect on play
        // history this test checks.
        activity.pause().stop().destroy();
        // and a column, played from its page
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/course-4011.wav"), new ShadowMediaPlayer.MediaInfo(250_000, 0));
        // Opens the player directly with a media type and record id instead of through a list tap;
        // buildActivity fills in the component.
        ActivityController<MediaPlayActivity> column = Robolectric.buildActivity(MediaPlayActivity.class,
                new Intent().putExtra(MediaPlayActivity.MEDIA_TYPE, 0).putExtra(MediaPlayActivity.RECORD_ID, 4011)).setup();
        // Matching the path suffix confirms the column record has replaced the radio track in the
        // shared service.
        UiTestSupport.await(() -> player().isPlaying() && player().getPlayStatus().getCurrentRecord().getPath().endsWith("course-4011.wav"));
        column.pause().stop().destroy();

        MineHistoryActivity history = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        RadioAlbumHistoryFragment radios = fragment(history, RadioAlbumHistoryFragment.class);
        // The radio tab must hold exactly one album, the one played first.
        UiTestSupport.await(() -> list(radios).getDataCount() == 1);
        RecyclerView recycler = radios.getView().findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals("晚安心理电台", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        // back from the track started here, the album is still listed once
        UiTestSupport.click(recycler.findViewHolderForAdapterPosition(0).itemView);
        // The player started from the history row is built and torn down at once, as if the user
        // came straight back.
        Robolectric.buildActivity(MediaPlayActivity.class, shadowOf(history).getNextStartedActivity()).setup().pause().stop().destroy();
        // Gives background work half a second of real time before the count is checked again; the
        // count must still be 1, not 2.
        Thread.sleep(500);
        UiTestSupport.await(() -> list(radios).getDataCount() == 1);

        // Enters edit mode for the list.
        UiTestSupport.click(history.findViewById(R.id.btn_remove));
        // the row slides aside to show 选择 beside it, not under it
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        View select = row.findViewById(R.id.btn_select_container);
        // The select box lies left of the row's origin (right edge at or below 0) and the row
        // scrolls by exactly its left offset to show it; with a 60 px box, left is -60, right 0
        // and scrollX -60.
        UiTestSupport.await(() -> row.getScrollX() == select.getLeft() && select.getRight() <= 0);
        // its tap selects every row, and its word says so
        assertEquals("全选", ((TextView) history.findViewById(R.id.btn_select_all)).getText().toString());
        UiTestSupport.click(history.findViewById(R.id.btn_select_all));
        UiTestSupport.click(history.findViewById(R.id.btn_remove_confirm));
        // Selecting all and confirming must empty the list.
        UiTestSupport.await(() -> list(radios).getDataCount() == 0);
        // the column history's row slides aside the same way
        UiTestSupport.click(((SmartTabLayout) history.findViewById(R.id.tab_layout)).getTabAt(1));
        AudioColumnHistoryFragment columns = fragment(history, AudioColumnHistoryFragment.class);
        UiTestSupport.await(() -> list(columns).getDataCount() == 1);
        RecyclerView columnRows = columns.getView().findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> columnRows.findViewHolderForAdapterPosition(0) != null);
        View columnRow = columnRows.findViewHolderForAdapterPosition(0).itemView;
        // The edit mode entered on the first tab also shifts the column history's row by its
        // select box's left offset.
        UiTestSupport.await(() -> columnRow.getScrollX() == columnRow.findViewById(R.id.btn_select_container).getLeft());
    }
}
