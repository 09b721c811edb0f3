// Stand-in for the maker's shared framework (cc.mirifen.framework), which is not part of this project.
package cc.mirifen.framework.common.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        return f;
    }

    /**
     * 按格式解析，空串或格式不符时返回 null
     */
    public static Date getDateFromString(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss
     */
    public static Date getDateFromString(String text) {
        return getDateFromString(text, TIME);
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? null : format(pattern).format(date);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String date() {
        return now(DAY);
    }

    public static String now(String pattern) {
        return formatDate(new Date(), pattern);
    }

    public static String getAddDateBySecond(Date date, int seconds, String pattern) {
        return formatDate(new Date(date.getTime() + seconds * 1000L), pattern);
    }

    public static Date getAddDateByDay(Date date, int days) {
        return new Date(date.getTime() + TimeUnit.DAYS.toMillis(days));
    }

    public static boolean checkDate(String text, String pattern) {
        return getDateFromString(text, pattern) != null;
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数，有一个无法解析时为 0
     */
    public static long getDateDiff(String start, String end) {
        Date s = getDateFromString(start, DAY);
        Date e = getDateFromString(end, DAY);
        if (s == null || e == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(e.getTime() - s.getTime());
    }

    /**
     * 毫秒时间戳，无法解析时为 0
     */
    public static long dateToTimestamp(String text, String pattern) {
        Date d = getDateFromString(text, pattern);
        return d == null ? 0 : d.getTime();
    }
}
