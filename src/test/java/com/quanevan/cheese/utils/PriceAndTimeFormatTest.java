/*
 * Pins the text produced by PriceSpanBuilder and TimeFormatUtils to exact strings. So the rounding
 * direction, the decimals kept and the unit thresholds checked here are part of what those
 * formatters must keep.
 */
package com.quanevan.cheese.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.quanevan.cheese.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The price, clock and date texts that the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAndTimeFormatTest {

    @Before
    public void setUp() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pricesShowOnlyTheDecimalsTheyHaveAndTruncate() {
        // Decimals appear only when they exist: 12.0 becomes "12", 12.5 keeps one place and 12.25
        // keeps two.
        assertEquals("12", PriceSpanBuilder.buildPriceText(12.0).toString());
        assertEquals("12.5", PriceSpanBuilder.buildPriceText(12.5).toString());
        assertEquals("12.25", PriceSpanBuilder.buildPriceText(12.25).toString());
        // truncated, never rounded up
        assertEquals("0.33", PriceSpanBuilder.buildPriceText(1 / 3.0).toString());
        // the discount text keeps one decimal at most: 8.75 -> "8.7"
        assertEquals("8.7", PriceSpanBuilder.buildPlainPriceText(8.75).toString());
        // 9.999 is cut to "9.99" rather than rounded up to "10.00".
        assertEquals("9.99", TimeFormatUtils.formatTwoDecimal(9.999));
        // 123456 / 10000 = 12.3456, shown as "12.3" with the ten-thousand unit. 9999 is below
        // 10000, so it stays a plain number.
        assertEquals("12.3万", TimeFormatUtils.formatWan(123456));
        assertEquals("9999", TimeFormatUtils.formatWan(9999));
    }

    @Test
    public void priceSpanStylesTheSignIntegerAndDecimalsApart() {
        CharSequence text = PriceSpanBuilder.buildPriceSpan(25.5).build();
        // The sign, a space, then the number.
        assertEquals("¥ 25.5", text.toString());
        Spanned spanned = (Spanned) text;
        int red = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.color_v2_ff5c5b);
        // Every color span uses the same red, so the sign, the integer and the decimals differ
        // only in size.
        for (ForegroundColorSpan span : spanned.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertEquals(red, span.getForegroundColor());
        }
        AbsoluteSizeSpan[] sizes = spanned.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        // Three size spans: one each for the sign, the integer and the decimal part.
        assertEquals(3, sizes.length);
        // Index 2 is the first integer digit, at 18 dip. Index 4 is the ".", which starts the
        // decimal part, at 13 dip.
        assertEquals(18, sizeAt(spanned, "¥ ".length()));
        assertEquals(13, sizeAt(spanned, "¥ 25".length()));
    }

    /**
     * Exactly one size span may cover the character, and its size must be in dip.
     */
    private static int sizeAt(Spanned spanned, int index) {
        AbsoluteSizeSpan[] spans = spanned.getSpans(index, index + 1, AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertTrue(spans[0].getDip());
        return spans[0].getSize();
    }

    @Test
    public void clockAndAgeTexts() {
        // 999 ms shows "00:00", because partial seconds are dropped. 3,725,000 ms is 3725 s, or 1
        // h 2 min 5 s, so an hours field appears.
        assertEquals("00:00", TimeFormatUtils.formatClock(999));
        assertEquals("00:59", TimeFormatUtils.formatClock(59_999));
        assertEquals("01:02:05", TimeFormatUtils.formatClock(3_725_000));
        // 90,061,000 ms is 90061 s: 86400 s is 1 day, and the remaining 3661 s are 1 h, 1 min and
        // 1 s. The seconds are not shown.
        assertEquals("1天1小时1分钟", TimeFormatUtils.formatDuration(90_061_000));

        long now = System.currentTimeMillis();
        // One minute ago still counts as "just now"; thirty minutes ago is shown in minutes.
        assertEquals("刚刚", TimeFormatUtils.formatRelativeDate(now - 60_000));
        assertEquals("30分钟前", TimeFormatUtils.formatRelativeDate(now - 30 * 60_000));
        // Three hours and one second ago is shown as 3 hours, and exactly two days ago as 2 days.
        assertEquals("3小时前", TimeFormatUtils.formatTimeAgo(now - 3 * 3_600_000L - 1_000));
        assertEquals("2天前", TimeFormatUtils.formatTimeAgo(now - 2 * 86_400_000L));
    }

    @Test
    public void aTimeAheadOfTheClockIsNotShownAsMinutesAgo() {
        long ahead = System.currentTimeMillis() + 30 * 60_000;
        // %tR is the 24-hour hour:minute, so a future time gets the "today" prefix plus the clock;
        // the short form is the clock alone.
        assertEquals(String.format("今天%tR", ahead), TimeFormatUtils.formatRelativeDate(ahead));
        assertEquals(String.format("%tR", ahead), TimeFormatUtils.formatRelativeDateShort(ahead));
    }
}
