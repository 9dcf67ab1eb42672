/*
 * Plays a meditation through MeditationManager and checks, through Robolectric shadows, three
 * things. The service's now-playing notification appears. The FLAG_PLAY broadcast posts a
 * meditation_play_pause event. FLAG_DEL posts meditation_finish, clears every notification and
 * drops the manager's instance. setUp creates the real MedicationService and hands its binder to
 * the shadow application, gives the audio source a known length, and subscribes Recorder to the
 * default EventBus. tearDown unsubscribes it so later tests do not keep adding to its list.
 */
package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.module.chat.floatChat.service.MedicationService;
import com.quanevan.cheese.module.meditation.MeditationManager;
import com.quanevan.cheese.module.meditation.bean.MeditationItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Playing a meditation shows the now-playing notification; its play button pauses the
 * player and its close button removes the notification and ends playback.
 */
@RunWith(RobolectricTestRunner.class)
public class MeditationNotificationTest {

    private static final String AUDIO = "http://127.0.0.1/meditation.mp3";

    /**
     * Collects the tag of each Event posted while subscribed, in posting order, so assertions can
     * check both which tag came first and whether a tag appeared at all.
     */
    private final Recorder events = new Recorder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MedicationService service = Robolectric.buildService(MedicationService.class).create().get();
        // Without this mapping Robolectric's bindService finds no service for the component, and
        // the manager never reaches the service that posts the notification.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MedicationService.class),
                service.onBind(new Intent(app, MedicationService.class)));
        // ShadowMediaPlayer prepares only sources it has media info for; 60000 ms of length with
        // no preparation delay lets playback start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void nowPlayingNotificationPausesAndCloses() {
        MeditationItem item = new MeditationItem();
        item.setName("睡前放松");
        item.setCover("");
        item.setAudioFile(AUDIO);
        MeditationManager manager = MeditationManager.getInstance();
        manager.init(app, item);
        manager.play();
        // Runs the queued main-thread work, such as the service connection and the notification
        // post, before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(MedicationService.NOTIFICATION_ID));

        app.sendBroadcast(new Intent("FLAG_PLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 requires the pause event to be the first event recorded, so play() itself must
        // have posted nothing.
        assertEquals("meditation_play_pause", events.tags.get(0));

        app.sendBroadcast(new Intent("FLAG_DEL"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.tags.contains("meditation_finish"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // A null peekInstance shows that closing also released the manager's single instance, not
        // only the notification.
        assertNull(MeditationManager.peekInstance());
    }

    /** Records the tags of the app's events. */
    public static class Recorder {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(Event<?> event) {
            tags.add(event.tag);
        }
    }
}
