/*
 * Formats epoch-millisecond timestamps and millisecond or second durations into display strings,
 * many with Chinese unit characters, and parses a few date layouts back to milliseconds. Most
 * formatters are static SimpleDateFormat fields created once with Locale.US and the default time
 * zone. Calendar arithmetic goes through one shared Calendar that each method repositions with
 * setTimeInMillis before reading it. The three millisecond-duration formatters split the value
 * into hours, minutes and seconds with the unit constants and build their text in one shared
 * StringBuilder under a lock on the class. formatDateKey and parseDateMillis share a key layout
 * with a zero-based month.
 */
package com.quanevan.cheese.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Unit lengths in milliseconds. The duration formatters divide by them from the largest unit
     * down, so each remainder is below the next unit.
     */
    private static final int SECOND = 1000;
    private static final int MINUTE = 60000;
    private static final int HOUR = 3600000;
    private static final int DAY = 86400000;
    /**
     * Reused buffer for the duration formatters. Each use clears it first inside synchronized
     * (DateUtils.class), so text from an earlier call never carries over.
     */
    private static final StringBuilder sharedBuilder = new StringBuilder();

    /**
     * Locale.US keeps ASCII digits whatever the device locale. The Chinese patterns below put 年, 月
     * and 日 between fields as literal characters.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM月", Locale.US);
    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.US);
    private static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    /**
     * Same pattern as dateFormat, so formatShortDate and formatDate give identical text.
     */
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private static final SimpleDateFormat chineseMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.US);
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.US);
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.US);
    private static final SimpleDateFormat secondFormat = new SimpleDateFormat("ss", Locale.US);

    /**
     * Shared by getTodayStartMillis, getNextMonthStartMillis, formatDateKey, getTodayString and
     * getCurrentYear. Each of them sets the time first, so no state from a previous call leaks
     * into its result.
     */
    private static final Calendar calendar = Calendar.getInstance();

    /**
     * Hour of day on the 24-hour clock with one leading zero removed, e.g. "05" becomes "5" and
     * "00" becomes "0". formatMinute and formatSecond do the same for minutes and seconds.
     */
    private static String formatHour(long timeMillis) {
        String hour = hourFormat.format(timeMillis);
        if (hour.startsWith("0")) {
            return hour.substring(1);
        }
        return hour;
    }

    public static String formatMinute(long timeMillis) {
        String minute = minuteFormat.format(timeMillis);
        if (minute.startsWith("0")) {
            return minute.substring(1);
        }
        return minute;
    }

    public static String formatSecond(long timeMillis) {
        String second = secondFormat.format(timeMillis);
        if (second.startsWith("0")) {
            return second.substring(1);
        }
        return second;
    }

    /**
     * Builds "start - end " in the 年/月 layout, with a trailing space. When isNow is true the end
     * is replaced by 至今 and the end argument is ignored.
     */
    public static String formatYearMonthRange(long start, long end, boolean isNow) {
        StringBuilder sb = new StringBuilder();
        sb.append(yearMonthFormat.format(start))
                .append(" - ")
                .append(isNow ? "至今" : yearMonthFormat.format(end))
                .append(" ");

        return sb.toString();
    }

    public static String formatChineseDateWithComma(long timeMillis) {
        return chineseDateFormat.format(timeMillis) + ",";
    }

    public static String formatChineseDate(long timeMillis) {
        return chineseDateFormat.format(timeMillis);
    }

    /**
     * Renders a millisecond duration as HH:mm:ss. For example, 3725000 gives hour 1 with remainder
     * 125000, then minute 2 with remainder 5000, then second 5, so "01:02:05". Leftover
     * milliseconds are dropped. Anything under one second, including negative input, gives
     * "00:00:00", and hours above 99 simply print more digits.
     */
    public static String formatDurationColon(long duration) {

        int hour = 0;
        int minute = 0;
        int second = 0;

        if(duration >= HOUR) {
            hour = (int) (duration / HOUR);
            duration -= hour * HOUR;
        }
        if(duration >= MINUTE) {
            minute = (int) (duration / MINUTE);
            duration -= minute * MINUTE;
        }
        if(duration >= SECOND) {
            second = (int) (duration / SECOND);
        }

        synchronized (DateUtils.class) {
            sharedBuilder.delete(0, sharedBuilder.length());

            if (hour < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(hour);
            sharedBuilder.append(':');

            if (minute < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(minute);
            sharedBuilder.append(':');

            if (second < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(second);
        }
        return sharedBuilder.toString();
    }

    /**
     * Like formatDurationColon but without an hour field, so whole hours fold into the minutes:
     * 3725000 gives "62:05".
     */
    public static String formatMinuteSecond(long duration) {
        int minute = 0;
        int second = 0;

        if (duration >= MINUTE) {
            minute = (int) (duration / MINUTE);
            duration -= minute * MINUTE;
        }
        if (duration >= SECOND) {
            second = (int) (duration / SECOND);
        }

        synchronized (DateUtils.class) {
            sharedBuilder.delete(0, sharedBuilder.length());

            if (minute < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(minute);
            sharedBuilder.append(':');

            if (second < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(second);
        }
        return sharedBuilder.toString();
    }

    /**
     * Chinese unit form. The hour and minute parts appear only when non-zero, while seconds are
     * always written and padded: 65000 gives "01分05秒", 3605000 gives "01时05秒" and 500 gives "00秒".
     */
    public static String formatDurationChinese(long duration) {

        int hour = 0;
        int minute = 0;
        int second = 0;

        if(duration >= HOUR) {
            hour = (int) (duration / HOUR);
            duration -= hour * HOUR;
        }
        if(duration >= MINUTE) {
            minute = (int) (duration / MINUTE);
            duration -= minute * MINUTE;
        }
        if(duration >= SECOND) {
            second = (int) (duration / SECOND);
        }

        synchronized (DateUtils.class) {
            sharedBuilder.delete(0, sharedBuilder.length());

            if (hour > 0) {
                if (hour < 10) {
                    sharedBuilder.append('0');
                }
                sharedBuilder.append(hour);
                sharedBuilder.append("时");

            }

            if (minute > 0) {
                if (minute < 10) {
                    sharedBuilder.append('0');
                }
                sharedBuilder.append(minute);
                sharedBuilder.append("分");
            }

            if (second < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(second);
            sharedBuilder.append("秒");
        }
        return sharedBuilder.toString();
    }

    /**
     * 日期 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long timeMillis) {
        return dateTimeFormat.format(timeMillis);
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String formatDate(long timeMillis) {
        return dateFormat.format(timeMillis);
    }

    /**
     * 日期 MM-dd
     */
    public static String formatMonthDay(long timeMillis) {
        return monthDayFormat.format(timeMillis);
    }

    public static String formatYear(long timeMillis) {
        return yearFormat.format(timeMillis);
    }

    public static String formatSlashDate(long timeMillis) {
        return slashDateFormat.format(timeMillis);
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String formatShortDate(long timeMillis) {
        return shortDateFormat.format(timeMillis);
    }

    /**
     * 日期 yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(long timeMillis) {
        return dateMinuteFormat.format(timeMillis);
    }

    /**
     * 日期 yyyy年MM月dd日 HH:mm
     */
    public static String formatChineseMinute(long timeMillis) {
        return chineseMinuteFormat.format(timeMillis);
    }

    /**
     * Returns midnight of the current day in the default time zone. Both the 24-hour field and the
     * 12-hour pair (HOUR with AM_PM) are set to zero, so whichever fields Calendar resolves, the
     * hour comes out as 0.
     */
    public static long getTodayStartMillis() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startMillis = calendar.getTimeInMillis();
        return (startMillis / SECOND) * SECOND;
    }

    /**
     * Adds one calendar month to the given instant and clears the time of day, giving midnight on
     * the same day of the month one month later. The day of month is not reset, and Calendar.add
     * clamps it when the next month is shorter, e.g. the 31st becomes the last day of a 30-day
     * month.
     */
    public static long getNextMonthStartMillis(long currentCalendar) {
        calendar.setTimeInMillis(currentCalendar);

        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Reads a key in the year-month-day layout that formatDateKey writes, where the month is
     * zero-based, so the month is raised by one before parsing with yyyy-MM-dd; a key with month 0
     * is parsed as month 1. Input with fewer than three dash-separated parts, or a non-numeric
     * month, throws, because only ParseException is caught. On a ParseException the error is
     * logged and 0 is returned.
     */
    public static long parseDateMillis(String date) {

        String[] parts = date.split("-");
        String year = parts[0];
        String month = parts[1];
        String day = parts[2];

        try {
            SimpleDateFormat format = dateFormat;
            return format.parse(year + "-" + (Integer.parseInt(month) + 1) + "-" + day).getTime();
        } catch (ParseException e) {
            Logger.error("Get time in millis seconds from gregorian", e + "");
        }

        return 0;

    }

    /**
     * Joins the Calendar fields without padding, and MONTH is zero-based, so January is written as
     * 0. parseDateMillis reads this layout back.
     */
    public static String formatDateKey(long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
    }

    /**
     * Whole days between now and the given time. The long division truncates toward zero: 36 hours
     * ahead gives 1, 36 hours past gives -1, and anything within 24 hours either way gives 0.
     */
    public static int daysUntil(long timeMillis) {
        return (int) ((timeMillis - System.currentTimeMillis()) / DAY);
    }

    /**
     * 获取今天几天后的具体日期
     * @param spec 想要查询的天数
     */
    public static String getDateAfterDays(int spec) {
        // Default-locale formatter created on each call, unlike the shared fields.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DATE);
        // Calendar is lenient by default, so a day past the month end rolls into the next month,
        // and a negative spec moves backward across month starts.
        cal.set(Calendar.DATE, day + spec);

        Date resultDate = null;
        try {
            resultDate = format.parse(format.format(cal.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(resultDate);
    }

    /**
     * Today's date by the current clock. Month is converted to one-based, and month and day are
     * padded to two digits.
     */
    public static String getTodayString() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        String monthString = month < 10 ? "0" + month : String.valueOf(month);
        String dayString = day < 10 ? "0" + day : String.valueOf(day);

        return year + "-" + monthString + "-" + dayString;
    }

    /**
     * Current year in the default time zone, read from the shared calendar.
     */
    public static int getCurrentYear() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR)));
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss text. The Date starts out as the current time, so text that fails
     * to parse yields now instead of throwing.
     */
    public static long parseDateTime(String dateTime) {

        Date date = new Date();
        try {
            date = dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /*
     * 将秒转换为天时分秒
     */
    public static String formatSecondsDuration(int seconds) {

        int theTime = seconds;// 秒
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;


        // Peels off whole days, hours and minutes in turn, e.g. 90061 gives day 1, hour 1, minute
        // 1 and second 1.
        day = theTime / 86400;
        theTime = theTime - day * 86400;
        hour =  theTime / 3600;
        theTime = theTime - hour * 3600;
        minute = theTime / 60;
        second = theTime - minute * 60;


        // 兼容各种情况
        if (day != 0) {// 大于等于一天
            // Only the largest non-zero unit decides which fields are shown. Inner fields are not
            // padded in these branches, so 3725 gives "1时2分5秒".
            return day + "天" + hour + "时" + minute + "分" + second + "秒";
        } else if (hour != 0) {// 大于等于1个小时，小于1天
            return hour + "时" + minute + "分" + second + "秒";
        } else if (minute != 0) {// 大于等于1分钟，小于1个小时
            if (second < 10) {
                return minute + "分0" + second + "秒";
            } else {
                return minute + "分" + second + "秒";
            }
        } else {// 小于1分钟
            // Under a minute the minutes still show as 0 and the seconds are padded, e.g. 7 gives
            // "0分07秒".
            if (second < 10) {
                return minute + "分0" + second + "秒";
            } else {
                return minute + "分" + second + "秒";
            }
        }
    }

    /*
     * 将秒转换为时分秒
     */
    public static String formatSecondsClock(int seconds) {

        int theTime = seconds;// 秒

        int hour = 0;
        int minute = 0;
        int second = 0;

        // Builds the zero padding by hand for four ranges: under 10 seconds, under a minute, under
        // an hour, and above. For example, 3725 reaches the last branch and gives "01:02:05", and
        // 10 or more hours print unpadded, so 36000 gives "10:00:00".
        if (theTime < 10) {
            return "00:00:0" + theTime;
        } else if (theTime < 60) {
            return "00:00:" + theTime;
        } else if (theTime < 3600) {
            minute = theTime / 60;
            second = theTime - minute * 60;

            if (minute < 10) {
                if (second < 10) {
                    return "00:0" + minute + ":0" + second;
                } else {
                    return "00:0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    return "00:" + minute + ":0" + second;
                } else {
                    return "00:" + minute + ":" + second;
                }
            }
        } else {
            hour = theTime / 3600;
            theTime = theTime - hour * 3600;

            minute = theTime / 60;
            second = theTime - minute * 60;

            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        return "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        return "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        return "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        return hour + ":0" + minute + ":0" + second;
                    } else {
                        return hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return hour + ":" + minute + ":0" + second;
                    } else {
                        return hour + ":" + minute + ":" + second;
                    }
                }
            }
        }
    }

    /**
     * 毫秒数转化成小时数
     *
     * @param millis 毫秒数
     * @return float
     * */
    public static float millisToHours(float millis) {
        // Float division by HOUR, e.g. 5400000 gives 1.5.
        return millis / HOUR;
    }

}
