package com.jalrodex.gufengzhuang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Server times are "yyyy-MM-dd HH:mm:ss" strings; paging cursors are Unix seconds.
 */
public class DateUtil {

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_DAY = "yyyy-MM-dd";

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" time into Unix seconds, as text. "" stays "",
     * and any other value (such as a cursor that is already in seconds) is returned unchanged, so
     * a second pass does not alter it.
     */
    public static String getTimeTemp(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return String.valueOf(date.getTime() / 1000);
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: 刚刚, N分钟前, N小时前, N天前, or its date
     * after 30 days. An unreadable time is returned as it is.
     */
    public static String getDateDiff(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 60 * 24) {
            return (minutes / 60) + "小时前";
        }
        if (minutes < 60 * 24 * 30) {
            return (minutes / (60 * 24)) + "天前";
        }
        return new SimpleDateFormat(FORMAT_DAY, Locale.CHINA).format(date);
    }

    /**
     * The date (yyyy-MM-dd) that is days after today.
     */
    public static String getPreDayDay(int days) {
        return addDays(new Date(), days);
    }

    /**
     * The date (yyyy-MM-dd) that is days after the date part of time. An unreadable time is
     * returned as it is.
     */
    public static String getPreDateDay(String time, int days) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return addDays(date, days);
    }

    /**
     * Formats a millisecond timestamp given as text.
     */
    public static String timeStamp2Date(String millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    private static String addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(FORMAT_DAY, Locale.CHINA).format(calendar.getTime());
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String format = time.length() == FORMAT_DAY.length() ? FORMAT_DAY : FORMAT_TIME;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            sdf.setLenient(false);
            return sdf.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
