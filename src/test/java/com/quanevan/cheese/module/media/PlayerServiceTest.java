/*
 * Tests TPLayerService directly. The service is created by Robolectric, its binder is wrapped as a
 * RemotePlayer, and a listener records every status it reports. Media durations are registered
 * with ShadowMediaPlayer first, so the shadow player can prepare those URLs. Playback work posted
 * to the main looper runs only when the test idles the looper. The second test checks that
 * creating and destroying the service leaves the application's count of registered receivers
 * unchanged.
 */
package com.quanevan.cheese.module.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.quanevan.cheese.module.media.aidl.PlayListener;
import com.quanevan.cheese.module.media.aidl.PlayRecord;
import com.quanevan.cheese.module.media.aidl.PlayStatus;
import com.quanevan.cheese.module.media.aidl.RemotePlayer;
import com.quanevan.cheese.module.media.play.TPLayerService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Clients bind the player service and play a playlist through android.media.MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * These URLs are never fetched; ShadowMediaPlayer matches them against the media info
     * registered under the same data source. LOCKED has no info registered.
     */
    private static final String FIRST = "http://127.0.0.1/media/first.mp3";
    private static final String SECOND = "http://127.0.0.1/media/second.mp3";
    private static final String LOCKED = "http://127.0.0.1/media/locked.mp3";

    @Test
    public void boundClientPlaysPausesAndMovesOnThroughThePlaylist() throws Exception {
        // MediaInfo(30_000, 0) gives a 30-second duration and no preparation delay; the same 30000
        // later appears as the current record's duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SECOND), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        TPLayerService service = Robolectric.buildService(TPLayerService.class).create().get();
        RemotePlayer player = RemotePlayer.RemotePlayerStub.asInterface(service.onBind(new Intent()));
        final List<Integer> statuses = new ArrayList<>();
        // The list only grows in arrival order. The assertion below checks membership only, so a
        // status reported more than once does no harm.
        player.registerListener(new PlayListener.Stub() {
            @Override
            public void onStatusChanged(PlayStatus status) {
                statuses.add(status.getStatus());
            }

            @Override
            public void onStateChanged(int position, boolean status) {
            }
        });

        // Each record's extra JSON carries a type and, for the last two, a buy flag; the third
        // record has buy false, and it is the one the player refuses.
        player.setPlaylist(Arrays.asList(PlayRecord.ofPathAndExtra(FIRST, "{\"type\":1}"),
                PlayRecord.ofPathAndExtra(SECOND, "{\"type\":3,\"buy\":true}"),
                PlayRecord.ofPathAndExtra(LOCKED, "{\"type\":3,\"buy\":false}")), false, 0, false, true);
        // Idling the main looper runs the posted prepare and start; without it isPlaying would be
        // checked before those steps ran.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        assertEquals(PlayStatus.STATUS_PLAYING, player.getPlayStatus().getStatus());
        assertEquals(30_000, player.getPlayStatus().getCurrentRecord().getDuration());
        assertTrue("preparing was reported before playing", statuses.contains(PlayStatus.STATUS_PREPARING));

        player.pause();
        assertFalse(player.isPlaying());
        assertEquals(PlayStatus.STATUS_PAUSED, player.getPlayStatus().getStatus());

        player.playNext();
        shadowOf(Looper.getMainLooper()).idle();
        // playNext from index 0 moves to index 1 and plays SECOND, although the player was paused
        // just before.
        assertEquals(1, player.getPlayStatus().getCurrentIndex());
        assertEquals(SECOND, player.getPlayStatus().getCurrentRecord().getPath());
        assertTrue(player.isPlaying());

        // the next one is a paid course lesson not bought yet: it is not played, the current one goes on
        player.playNext();
        shadowOf(Looper.getMainLooper()).idle();
        // The index is still 1 after the refused move, so SECOND is still the current record.
        assertEquals(1, player.getPlayStatus().getCurrentIndex());
        assertTrue(player.isPlaying());
    }

    @Test
    public void stoppedServiceLeavesNoReceiverBehind() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The count is taken before the service exists, so receivers registered elsewhere in the
        // app cancel out of the comparison.
        int before = shadowOf(app).getRegisteredReceivers().size();
        Robolectric.buildService(TPLayerService.class).create().destroy();
        // noisy audio, its own stop broadcast and the phone-state listener all go with the service
        assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
    }
}
