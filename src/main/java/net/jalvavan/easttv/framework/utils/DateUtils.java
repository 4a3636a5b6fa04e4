/*
 * Static date helpers: millisecond unit constants, parsing and formatting through SimpleDateFormat
 * patterns, validity checks, Chinese weekday names, same-day and has-started comparisons, and
 * turning millisecond durations into hour:minute:second text. Methods that need a formatter or
 * Calendar create one per call, and the class keeps no mutable state. Several methods chain:
 * formatDateString and toDayString go through parseDateTime and parseDate, which fall back to the
 * current time when parsing fails. formatTimeRange uses isSameDay to decide how much of the end
 * time to print.
 */
package net.jalvavan.easttv.framework.utils;

import android.annotation.SuppressLint;

import net.jalvavan.easttv.framework.log.Logger;

import org.apache.commons.lang3.math.NumberUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    //毫秒数量
    public final static long SECOND_MILLIS = 1000;
    public final static long SECOND_MILLIS_ALT = DateUtils.SECOND_MILLIS * 1;
    /**
     * Derived units: a minute is 60,000 ms, an hour 3,600,000, a day 86,400,000 and a week
     * 604,800,000.
     */
    public final static long MINUTE_MILLIS = DateUtils.SECOND_MILLIS * 60;
    public final static long HOUR_MILLIS = DateUtils.MINUTE_MILLIS * 60;
    public final static long DAY_MILLIS = DateUtils.HOUR_MILLIS * 24;
    public final static long WEEK_MILLIS = DateUtils.DAY_MILLIS * 7;

    private static final String LOG_TAG = DateUtils.class.getSimpleName();

    /**
     * 验证日期时间
     *
     * @param date
     * @param format
     * @return
     */
    public static boolean isValidDate(String date, String format) {
        boolean result = false;
        if (!isNull(date)) {
            // A null format throws from this constructor, which sits outside the try below.
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            // Strict parsing rejects out-of-range fields instead of rolling them over. Leniently,
            // "2016-02-30" would parse as March 1 and count as valid.
            formatter.setLenient(false);
            try {
                Date parsed = formatter.parse(date);
                formatter.format(parsed);
                result = true;
            } catch (Exception e) {
                result=false;
            }
        }
        return result;
    }

    /**
     * 判断是否字符串为NULL字符串(null)
     *
     * @param str
     * @return
     */
    public static boolean isNull(String str) {
        if (str == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 格式化日期时间
     *
     * @param slotHourStart
     * @param index
     * @param slotDuration
     * @return
     */
    public static CharSequence formatHourLabel(int slotHourStart, int index,
                                               int slotDuration) {
        // Example: start 8, index 2, duration 3 gives 2*3+8 = 14, so "14:00".
        return (String.valueOf(formatSlotHour(slotHourStart, index,
                slotDuration)) + ":00");
    }

    /**
     * 加载日期表格
     **/

    public static String formatSlotHour(int slotHourStart, int index,
                                        int slotDuration) {
        return (String.valueOf((index * slotDuration) + slotHourStart));
    }

    public static int slotCount(int hourMin, int hourMax, int slotDuration) {
        // Integer division drops a partial slot. Hours 8 to 20 inclusive are 13 hours, so a
        // duration of 3 gives 4 slots. A duration of 0 throws ArithmeticException.
        return (hourMax - hourMin + 1) / slotDuration;
    }

    public static String extractDay(String testDate) {
        // Expects a "yyyy-MM-dd" string, so "2016-04-27" gives "27". Text with fewer than two
        // dashes throws ArrayIndexOutOfBoundsException.
        return testDate.split("-")[2];
    }


    /**
     * 获取当前小时
     *
     * @return
     */
    public static int currentHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前月
     *
     * @return
     */
    public static int currentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding one gives 1 for January through 12 for December.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取星期
     */
    public static String getWeekNameShort(String strDate) {
        // The order follows Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to SATURDAY = 7.
        // Subtracting one indexes 0 to 6.
        String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            // A date that does not parse has no weekday.
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }
        // Example: "2016-04-27" is a Wednesday, DAY_OF_WEEK 4, index 3, giving "周三".
        return weekNames[weekIndex];
    }

    /**
     * Works like getWeekNameShort but returns the full weekday names. An unparseable date gives
     * "".
     */
    public static String getWeekNameLong(String strDate) {
        String[] weekNamesFull = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            // A date that does not parse has no weekday.
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }
        return weekNamesFull[weekIndex];
    }

    /**
     * 获取输入日期的星期简写
     *
     * @param date
     * @return
     */
    public static String getWeekShort(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so today's weekday is returned.
        if (date != null) {
            calendar.setTime(date);
        }
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }
        return weekOfDays[weekIndex];
    }


    public static Date addDays(Date date, int day) {
        java.util.Calendar now = Calendar.getInstance();
        now.setTime(date);
        // Calendar is lenient by default, so days past the month end roll over. Jan 30 plus 5
        // gives Feb 4, and a negative count moves back.
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return (now.getTime());
    }


    public static boolean isValidDateTime(String str) {
        Date date;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean isValidDateTime = false;
        try {
            date = formatter.parse(str);
            Logger.trace(LOG_TAG + ">>str>>:" + str);
            Logger.trace(LOG_TAG + ">>formatter.format(str)>>:" + formatter.format(date));
            // The round trip accepts only text exactly as the formatter writes it. "2016-4-7 9:05"
            // parses but formats back as "2016-04-07 09:05", so it is rejected. A rolled-over
            // "2016-02-30 10:00" comes back as "2016-03-01 10:00" and fails as well.
            isValidDateTime = org.apache.commons.lang3.StringUtils.equals(str, formatter.format(date));
        } catch (Exception e) {
            isValidDateTime = false;
        }
        return isValidDateTime;
    }


    /**
     * 判断是否同一天
     *
     * @param date
     * @param currentDate
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameDay(Date date, Date currentDate) {

        // Both dates are compared as calendar days in the default time zone. A null date throws
        // inside the try, which leaves the result false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isSameDay = false;
        try {
            isSameDay = org.apache.commons.lang3.StringUtils.equalsIgnoreCase(sdf.format(date), sdf.format(currentDate));
        } catch (Exception e) {
        }
        return isSameDay;
    }

    /**
     * 判断是否在一个时段内,格式一致
     *
     * @param date
     * @param currentDate
     * @param formatStr   如格式为"yyyy-MM-dd" 则判断是同一天,"yyyy-MM-dd HH" 则判断是同一小时内
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isSameByFormat(Date date, Date currentDate, String formatStr) {

        boolean isSameByFormat = false;
        // A null or empty pattern gives false. The pattern sets the granularity: "yyyy-MM-dd HH"
        // compares the hour, for example.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(formatStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            try {
                isSameByFormat = org.apache.commons.lang3.StringUtils.equalsIgnoreCase(sdf.format(date), sdf.format(currentDate));
            } catch (Exception e) {
            }
        }
        return isSameByFormat;
    }


    /**
     * 规格化输入的时间段
     *
     * @param currentDateStr
     * @param during
     * @return 2016年04月27日 20:33- 21:33
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeRange(String currentDateStr, String during) {
        int minutes = 0;
        // Missing or non-digit input, including a minus sign, counts as 0 minutes, so the end
        // equals the start.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(during) && NumberUtils.isDigits(during)) {
            minutes = Integer.parseInt(during);
        }
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat newSdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat hmSdf = new SimpleDateFormat("HH:mm");
        try {
            Date currentDate = sdf.parse(currentDateStr);
            Date afterDate = new Date(currentDate.getTime() + minutes * 60 * 1000);
            // Reformatting and reparsing cuts the end time to whole minutes, matching the start's
            // precision.
            Date endDate = sdf.parse(sdf.format(afterDate));
            //判断结束时间是否和比较时间一致
            if (isSameDay(endDate, currentDate)) {
                String temp = " - " + hmSdf.format(endDate);
                currentDateStr = newSdf.format(currentDate) + temp;
            } else {
                String temp = " - " + newSdf.format(endDate);
                currentDateStr = newSdf.format(currentDate) + temp;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDateStr;
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean hasStarted(String currentDateStr) {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean hasStarted = false;
        try {
            // Now is cut to whole minutes, matching the input's precision. A start in the current
            // minute therefore counts as started.
            long nowTimeInMillis = sdf.parse(sdf.format(now)).getTime();
            long targetTimeInMillis = sdf.parse(currentDateStr).getTime();
            hasStarted = nowTimeInMillis >= targetTimeInMillis;
        } catch (Exception e) {
            // An unparseable or null start string counts as not started.
            hasStarted = false;
        }
        return hasStarted;
    }


    /**
     * 格式化输出当前时间,年月日时分秒
     *
     * @param datetime
     * @return
     */
    public static String formatDateTime(long datetime) {
        // Formats in the device's default time zone and locale.
        Date date = new Date(datetime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(date);
    }

    /**
     * 通过long型时间戳，与格式化形式构造日期字符串
     *
     * @param datetime
     * @param formatStr
     * @return
     */
    public static String formatDateTimeWith(long datetime, String formatStr) {
        // A null or empty pattern falls back to the full date-time pattern instead of throwing.
        if (org.apache.commons.lang3.StringUtils.isEmpty(formatStr)) {
            formatStr = "yyyy-MM-dd HH:mm:ss";
        }
        Date date = new Date(datetime);
        SimpleDateFormat sf = new SimpleDateFormat(formatStr);
        return sf.format(date);
    }


    /**
     * 返回指定格式的字符串 为yyyy-MM-dd HH:mm
     *
     * @param date
     * @return
     */
    public static String formatMinute(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 将日期转化成指定格式的字符串
     *
     * @param date
     * @param formatStr
     * @return
     */
    public static String formatDate(Date date, String formatStr) {
        String formattedDateStr = "";
        // A null or empty pattern yields "" rather than a formatter error.
        if (org.apache.commons.lang3.StringUtils.isEmpty(formatStr)) {
            formattedDateStr = "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat(formatStr);
            formattedDateStr = format.format(date);
        }
        return formattedDateStr;
    }

    /**
     * 将日期字符串转化成指定格式的字符串
     *
     * @param dateStr
     * @param formatStr
     * @return
     */
    public static String formatDateString(String dateStr, String formatStr) {
        String formattedDateStr = "";
        if (org.apache.commons.lang3.StringUtils.isEmpty(formatStr)) {
            formattedDateStr = "";
        } else {
            // Because parseDate falls back to the current time, unparseable text gives the current
            // time in the requested format, not an error.
            Date date = parseDateTime(dateStr);
            formattedDateStr = formatDate(date, formatStr);
        }
        return formattedDateStr;
    }


    /**
     * 返回中国地区的日期时间格式ＭＭ－ｄｄ　ＨＨ:ｍｍ
     *
     * @return
     */
    public static String formatNowShort() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }


    /**
     * 格式化日期时间,格式："yyyy-MM-dd HH:mm:ss"
     *
     * @param dateStr
     * @return
     */
    public static Date parseDateTime(String dateStr) {
        return parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 通过输入日期字符串与格式化字符串获取日期
     *
     * @param dateStr
     * @param formatStr
     * @return
     */
    public static Date parseDate(String dateStr, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        // The current time is the fallback. It is returned when either check below holds or when
        // parsing throws, so callers never get null from here.
        Date date = new Date();
        if (org.apache.commons.lang3.StringUtils.isEmpty(dateStr) || org.apache.commons.lang3.StringUtils.isEmpty(formatStr)) {
            return date;
        } else {
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
            } catch (Throwable e) {
            }
        }
        return date;
    }

    public static String toDayString(String str) {
        // Input must match "yyyy-MM-dd HH:mm:ss". Any other text yields today's date through the
        // parse fallback.
        Date date = parseDateTime(str);
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getToday() {
        // "MM-dd HH:mm" text does not match the "yyyy-MM-dd HH:mm:ss" pattern. Parsing therefore
        // falls back to the current time, and the result is today's date as "yyyy-MM-dd".
        String date = formatNowShort();
        return toDayString(date);
    }

    /**
     * 打印出之后7天的日期
     */
    public static void printNextWeekDates() {
        String format = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Calendar calendar;
        for (int i = 0; i < 7; i++) {
            // A fresh Calendar each pass starts from now and then moves i days ahead.
            calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            // The lenient Calendar carries a day number past the year's end into the next year.
            calendar.set(Calendar.DAY_OF_YEAR, day + i);
            Logger.print(formatter.format(calendar.getTime()));
        }
    }


    /**
     * 将输入的毫秒数转化成 xx:xx:xx 这种形式
     *
     * @param duration
     * @return
     */
    public static String formatDuration(String duration) {
        // Non-numeric or null text becomes 0, giving "00:00:00".
        long millis = NumberUtils.toLong(duration);
        long hour = millis / DateUtils.HOUR_MILLIS;
        long minute = (millis % DateUtils.HOUR_MILLIS) / DateUtils.MINUTE_MILLIS;
        // Example: 3,725,000 ms is 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours above 99
        // print with more digits.
        long second = (millis % DateUtils.MINUTE_MILLIS) / DateUtils.SECOND_MILLIS;
        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    /**
     * 将输入的毫秒数转化成 h:m:s 这种形式,不补零,比如"00:00:55" 则变成"0:0:55"
     *
     * @return
     */
    public static String formatDurationRaw(String duration) {
        long millis = NumberUtils.toLong(duration);
        long hour = millis / DateUtils.HOUR_MILLIS;
        long minute = (millis % DateUtils.HOUR_MILLIS) / DateUtils.MINUTE_MILLIS;
        long second = (millis % DateUtils.MINUTE_MILLIS) / DateUtils.SECOND_MILLIS;
        // The same split without padding, so 3,725,000 ms gives "1:2:5".
        return hour + ":" + minute + ":" + second;
    }
}
