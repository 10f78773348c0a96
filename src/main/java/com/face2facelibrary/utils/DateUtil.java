package com.face2facelibrary.utils;

import com.face2facelibrary.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting and comparison; "now" is the server's time when the app knows it. */
public final class DateUtil {
    /** The display form of a day. */
    public static final String formatModel3 = "yyyy.MM.dd";
    /** The server's form of a day. */
    public static final String formatModel11 = "yyyy-MM-dd";
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    private static SimpleDateFormat fmt(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Now in milliseconds: the server's time when the app has it, else the device's. */
    public static long now() {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null && app.getAppSettingOption() != null) {
            try {
                long t = Long.parseLong(app.getAppSettingOption().getServceTime());
                if (t > 0) return t;
            } catch (RuntimeException ignored) {
                // no usable server time
            }
        }
        return System.currentTimeMillis();
    }

    /** Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd" or milliseconds; null if none fits. */
    public static Date parse(String s) {
        if (s == null) return null;
        s = s.trim();
        for (String p : new String[]{FULL, "yyyy-MM-dd HH:mm", formatModel11, formatModel3, "yyyy/MM/dd HH:mm", "yyyy/MM/dd"}) {
            try {
                SimpleDateFormat f = fmt(p);
                f.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) return d;
            } catch (IllegalArgumentException ignored) {
                // try the next pattern
            }
        }
        if (s.matches("\\d{10,}")) return new Date(Long.parseLong(s));
        return null;
    }

    public static String getTime4Millions() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurrentMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime42Millions(long millis) {
        return fmt(FULL).format(new Date(millis));
    }

    public static String getYyyy() {
        return fmt("yyyy").format(new Date(now()));
    }

    public static String getYyyyMmDd(Date date) {
        return fmt(formatModel11).format(date);
    }

    public static String getHHMM(Date date) {
        return fmt("HH:mm").format(date);
    }

    /** "2024年3月5日". */
    public static String toChineseDate(Date date) {
        return fmt("yyyy年M月d日").format(date);
    }

    /** "2024-03-05 08:30:00" as "03-05 08:30" (the text back unchanged when it is no date). */
    public static String getHHPMM(String date) {
        Date d = parse(date);
        return d == null ? date : fmt("MM-dd HH:mm").format(d);
    }

    /** A date and time as "2024-03-05 08:30". */
    public static String getYYPHHPMM(String date) {
        Date d = parse(date == null ? null : date.replaceAll("\\s+", " "));
        return d == null ? date : fmt("yyyy-MM-dd HH:mm").format(d);
    }

    /**
     * How long ago, for posts and logs: "刚刚" under a minute, "n分钟前" under an hour, "n小时前"
     * the same day, "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String getLiveStrTime(String date) {
        Date d = parse(date);
        if (d == null) return date == null ? "" : date;
        long now = now();
        long diff = now - d.getTime();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        Calendar t = Calendar.getInstance();
        t.setTime(d);
        boolean sameYear = c.get(Calendar.YEAR) == t.get(Calendar.YEAR);
        int dayDiff = c.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && diff < 60_000L) return "刚刚";
        if (diff >= 0 && diff < 3_600_000L) return diff / 60_000L + "分钟前";
        if (diff >= 0 && sameYear && dayDiff == 0) return diff / 3_600_000L + "小时前";
        if (diff >= 0 && sameYear && dayDiff == 1) return "昨天 " + fmt("HH:mm").format(d);
        if (sameYear) return fmt("MM-dd HH:mm").format(d);
        return fmt(formatModel11).format(d);
    }

    /** The time of a post: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String getSpeakTime(String date) {
        Date d = parse(date);
        if (d == null) return date == null ? "" : date;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        Calendar t = Calendar.getInstance();
        t.setTime(d);
        if (c.get(Calendar.YEAR) != t.get(Calendar.YEAR)) return fmt("yyyy-MM-dd HH:mm").format(d);
        int dayDiff = c.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return fmt("HH:mm").format(d);
        if (dayDiff == 1) return "昨天 " + fmt("HH:mm").format(d);
        return fmt("MM-dd HH:mm").format(d);
    }

    /** Milliseconds as a clock time "HH:mm:ss". */
    public static String getHhMmSs(long millis) {
        return fmt("HH:mm:ss").format(new Date(millis));
    }

    /** Seconds as "HH:mm:ss" (hours may pass 24). */
    public static String secToTime(long seconds) {
        if (seconds <= 0) return "00:00:00";
        return two(seconds / 3600) + ":" + two(seconds % 3600 / 60) + ":" + two(seconds % 60);
    }

    public static String secToTime(int seconds) {
        return secToTime((long) seconds);
    }

    /** A duration in milliseconds as "H小时M分S秒", leaving out leading zero parts. */
    public static String msToHMS(long millis) {
        long s = Math.max(0, millis / 1000);
        long h = s / 3600, m = s % 3600 / 60, sec = s % 60;
        if (h > 0) return h + "小时" + m + "分" + sec + "秒";
        if (m > 0) return m + "分" + sec + "秒";
        return sec + "秒";
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String msToMS(long millis) {
        long s = Math.max(0, millis / 1000);
        return two(s / 60) + ":" + two(s % 60);
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    /** A server day "yyyy-MM-dd" in display form "yyyy.MM.dd". */
    public static String converToDate(String date) {
        return converToDate(date, formatModel11, formatModel3);
    }

    /** The date re-written from one pattern to another (unchanged when it doesn't fit). */
    public static String converToDate(String date, String fromFormat, String toFormat) {
        if (date == null) return null;
        try {
            return fmt(toFormat).format(fmt(fromFormat).parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }

    /** -1, 0 or 1 as a is before, equal to or after b, both in the given pattern (-2 when either doesn't fit). */
    public static int compareToDate(String a, String b, String format) {
        try {
            return Integer.signum(fmt(format).parse(a).compareTo(fmt(format).parse(b)));
        } catch (ParseException | NullPointerException e) {
            return -2;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as a Date (null when it doesn't fit). */
    public static Date parse2FullDate(String date) {
        try {
            return fmt(FULL).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Whole hours from begin to end. */
    public static long dateDiffOfHour(Date begin, Date end) {
        return (end.getTime() - begin.getTime()) / 3_600_000L;
    }

    /** True when the time hour:minute is not after the start time "HH:mm" (or "yyyy-MM-dd HH:mm"). */
    public static boolean isafterTime(String start, int hour, int minute) {
        if (start == null) return false;
        String hm = start.trim();
        if (hm.length() > 5) hm = hm.substring(hm.length() - 5);
        String[] p = hm.split(":");
        try {
            int startMinutes = Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
            return hour * 60 + minute <= startMinutes;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
