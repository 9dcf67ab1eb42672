/*
 * Exercises downloading album 302 through the UI. setUp logs in and makes TPLayerService bindable.
 * The test opens the album detail, selects every track on the pack download screen and confirms
 * the dialog. It waits until one file exists under files/media, then walks My Downloads to the
 * album's downloaded track list. Finally it checks the intent that plays the track and the
 * player's downloaded flag. The fragment helper also looks one level into child fragment managers,
 * so list fragments held inside another fragment are found.
 */
package com.quanevan.cheese.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.media.activity.DownloadedMediaItemActivity;
import com.quanevan.cheese.module.media.activity.MediaPackDownloadActivity;
import com.quanevan.cheese.module.media.activity.MediaPlayActivity;
import com.quanevan.cheese.module.media.activity.MineDownloadActivity;
import com.quanevan.cheese.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.cheese.module.media.fragment.AlbumDetailRecordFragment;
import com.quanevan.cheese.module.media.fragment.DownloadedRadioAlbumFragment;
import com.quanevan.cheese.module.media.play.TPLayerService;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Download a whole album from its detail page, find it among my downloads and play a downloaded track. (Album 302: the
 * player tests play album 301, and a finished download of a track would be played from its file.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = UiTestSupport.server();
        TestSession.login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // With this mapping, any bindService call for TPLayerService's component receives the
        // binder of a freshly created service instance, so screens that bind the player get a
        // connection in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TPLayerService.class),
                Robolectric.buildService(TPLayerService.class).create().get().onBind(new Intent()));
    }

    /**
     * Searches the top-level fragments and their direct children only, and returns the first
     * instance of type in manager order. A fragment two levels deep is not found. When nothing
     * matches, it throws an AssertionError that names the class.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void downloadedAlbumTracksAreListedUnderMyDownloads() {
        RadioAlbumDetailActivity album = Robolectric.buildActivity(RadioAlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadioAlbumDetailActivity.class).putExtra("id", 302)).setup().get();
        RecyclerView tracks = fragment(album, AlbumDetailRecordFragment.class).getView().findViewById(R.id.recycler_content);
        // Both conditions are needed: the click below needs a bound view holder, and the album is
        // expected to list exactly one track.
        UiTestSupport.await(() -> tracks.findViewHolderForAdapterPosition(0) != null
                && ((FasterAdapter<?>) tracks.getAdapter()).getDataCount() == 1);
        UiTestSupport.click(tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_download));

        MediaPackDownloadActivity pack = UiTestSupport.follow(album, MediaPackDownloadActivity.class);
        UiTestSupport.await(() -> "共1集".contentEquals(((TextView) pack.findViewById(R.id.count)).getText()));
        // With nothing selected the download button starts disabled; select all must enable it.
        assertTrue(!pack.findViewById(R.id.btn_download).isEnabled());
        UiTestSupport.click(pack.findViewById(R.id.btn_select_all));
        assertTrue(pack.findViewById(R.id.btn_download).isEnabled());
        UiTestSupport.click(pack.findViewById(R.id.btn_download));
        // not on Wi-Fi: confirm the download
        UiTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This is the dialog's own btn_download, not the activity's, so the lookup goes through
        // the dialog.
        UiTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_download));

        // The download counts as finished when exactly one file exists in the app's files/media
        // directory. listFiles returns null while the directory does not yet exist, hence the null
        // check.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media");
        UiTestSupport.await(() -> dir.listFiles() != null && dir.listFiles().length == 1);

        UiTestSupport.click(pack.findViewById(R.id.btn_mine_download));
        MineDownloadActivity mine = UiTestSupport.follow(pack, MineDownloadActivity.class);
        // The downloaded tab is selected before the fragment is looked up, so its fragment exists
        // for the helper to find.
        UiTestSupport.click(mine.findViewById(R.id.btn_downloaded));
        DownloadedRadioAlbumFragment radios = fragment(mine, DownloadedRadioAlbumFragment.class);
        RecyclerView list = radios.getView().findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> ((FasterAdapter<?>) list.getAdapter()).getDataCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("职场减压", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The row shows the album title and its count of downloaded tracks, one here.
        assertEquals("1期", ((TextView) row.findViewById(R.id.count)).getText().toString());

        // the album's downloaded tracks; a tap plays the track as a radio
        UiTestSupport.click(row.findViewById(R.id.container));
        DownloadedMediaItemActivity items = UiTestSupport.follow(mine, DownloadedMediaItemActivity.class);
        RecyclerView itemList = items.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> itemList.findViewHolderForAdapterPosition(0) != null);
        UiTestSupport.click(itemList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container));
        // getNextStartedActivity removes the intent from the queue, so it is read once and the
        // same intent is reused to build the player below.
        Intent play = shadowOf(items).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the comparison instead of passing by
        // accident.
        assertEquals(1, play.getIntExtra(MediaPlayActivity.MEDIA_TYPE, -1));
        assertEquals(3021, play.getIntExtra(MediaPlayActivity.RECORD_ID, -1));
        // the player marks the downloaded track with 已下载, which covers 下载 whole
        MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().get();
        View flag = player.findViewById(R.id.downloaded_flag);
        // For example, a 48x48 download button needs a flag that is shown, has a background, and
        // measures at least 48x48.
        UiTestSupport.await(() -> flag.isShown() && flag.getWidth() >= player.findViewById(R.id.btn_download).getWidth()
                && flag.getHeight() >= player.findViewById(R.id.btn_download).getHeight() && flag.getBackground() != null);
    }
}
