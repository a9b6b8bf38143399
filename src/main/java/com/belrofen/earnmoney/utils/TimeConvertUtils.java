/*
 * Turns timestamps and elapsed spans into short Chinese display strings. getShortTime weighs
 * elapsed milliseconds against the calendar-day difference from calculateDayStatus and uses
 * isSameYear to pick a date pattern; secToTime and unitFormat pad clock-style numbers. Duration
 * and getTimeDuration sort a span in seconds into minute, hour, day, month and year buckets, with
 * Duration falling back to Convert past a year. The public constants are in milliseconds and the
 * private ones in seconds, so the two sets cannot be mixed.
 */
package com.belrofen.earnmoney.utils;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeConvertUtils {

    public static final long ONE_MINUTE_MILLIONS = 60 * 1000;
    public static final long ONE_HOUR_MILLIONS = 60 * ONE_MINUTE_MILLIONS;
    public static final long ONE_DAY_MILLIONS = 24 * ONE_HOUR_MILLIONS;
    /**
     * Second-based units; a month is taken as 31 days and a year as 12 such months, or 372 days.
     */
    private static final long minute = 60;
    private static final long hour = 60 * minute;
    private static final long day = 24 * hour;
    private static final long month = 31 * day;
    private static final long year = 12 * month;

    /**
     * 获取时间
     *
     * @param ms 毫秒时间戳
     * @return 刚刚 3分钟前 2小时前 昨天11:22
     * 如果为同年 03-12 如果不为同年 2016-03
     */
    public static String getShortTime(long ms) {
        Date date = new Date(ms);
        Date now = new Date();
        long mss = now.getTime() - date.getTime();
        // Difference in calendar days. Past days give negative values, e.g. yesterday gives -1.
        int dt = calculateDayStatus(date, new Date());
        // Anything up to ten minutes old, and any future time because mss is then negative, reads
        // as "刚刚"; five minutes ago never shows "5分钟前".
        if (mss <= ONE_MINUTE_MILLIONS * 10) {
            return "刚刚";
        }
        if (mss < ONE_HOUR_MILLIONS) {
            long minute = (mss / (ONE_MINUTE_MILLIONS));
            return minute + "分钟前";
        }
        // Past an hour, a timestamp on the same calendar day shows whole hours: 150 minutes gives
        // "2小时前".
        if (dt == 0) {
            long hour = (mss / (ONE_HOUR_MILLIONS));
            return hour + "小时前";
        }
        if (dt == -1) {
            return "昨天" + DateFormat.format("HH:mm", date);
        }
        if (isSameYear(date, now)) {
            // Earlier days of the same year show month and day; later days of the same year, and
            // any other year, fall through to year and month.
            if (dt < -1) {
                return DateFormat.format("MM-dd", date).toString();
            }
        }
        return DateFormat.format("yyyy-MM", date).toString();
    }

    public static boolean isSameYear(Date date, Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int y = cal.get(Calendar.YEAR);
        cal.setTime(date2);
        int x = cal.get(Calendar.YEAR);
        return y == x;
    }

    /**
     * Counts day2 from the start of date's year: date on the last day of a 365-day year and date2
     * on the first day of the next give 365 - (1 + 365) = -1. When date's year is the later one,
     * nothing is added and only day-of-year numbers are compared.
     */
    public static int calculateDayStatus(Date date, Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        cal.setTime(date2);
        int day2 = cal.get(Calendar.DAY_OF_YEAR);
        // Each year between date's year and date2's adds its days to date2's count.
        while (year < cal.get(Calendar.YEAR)) {
            cal.add(Calendar.YEAR, -1);
            day2 += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return day - day2;
    }

    /**
     * 将毫秒转化为 分钟:秒钟
     */
    public static String secToTime(long secondMs) {
        // Zero, negatives and spans of a day or more all give "00:00". Otherwise 125000 ms gives
        // "02:05", and 3725000 ms gives s = 3725, hour 1, minute 2 and second 5, so "1:02:05";
        // hours are not padded.
        if (secondMs > 0 && secondMs < ONE_DAY_MILLIONS) {
            long s = secondMs / 1000;
            long second = s % 60;
            long minute = (s / 60) % 60;//分
            long hour = s / 3600;//小时
            StringBuilder formatBuilder = new StringBuilder();
            Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
            if (hour > 0) {

                return formatter.format("%d:%02d:%02d", hour, minute, second).toString();

            } else {
                return formatter.format("%02d:%02d", minute, second).toString();
            }

        } else {
            return "00:00";
        }

    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07"; negatives and values of 10 or more come
     * back as plain digits.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Formats ms as an instant in the default time zone and keeps only its minute and second
     * fields.
     */
    public static String Convert(Long ms) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        return dateFormat.format(ms);
    }

    public static String Duration(Long ms) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date pickTimeDate = new Date(ms);
        long pickTime = pickTimeDate.getTime();// 得到毫秒数
        long nowTime = new Date().getTime();
        // 时间差换算为秒，与下方以秒为单位的常量比较
        long currentTimeStamp = (nowTime - pickTime) / 1000;
        // Comparisons are strict, so exactly 60 seconds still gives "刚刚" and 61 gives "1分钟前"; past
        // 372 days the result is Convert's minute and second text instead of a relative phrase.
        if (currentTimeStamp > year) {
            return TimeConvertUtils.Convert(ms);
        }
        if (currentTimeStamp > month) {
            return currentTimeStamp / month + "个月前";
        }
        if (currentTimeStamp > day) {
            return currentTimeStamp / day + "天前";
        }
        if (currentTimeStamp > hour) {
            return currentTimeStamp / hour + "个小时前";
        }
        if (currentTimeStamp > minute) {
            return currentTimeStamp / minute + "分钟前";
        }
        return "刚刚";
    }

    public static String getTimeDuration(String ms) {
        // The string is read as seconds, matching the second-based constants, e.g. "7200" gives
        // "2小时前". Anything under 60 gives "刚刚", 372 days or more "N年前". Non-numeric text
        // throws NumberFormatException.
        long time = Long.parseLong(ms);
        long minutes = time / minute;
        long hours = time / hour;
        long days = time / day;
        long months = time / month;
        long years = time / year;
        // "90000" gives 1500 minutes, 25 hours and 1 day, so the days branch returns "1天前".
        if (minutes >= 1 && hours < 1) {
            return minutes + "分钟前";
        } else if (hours >= 1 && days < 1) {
            return hours + "小时前";
        } else if (days >= 1 && months < 1) {
            return days + "天前";
        } else if (months >= 1 && years < 1) {
            return months + "个月前";
        } else if (years >= 1) {
            return years + "年前";
        }
        return "刚刚";
    }

}
