/*
 * Logs in and pins IndexArea's clock to 10:00 local time today. It then checks the heart home's
 * status, countdown, banner and live-room count, and toggles the reminder on and then off. Each
 * toggle is checked both in the button text and in IndexArea's reminded set. tearDown puts the
 * clock back to the system zone.
 */
package com.quanevan.cheese.module.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.heart.activity.HeartMainActivity;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.IndexArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * The heart home before the rooms open: status, countdown, banner, room counts, and the reminder turned on
 * and off again.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartMainTest {

    private IndexArea index;
    private Accounts.User user;

    @Before
    public void setUp() {
        StandInServer server = TestSession.start();
        user = TestSession.login("13800000001");
        index = server.area(IndexArea.class);
        // Removes the user from the reminded set, so the first click turns the reminder on
        // whatever an earlier test left behind.
        index.reminded.remove(user.id);
        ZoneId zone = ZoneId.systemDefault();
        // A fixed clock makes the home's state and countdown the same whenever the test runs. For
        // example, a run in the evening still reads 10:00 today.
        index.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.of(10, 0)).atZone(zone).toInstant(), zone);
    }

    @After
    public void tearDown() {
        // Restores the real clock, so a later test using IndexArea does not stay frozen at 10:00.
        index.clock = Clock.systemDefaultZone();
    }

    @Test
    public void showsTheClosedHomeAndTogglesTheReminder() {
        HeartMainActivity home = Robolectric.buildActivity(HeartMainActivity.class).setup().get();
        TextView status = home.findViewById(R.id.tv_heart_status);
        TextView countDown = home.findViewById(R.id.tv_count_down);
        TextView remind = home.findViewById(R.id.btn_remind);
        // The countdown text arrives asynchronously, so waiting for it ensures the home's data has
        // loaded before the status is asserted.
        UiTestSupport.await(() -> countDown.getText().toString().startsWith("距离开放 "));
        assertEquals("心窝暂未开放", status.getText().toString());
        assertEquals(View.VISIBLE, remind.getVisibility());
        assertEquals("开放时提醒我", remind.getText().toString());
        UiTestSupport.await(() -> home.findViewById(R.id.img_banner).getVisibility() == View.VISIBLE);
        UiTestSupport.await(() -> ((TextView) home.findViewById(R.id.tv_live_more)).getText().toString().equals("1个心窝正在倾诉"));

        // The first click must add the user id to the server's reminded set, and the second click
        // must remove it.
        UiTestSupport.click(remind);
        UiTestSupport.await(() -> remind.getText().toString().equals("已设置开放提醒"));
        assertTrue(index.reminded.contains(user.id));

        UiTestSupport.click(remind);
        UiTestSupport.await(() -> remind.getText().toString().equals("开放时提醒我"));
        assertFalse(index.reminded.contains(user.id));
    }
}
