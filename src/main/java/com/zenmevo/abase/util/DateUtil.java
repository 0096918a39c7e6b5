/*
 * Converts between millisecond times and text, compares times by calendar day, month or half-day,
 * shifts them by days or months, and builds relative labels for lists. All calendar work uses a
 * Calendar in the default time zone and a new SimpleDateFormat per call. Server strings are first
 * normalised by parseServerTime before switchTime or switchClubTime format them.
 */
package com.zenmevo.abase.util;

import com.zenmevo.abase.common.GKLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类，时间都用毫秒数（本地时区）表示
 */
public class DateUtil {
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * 默认的日期格式
     */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    /**
     * 服务器返回的时间格式
     */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final long MS_OF_MINUTE = 60 * 1000L;
    private static final long MS_OF_HOUR = 60 * MS_OF_MINUTE;
    /**
     * 86,400,000 ms per day; used by the yesterday checks and by the Unit lengths.
     */
    private static final long MS_OF_DAY = 24 * MS_OF_HOUR;

    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday, whose value is 1, comes first.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 随访间隔的单位
     */
    public static class Unit {
        public static final int DAY = 1;
        public static final int WEEK = 2;
        public static final int MONTH = 3;
        public static final int YEAR = 4;

        /**
         * 单位的文字，未知单位为空字符串
         */
        public static String getDescription(int unit) {
            switch (unit) {
                case DAY:
                    return "天";
                case WEEK:
                    return "周";
                case MONTH:
                    return "月";
                case YEAR:
                    return "年";
                default:
                    return "";
            }
        }

        /**
         * 一个单位的毫秒数（月按30天，年按365天），未知单位为0
         */
        public static long getMS(int unit) {
            // These are approximate lengths: a MONTH is always 30 days and a YEAR always 365,
            // whatever the actual calendar.
            switch (unit) {
                case DAY:
                    return MS_OF_DAY;
                case WEEK:
                    return 7 * MS_OF_DAY;
                case MONTH:
                    return 30 * MS_OF_DAY;
                case YEAR:
                    return 365 * MS_OF_DAY;
                default:
                    return 0;
            }
        }
    }

    /**
     * range个unit（见Unit）的毫秒数
     */
    public static long getMS(long range, long unit) {
        // unit is narrowed to int before the lookup. For example, range 2 with WEEK (2) gives 2 ×
        // 604,800,000 = 1,209,600,000 ms, and an unknown unit gives 0.
        return range * Unit.getMS((int) unit);
    }

    /**
     * 按默认格式yyyy-MM-dd输出
     */
    public static String toString(long time) {
        return toString(time, DEFAULT_FORMAT);
    }

    public static String toString(long time, String format) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the default time zone applies.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * 按默认格式yyyy-MM-dd输出
     */
    public static String toString(Calendar calendar) {
        return toString(calendar.getTimeInMillis());
    }

    public static String toString(Calendar calendar, String format) {
        return toString(calendar.getTimeInMillis(), format);
    }

    /**
     * 按默认格式yyyy-MM-dd解析，无法解析时为0
     */
    public static long toLong(String time) {
        return toLong(time, DEFAULT_FORMAT);
    }

    /**
     * 按format解析（只解析开头符合格式的部分），无法解析时为0
     */
    public static long toLong(String time, String format) {
        // A null time returns 0 without parsing.
        if (time == null) {
            return 0;
        }
        try {
            // parse(String) stops at the first character it cannot use, so trailing text such as a
            // time part is ignored and the date's midnight is returned.
            return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            GKLog.e(TAG, e.toString());
            return 0;
        }
    }

    private static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * 当天0点的毫秒数
     */
    private static long getDayStart(long time) {
        // Midnight in the default time zone; comparing these values compares calendar days rather
        // than 24-hour spans.
        Calendar calendar = getCalendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long time1, long time2) {
        return getDayStart(time1) == getDayStart(time2);
    }

