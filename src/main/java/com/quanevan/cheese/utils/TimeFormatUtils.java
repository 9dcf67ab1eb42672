/*
 * Turns numbers and millisecond times into display strings. Counts are shortened with a
 * ten-thousand or k suffix, decimals are truncated toward zero, durations become clock or worded
 * text, and dates are shown relative to the current time. The number and date formatters are
 * shared static instances, and each decimal method sets its rounding mode just before formatting.
 * The relative-date methods compare against now and against local midnight, and some pass the
 * final wording to DateUtils.
 */
package com.quanevan.cheese.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    public static final int MILLIS_PER_MINUTE = 60 * 1000;
    /**
     * All of these are int constants, and the largest, MILLIS_PER_DAY at 86,400,000, fits well
     * inside the int range.
     */
    public static final int MILLIS_PER_FIVE_MINUTES = 5 * MILLIS_PER_MINUTE;
    public static final int MILLIS_PER_HOUR = 60 * 60 * 1000;
    public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd\tHH:mm:ss");

    private static final DecimalFormat integerFormat = new DecimalFormat("0");
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    /**
     * Each element is unboxed, so a null element throws NullPointerException.
     */
    public static int[] toIntArray(Integer[] integerArray) {
        int[] ret = new int[integerArray.length];
        for (int i = 0; i < integerArray.length; ++i) {
            ret[i] = integerArray[i];
        }
        return ret;
    }

    public static String formatWan(long num) {
        if (10000 > num) {
            return Long.toString(num);
        } else {
            // For example, 123456 becomes 12.3 plus the suffix, and truncation keeps 19999 at 1.9
            // rather than 2.0. Negative counts are below the threshold and print unchanged.
            return formatOneDecimal(num / 10000.0) + "万";
        }
    }

    public static String formatThousand(long num) {
        if (1000 > num) {
            return Long.toString(num);
        } else {
            return formatOneDecimal(num / 1000.0) + "k";
        }
    }

    public static String formatInteger(double d) {
        // DOWN truncates toward zero, so 2.99 gives 2 and -2.99 gives -2.
        integerFormat.setRoundingMode(RoundingMode.DOWN);
        return integerFormat.format(d);
    }

    public static String formatOneDecimal(double d) {
        oneDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        return oneDecimalFormat.format(d);
    }

    public static String formatTwoDecimal(double d) {
        twoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        return twoDecimalFormat.format(d);
    }

    public static String formatClock(long millis) {
        // Under one second the result is 00:00. Under an hour it shows minutes and seconds, for
        // example 125,000 ms gives 02:05. From one hour up an hour field is added, for example
        // 3,725,000 ms gives 01:02:05.
        if (millis < 1000) {
            return "00:00";
        } else if (millis < 60 * 1000) {
            return "00:" + padTwoDigits(millis / 1000L);
        } else if (millis < 60 * 60 * 1000) {
            return padTwoDigits(millis / (1000 * 60)) + ":" + padTwoDigits((millis / 1000) % 60);
        } else {
            return padTwoDigits(millis / (1000 * 60 * 60)) + ":" + padTwoDigits(millis / (1000 * 60) % 60) + ":" + padTwoDigits((millis / 1000) % 60);
        }
    }

    public static String formatClockWithHours(long millis) {
        // Always shows three fields, so an hour field of 00 is added below one hour, for example
        // 125,000 ms gives 00:02:05.
        if (millis < 1000) {
            return "00:00:00";
        } else if (millis < 60 * 1000) {
            return "00:00:" + padTwoDigits(millis / 1000L);
        } else if (millis < 60 * 60 * 1000) {
            return "00:" + padTwoDigits(millis / (1000 * 60)) + ":" + padTwoDigits((millis / 1000) % 60);
        } else {
            return padTwoDigits(millis / (1000 * 60 * 60)) + ":" + padTwoDigits(millis / (1000 * 60) % 60) + ":" + padTwoDigits((millis / 1000) % 60);
        }
    }

    public static String formatDuration(long millis) {
        // Anything under a minute, zero or negative included, reads as one minute. Larger values
        // truncate each field, so 90,061,000 ms gives 1 day 1 hour 1 minute.
        if (millis < 60 * 1000) {
            return "1分钟";
        } else if (millis < 60 * 60 * 1000) {
            return (millis / (1000 * 60)) + "分钟";
        } else if (millis < 24 * 60 * 60 * 1000) {
            return (millis / (1000 * 60 * 60)) + "小时" + ((millis / (1000 * 60)) % 60) + "分钟";
        } else {
            return (millis / (1000 * 60 * 60 * 24)) + "天" + ((millis / (1000 * 60 * 60)) % 24) + "小时" + ((millis / (1000 * 60)) % 60) + "分钟";
        }
    }

    public static String formatDurationHm(long millis) {
        // Seconds appear only below one minute. From one minute up the result shows only hours and
        // minutes, so 3,725,000 ms gives 01 hours 02 minutes.
        if (millis < 1000) {
            return "00小时00分";
        } else if (millis < 60 * 1000) {
            return "00小时00分" + padTwoDigits(millis / 1000L) + "秒";
        } else if (millis < 60 * 60 * 1000) {
            return "00小时" + padTwoDigits(millis / (1000 * 60)) + "分";
        } else {
            return padTwoDigits(millis / (1000 * 60 * 60)) + "小时" + padTwoDigits(millis / (1000 * 60) % 60) + "分";
        }
    }

    public static String formatDateTime(long millis) {
        return dateTimeFormat.format(new Date(millis));
    }


    /**
     * Only values below 10 get a leading zero, and values of 100 or more, such as a large hour
     * count, keep all their digits.
     */
    private static String padTwoDigits(long num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return Long.toString(num);
        }
    }

    public static String formatRelativeDate(long millis) {
        long delta = new Date().getTime() - millis;

        // Anything within five minutes either way reads as just now, so a time up to five minutes
        // in the future counts too.
        if (Math.abs(delta) <= MILLIS_PER_FIVE_MINUTES) {
            return "刚刚";
        }

        // Between five and sixty minutes in the past the minutes are truncated, so 17.5 minutes
        // ago shows 17.
        if (delta > 0 && delta < MILLIS_PER_HOUR) {
            long minutes = delta / (1000 * 60);
            return String.format(Locale.getDefault(), "%d分钟前", minutes);
        }

        // Finds today's local midnight, and the 24 hours before it count as yesterday. %tR prints
        // 24-hour HH:MM and %tF prints a yyyy-MM-dd date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStartMillis = calendar.getTimeInMillis();
        calendar.clear();

        // Every time from midnight on, including times in the future, is labelled today.
        if (millis >= todayStartMillis) {
            return String.format("今天%tR", millis);
        } else if (millis >= todayStartMillis - MILLIS_PER_DAY) {
            return String.format("昨天 %tR", millis);
        } else {
            return String.format("%tF", millis);
        }
    }

    /**
     * Same steps as formatRelativeDate, except that today's times have no prefix and times before
     * yesterday are worded by DateUtils.formatChineseMinute.
     */
    public static String formatRelativeDateShort(final long millis) {

        long delta = new Date().getTime() - millis;

        if (Math.abs(delta) <= MILLIS_PER_FIVE_MINUTES) {
            return "刚刚";
        }

        if (delta > 0 && delta < MILLIS_PER_HOUR) {
            long minutes = delta / (1000 * 60);
            return String.format(Locale.getDefault(), "%d分钟前", minutes);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStartMillis = calendar.getTimeInMillis();
        calendar.clear();

        if (millis >= todayStartMillis) {
            return String.format("%tR", millis);
        } else if (millis >= todayStartMillis - MILLIS_PER_DAY) {
            return String.format("昨天 %tR", millis);
        } else {
            return DateUtils.formatChineseMinute(millis);
        }
    }

    public static String formatTimeAgo(long oldtime) {

        long now = System.currentTimeMillis();
        // Integer division drops partial minutes before scaling back to seconds. For example,
        // 150,000 ms becomes 2 minutes, which is 120 s, and shows as 2 minutes ago.
        long diff = (now - oldtime) / 60000 * 60;

        String format;
        if (diff < 60) {
            format = "刚刚";
        } else if (diff < 60 * 60) {
            format = diff / 60 + "分钟前";
        } else if (diff < 60 * 60 * 24) {
            format = diff / 60 / 60 + "小时前";
        } else if (diff < 60 * 60 * 24 * 30) {
            // Months are 30-day blocks and years are 360 days, so a time 400 days ago shows 1 year
            // ago.
            format = diff / 60 / 60 / 24 + "天前";
        } else if (diff < 60 * 60 * 24 * 30 * 12) {
            format = diff / 60 / 60 / 24 / 30 + "个月前";
        } else {
            format = diff / 60 / 60 / 24 / 30 / 12 + "年前";
        }
        return format;
    }


    /**
     * Uses the same minute truncation as formatTimeAgo. Under a day it shows an hours wording, and
     * from 24 to 48 hours it shows yesterday. Older times go to DateUtils.formatMonthDay when the
     * year matches and to DateUtils.formatDate otherwise.
     */
    public static String formatTimeAgoSmart(long oldtime) {

        long now = System.currentTimeMillis();
        long diff = (now - oldtime) / 60000 * 60;

        String format;
        if (diff < 60) {
            format = "刚刚";
        } else if (diff < 60 * 60) {
            format = diff / 60 + "分钟前";
        } else if (diff < 60 * 60 * 24) {
            format = diff / 60 / 60 + "小时内";
        } else if (diff < 60 * 60 * 48) {
            format = "昨天";
        } else {
            // The two years are compared as integers parsed from the strings that
            // DateUtils.formatYear returns.
            int nowYear = Integer.parseInt(DateUtils.formatYear(now));
            int oldYear = Integer.parseInt(DateUtils.formatYear(oldtime));
            if (nowYear == oldYear){
                format = DateUtils.formatMonthDay(oldtime);
            } else{
                format = DateUtils.formatDate(oldtime);
            }
        }
        return format;

    }

}
