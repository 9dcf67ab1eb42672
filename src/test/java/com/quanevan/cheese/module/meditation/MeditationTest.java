/*
 * One Robolectric test of MeditationActivity: it signs in, registers an 8 s audio file and binds
 * MedicationService by handing the service's binder to bindService. It then plays the recommended
 * item, picks another from the first tab's list and pauses. Playback is checked through the
 * RepeatingAudioPlayer singleton, MeditationManager.getCurrentItem() and the play button's
 * selected flag. tearDown calls App.clearUserDate after each test.
 */
package com.quanevan.cheese.module.meditation;

import static com.quanevan.cheese.module.mine.MineTestSupport.await;
import static com.quanevan.cheese.module.mine.MineTestSupport.click;
import static com.quanevan.cheese.module.mine.MineTestSupport.server;
import static com.quanevan.cheese.module.mine.MineTestSupport.signIn;
import static com.quanevan.cheese.module.mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.floatChat.service.MedicationService;
import com.quanevan.cheese.module.meditation.activity.MeditationActivity;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.utils.RepeatingAudioPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The meditation player plays the audio the server recommends, plays one picked from its list instead, and pauses. */
@RunWith(RobolectricTestRunner.class)
public class MeditationTest {

    @After
    public void tearDown() {
        // the screen, closed as the test ends (TestApp), releases the paused player
        App.clearUserDate();
    }

    @Test
    public void theRecommendedAudioPlaysFromTheServerAndPauses() {
        // The account signed in here decides the recommendation the server returns.
        signIn(10001);
        String audio = server().baseUrl() + "files/lesson.wav";
        // Duration 8_000 ms and no preparation delay; ShadowMediaPlayer can only play sources
        // registered this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(8_000, 0));
        // the now-playing notification service the manager binds
        Application app = RuntimeEnvironment.getApplication();
        MedicationService service = Robolectric.buildService(MedicationService.class).create().get();
        // onBind is called once, so every bind for this component receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MedicationService.class),
                service.onBind(new Intent(app, MedicationService.class)));
        MeditationActivity activity = Robolectric.buildActivity(MeditationActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Two pages appearing in the pager is the sign that the server's data has loaded; the name
        // is shown inside curly quotation marks.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("\u201c深度睡眠\u201d", text(activity, R.id.tv_name));

        click(activity.findViewById(R.id.img_play_status));
        // Playback starts asynchronously once the source is prepared, hence the wait.
        await(() -> RepeatingAudioPlayer.getInstance().isPlaying());
        // The item being played points at the exact URL registered above.
        assertEquals(audio, MeditationManager.getCurrentItem().getAudioFile());
        assertTrue(activity.findViewById(R.id.img_play_status).isSelected());

        // another meditation is picked from the sleep tab's list below the timer row, and plays in its place
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_content);
        // Row 1 is the second meditation in the list; tapping it switches playback to item 902.
        click(UiTestSupport.row(list, 1));
        await(() -> "\u201c身体扫描\u201d".equals(text(activity, R.id.tv_name)));
        assertEquals(902, MeditationManager.getCurrentItem().getId());
        // The new item is already playing, so the button stays selected.
        assertTrue(activity.findViewById(R.id.img_play_status).isSelected());

        click(activity.findViewById(R.id.img_play_status));
        // the player keeps "playing" set while paused; the button shows the pause
        assertFalse(activity.findViewById(R.id.img_play_status).isSelected());
    }
}