    public static boolean isSameMonth(long time1, long time2) {
        Calendar c1 = getCalendar(time1);
        Calendar c2 = getCalendar(time2);
        // Both year and month must match, because MONTH alone repeats every year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * time1所在的日期是否早于time2所在的日期（同一天为false）
     */
    public static boolean isBeforeDay(long time1, long time2) {
        return getDayStart(time1) < getDayStart(time2);
    }

    public static boolean isAm(long time) {
        // 12:00 counts as PM and 00:00 as AM.
        return getCalendar(time).get(Calendar.AM_PM) == Calendar.AM;
    }

    public static boolean isPm(long time) {
        return getCalendar(time).get(Calendar.AM_PM) == Calendar.PM;
    }

    /**
     * 星期几，同Calendar.DAY_OF_WEEK（1为周日，7为周六）
     */
    public static int getWeekday(long time) {
        return getCalendar(time).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 星期的文字，week同Calendar.DAY_OF_WEEK（1为周日）；无效值为空字符串
     */
    public static String weekDay(int week) {
        if (week < 1 || week > 7) {
            return "";
        }
        // For example, Calendar.MONDAY (2) reads WEEK_DAYS[1].
        return WEEK_DAYS[week - 1];
    }

    public static long beforeDay(long time, int days) {
        return afterDay(time, -days);
    }

    public static long afterDay(long time, int days) {
        Calendar calendar = getCalendar(time);
        // Calendar.add rolls over month and year ends, so adding 1 to the last day of a month
        // gives the 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public static long beforeMonth(long time, int months) {
        return afterMonth(time, -months);
    }

    public static long afterMonth(long time, int months) {
        Calendar calendar = getCalendar(time);
        // When the target month is shorter, Calendar.add clamps the day, so the 31st plus one
        // month becomes that month's last day.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTimeInMillis();
    }

    /**
     * 会话列表的时间：今天为HH:mm，昨天为“昨天”，今年为MM-dd，更早为yyyy-MM-dd
     */
    public static String calculate(long time) {
        long now = System.currentTimeMillis();
        // The checks run newest first. "Yesterday" is the calendar day that contains the moment 24
        // hours before now, and a future time on a later day in the same year shows as MM-dd.
        if (isSameDay(time, now)) {
            return toString(time, "HH:mm");
        } else if (isSameDay(time, now - MS_OF_DAY)) {
            return "昨天";
        } else if (getCalendar(time).get(Calendar.YEAR) == getCalendar(now).get(Calendar.YEAR)) {
            return toString(time, "MM-dd");
        } else {
            return toString(time);
        }
    }

    /**
     * 秒数转为mm:ss，满一小时为HH:mm:ss
     */
    public static String secToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 s gives 1 h, 2 min and 5 s, shown as "01:02:05", while 125 s gives
        // "02:05". A negative input has already been clamped, so it shows as "00:00".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 服务器时间（毫秒数字符串或yyyy-MM-dd HH:mm:ss）转为毫秒，无法识别时为-1
     */
    private static long parseServerTime(String time) {
        if (StrUtil.isEmpty(time)) {
            return -1;
        }
        // StrUtil decides what counts as empty or numeric; a numeric string is taken as
        // milliseconds as it stands.
        if (StrUtil.isNumeric(time)) {
            return Long.parseLong(time);
        }
        try {
            // The full format is tried first because a date-only parse would also accept a full
            // string and drop its time.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // Falls back to the date-only format; toLong's failure value 0 becomes the -1 marker.
            long day = toLong(time);
            return day == 0 ? -1 : day;
        }
    }

    /**
     * 资讯时间：服务器时间转为yyyy-MM-dd，无法识别时原样返回
     */
    public static String switchTime(String time) {
        long ms = parseServerTime(time);
        if (ms < 0) {
            // Unrecognised input is returned as it was, with null turned into an empty string.
            return time == null ? "" : time;
        }
        return toString(ms);
    }

    /**
     * 社区时间：一分钟内为“刚刚”，一小时内为“x分钟前”，今天为“x小时前”，昨天为“昨天 HH:mm”，
     * 今年为MM-dd HH:mm，更早为yyyy-MM-dd；无法识别时原样返回
     */
    public static String switchClubTime(String time) {
        long ms = parseServerTime(time);
        if (ms < 0) {
            return time == null ? "" : time;
        }
        long now = System.currentTimeMillis();
        long diff = now - ms;
        // The relative labels need diff >= 0; a future time skips them and falls through to the
        // yesterday, same-year or full-date forms.
        if (diff >= 0 && diff < MS_OF_MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < MS_OF_HOUR) {
            // Integer division truncates, so 150,000 ms gives 2, shown as "2分钟前".
            return diff / MS_OF_MINUTE + "分钟前";
        } else if (diff >= 0 && isSameDay(ms, now)) {
            // This applies only within the same calendar day. A time 5 hours ago but before
            // midnight fails this check and shows as "昨天 HH:mm" instead.
            return diff / MS_OF_HOUR + "小时前";
        } else if (isSameDay(ms, now - MS_OF_DAY)) {
            return "昨天 " + toString(ms, "HH:mm");
        } else if (getCalendar(ms).get(Calendar.YEAR) == getCalendar(now).get(Calendar.YEAR)) {
            return toString(ms, "MM-dd HH:mm");
        }
        return toString(ms);
    }
}
