/*
 * Feeds AppointPagerAdapter time slots as "yyyy-MM-dd HH:mm" strings, each with an availability
 * flag, and checks how it pages and selects them. Slots are grouped into one page per date, titled
 * MM-dd. page() creates a page as a RecyclerView and lays it out at 1080×1920 so its view holders
 * exist. slot() lays the page out again and returns a slot's tv_time view for clicking. Selected
 * slots are compared as epoch milliseconds parsed with the same pattern. The constructor takes a
 * change listener and a selection limit: with 1 only one slot stays chosen across all pages, with
 * -1 three slots stay chosen at once.
 */
package com.quanevan.cheese.module.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.module.consult.adapter.AppointPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The appointment schedule of a mentor's service: the hours group into one page per day, and the
 * chosen hours (which the appointment price counts) follow the selection limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointPagerAdapterTest {

    @Test
    public void aSingleChoiceScheduleKeepsOnlyTheLastHourChosen() throws Exception {
        List<Boolean> changes = new ArrayList<>();
        // changes records each Boolean the adapter reports when the selection changes.
        AppointPagerAdapter adapter = new AppointPagerAdapter(changes::add, 1);
        adapter.addDate("2026-12-17 10:00", true);
        adapter.addDate("2026-12-17 14:00", false);
        adapter.addDate("2026-12-18 09:00", true);

        // Three slots on two dates give two pages; the first page holds the two slots of the 17th.
        assertEquals(2, adapter.getCount());
        assertEquals("12-17", adapter.getPageTitle(0).toString());
        assertEquals("12-18", adapter.getPageTitle(1).toString());
        RecyclerView firstDay = page(adapter, 0);
        assertEquals(2, firstDay.getAdapter().getItemCount());
        // The slot added with false is shown disabled.
        assertTrue(!slot(firstDay, 1).isEnabled());

        slot(firstDay, 0).performClick();
        // With a limit of 1, choosing 09:00 on the 18th drops 10:00 on the 17th, so page 0 has no
        // selection and the whole list holds only the later time.
        slot(page(adapter, 1), 0).performClick();

        assertEquals(Collections.emptyList(), adapter.getSelectedDates(0));
        assertEquals(Collections.singletonList(time("2026-12-18 09:00")), adapter.getAllSelectedDates());
        // Each of the two clicks reported true, including the one that displaced the earlier
        // choice.
        assertEquals(Arrays.asList(true, true), changes);
    }

    @Test
    public void anOpenScheduleCountsEveryHourChosenAndATapAgainDropsIt() throws Exception {
        // A null listener is passed, so selection has to work without one.
        AppointPagerAdapter adapter = new AppointPagerAdapter(null, -1);
        adapter.addDate("2026-12-17 10:00", true);
        adapter.addDate("2026-12-17 11:00", true);
        adapter.addDate("2026-12-18 09:00", true);
        RecyclerView firstDay = page(adapter, 0);

        slot(firstDay, 0).performClick();
        slot(firstDay, 1).performClick();
        slot(page(adapter, 1), 0).performClick();
        assertEquals(3, adapter.getAllSelectedDates().size());

        // Tapping a chosen slot again unselects it: the count goes from 3 to 2 and page 0 keeps
        // only 11:00.
        slot(firstDay, 0).performClick();
        assertEquals(Collections.singletonList(time("2026-12-17 11:00")), adapter.getSelectedDates(0));
        assertEquals(2, adapter.getAllSelectedDates().size());

        // clearPageContents removes the pages and the selections together.
        adapter.clearPageContents();
        assertEquals(0, adapter.getCount());
        assertTrue(adapter.getAllSelectedDates().isEmpty());
    }

    private static RecyclerView page(AppointPagerAdapter adapter, int position) {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView page = (RecyclerView) adapter.instantiateItem(container, position);
        // An exact measure and layout make the RecyclerView bind holders for its visible
        // positions; without them findViewHolderForAdapterPosition returns null.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return page;
    }

    private static View slot(RecyclerView page, int position) {
        // Laid out again before each lookup so the holder exists and shows the effect of earlier
        // clicks.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return page.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_time);
    }

    private static long time(String text) throws Exception {
        // Parsed in the JVM's default time zone, so for example 2026-12-18 09:00 becomes the epoch
        // milliseconds of that local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(text).getTime();
    }
}
