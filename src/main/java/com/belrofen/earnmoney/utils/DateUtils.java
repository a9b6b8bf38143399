/*
 * Converts between date strings and millisecond or second timestamps with SimpleDateFormat. Each
 * call builds its own formatter, so no instance is shared across threads.
 */
package com.belrofen.earnmoney.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 任务创建时间 "yyyy-MM-dd HH:mm:ss" 转毫秒，解析失败返回 0
     */
    public static long switchCreateTime(String createTime) {
        try {
            // Parsing uses the device time zone, so the same string gives different millis on
            // devices in other zones.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 日期字符串转秒级时间戳，解析失败返回 0
     */
    public static int date2TimeStamp(String date, String format) {
        try {
            // Dividing before the int cast yields seconds, which fit in an int for present-day
            // times. A bad pattern throws IllegalArgumentException, which is not caught here.
            return (int) (new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 秒级时间戳转 "yyyy-MM-dd"
     */
    public static String timeslashData(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 两个秒级时间戳相差的天数
     */
    public static long differentDays(long startSeconds, long endSeconds) {
        // Integer division truncates: two times 86399 seconds apart give 0 days, and a start after
        // the end gives a negative count. The result counts elapsed 24-hour spans, not calendar
        // days.
        return (endSeconds - startSeconds) / (24 * 60 * 60);
    }

    public static String getDateTimeByMillisecond(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
