/*
 * Checks CallRecordActivity for one mentor. setUp logs a user in, removes that user's existing
 * call records, and adds two: one of 600 seconds today and one of 300 seconds five days earlier.
 * The test waits for both rows and the total label, then opens TimeSelectActivity and picks
 * yesterday through today. It then expects one row, a range label beside the total, and a finished
 * picker. A second pick, of the third and second days before today, must leave no rows and a zero
 * total.
 */
package com.quanevan.cheese.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quanevan.cheese.R;
import com.quanevan.cheese.module.chat.activity.CallRecordActivity;
import com.quanevan.cheese.module.chat.activity.TimeSelectActivity;
import com.quanevan.cheese.server.ChatArea;
import com.quanevan.cheese.server.StandInServer;
import com.quanevan.cheese.server.TestSession;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The calls with a mentor, then the same list narrowed to the days picked on the date screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordTest {

    /**
     * Every seeded record names this mentor, and the screen is opened for it.
     */
    private static final long MENTOR = 20001;

    private Activity host;

    @Before
    public void setUp() {
        StandInServer server = TestSession.start();
        long user = TestSession.login("13800000002").id;
        ChatArea chat = server.area(ChatArea.class);
        // The user's old records are removed first, so the expected counts of 2, 1 and 0 depend
        // only on the two records added here.
        chat.callRecords.removeIf(r -> r.get("userId").getAsLong() == user);
        // Calendar.getInstance gives now; callStartTime keeps only the date, at 08:00.
        Calendar day = Calendar.getInstance();
        chat.callRecords.add(record(user, day, 600));
        // record formats the date while it is called, so moving day back five days afterwards
        // leaves the first record on today.
        day.add(Calendar.DAY_OF_MONTH, -5);
        chat.callRecords.add(record(user, day, 300));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JsonObject record(long user, Calendar day, long seconds) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", user);
        record.addProperty("mentorUserId", MENTOR);
        record.addProperty("consultationId", 1);
        record.addProperty("type", 2);
        record.addProperty("second", seconds);
        // Locale.CHINA fixes the date format independently of the device locale.
        record.addProperty("callStartTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " 08:00:00");
        return record;
    }

    /** A tap on the day cell at position, once the list has laid it out. */
    private static void tap(RecyclerView days, int position) {
        UiTestSupport.click(UiTestSupport.row(days, position));
    }

    @Test
    public void listsCallsAndNarrowsThemToTheDaysPicked() {
        CallRecordActivity.startSelf(host, MENTOR, false);
        CallRecordActivity records = UiTestSupport.follow(host, CallRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_content);
        UiTestSupport.await(() -> ((FasterAdapter<?>) list.getAdapter()).getDataCount() == 2);
        assertTrue(((TextView) records.findViewById(R.id.tv_total_time)).getText().toString().startsWith("累计："));

        UiTestSupport.click(records.findViewById(R.id.tv_select_time));
        TimeSelectActivity picker = UiTestSupport.follow(records, TimeSelectActivity.class);
        RecyclerView days = picker.findViewById(R.id.daypickeview);
        // The last cell of the day picker is today, so today - 1 is yesterday; the earlier day is
        // tapped first, then the later one.
        int today = days.getAdapter().getItemCount() - 1;
        tap(days, today - 1);
        tap(days, today);
        UiTestSupport.click(picker.findViewById(R.id.tv_confirm));

        // Yesterday through today covers only today's record; the one five days back falls outside
        // the range.
        UiTestSupport.await(() -> ((FasterAdapter<?>) list.getAdapter()).getDataCount() == 1);
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_time).getVisibility());
        // the total and the picked range stand side by side, not over each other
        assertTrue(records.findViewById(R.id.tv_total_time).getRight() <= records.findViewById(R.id.tv_time).getLeft());
        assertTrue(picker.isFinishing());

        // days with no calls: the total drops to 0
        UiTestSupport.click(records.findViewById(R.id.tv_select_time));
        TimeSelectActivity again = UiTestSupport.follow(records, TimeSelectActivity.class);
        RecyclerView emptyDays = again.findViewById(R.id.daypickeview);
        // The only calls are today and five days back, so the third and second days before today
        // hold none: the list empties and the total shows zero hours and minutes.
        tap(emptyDays, today - 3);
        tap(emptyDays, today - 2);
        UiTestSupport.click(again.findViewById(R.id.tv_confirm));
        UiTestSupport.await(() -> ((FasterAdapter<?>) list.getAdapter()).getDataCount() == 0);
        assertEquals("累计：00小时00分", ((TextView) records.findViewById(R.id.tv_total_time)).getText().toString());
    }
}
