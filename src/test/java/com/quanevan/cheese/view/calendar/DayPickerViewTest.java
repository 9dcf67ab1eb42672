package com.quanevan.cheese.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quanevan.cheese.utils.ApplicationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The date range of the call records: first tap the first day, a later tap the last day; a tap
 * before the first day or after a finished range starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPickerViewTest {

    @Test
    public void tapsPickAFirstAndALastDay() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
        DayPickerView picker = new DayPickerView(RuntimeEnvironment.getApplication());
        int today = picker.getAdapter().getItemCount() - 1;
        assertNull(picker.getSelectedStart());

        picker.pick(today - 5);
        assertEquals(-5, daysFromToday(picker.getSelectedStart()));
        assertNull(picker.getSelectedEnd());

        picker.pick(today - 2);
        assertEquals(-5, daysFromToday(picker.getSelectedStart()));
        assertEquals(-2, daysFromToday(picker.getSelectedEnd()));

        // after a finished range a tap starts a new one
        picker.pick(today);
        assertEquals(0, daysFromToday(picker.getSelectedStart()));
        assertNull(picker.getSelectedEnd());

        // a tap before the first day moves the first day there
        picker.pick(today - 9);
        assertEquals(-9, daysFromToday(picker.getSelectedStart()));
        assertNull(picker.getSelectedEnd());
    }

    private static int daysFromToday(Calendar day) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        Calendar noon = (Calendar) day.clone();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        return (int) Math.round((noon.getTimeInMillis() - today.getTimeInMillis()) / 86_400_000.0);
    }
}
