/*
 * Date and time helpers that read the current moment from a fresh Calendar and print it in fixed
 * patterns. They also convert date strings between the year-first slash form (format code 0) and
 * the day-first dotted form (any other code), used for display and CSV export, and produce a
 * hyphenated form for a cloud database. Many converters split on spaces, dashes, dots or slashes
 * and index the pieces without length checks, so a string missing a part throws from them.
 * dateFormat relies on dateFormatToArray to detect field order, and csvHaderDateFormat builds on
 * dateFormat. Each call creates its own SimpleDateFormat, so no formatter state is shared between
 * calls.
 */
package calrazo.main.microlifeconnectedhealthplus.Util;

import android.util.Log;
import android.widget.NumberPicker;

import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    /**
     * Every getter below takes its own Calendar.getInstance(), so reading year, then month, then
     * day uses separate instants that can fall on either side of midnight or a month end.
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static int getYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH is zero-based; adding 1 gives 1 for January through 12 for December.
        return getCalendar().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return getCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return getCalendar().get(Calendar.MINUTE);
    }

    public static int getSECOND() {
        return getCalendar().get(Calendar.SECOND);
    }

    public static int getMaximum() {
        // Length of the current month, for example 29 in a leap-year February.
        return getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days in the given month, 1 to 12, of the given year, from 28 to 31.
     */
    public static int getMaximum(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The month is shifted to zero-based and the day is set to 1, which exists in every month;
        // for example getMaximum(2023, 2) sets month index 1 and yields 28.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentTime() {
        // Produces a compact 14-digit stamp with no separators, four year digits followed by two
        // digits each for month, day, hour, minute and second.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(getCalendar().getTime());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(getCalendar().getTime());
    }

    public static String getCurrentDate1() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(getCalendar().getTime());
    }

    public static String getCurrentDate2() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(getCalendar().getTime());
    }

    public static String getCurrentTimeMin() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(getCalendar().getTime());
    }

    public static String getCurrentTimeHour() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
        Calendar calendar = getCalendar();
        // Zeroing the minute does not affect the output, because the pattern stops at the hour;
        // the result is the date plus a two-digit hour.
        calendar.set(Calendar.MINUTE, 0);
        return sdf.format(calendar.getTime());
    }

    public static String getCurrentTimeToSendMemberAction() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(getCalendar().getTime());
    }

    public static String getCurrentHHMM() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(getCalendar().getTime());
    }

    public static String getCurrentHHMM(int add) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The hour offset may be negative, and Calendar.add carries into the date, but only HH:mm
        // is printed, so 23:30 with add 2 gives "01:30".
        calendar.add(Calendar.HOUR_OF_DAY, add);
        return bartDateFormat.format(calendar.getTime());
    }

    public static String dateFormatter(int year, int month, int day) {
        // Pads month and day below 10 with one zero and prints the year as given, so month 4 and
        // day 9 end the string in "-04-09".
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }

    public static String timeFormatter(int hour, int minute) {
        // Seconds are not a parameter: the current wall-clock second is filled in, so (9, 5)
        // called at second 7 gives "09:05:07", and two calls with the same arguments can differ.
        int second = TimeUtils.getSECOND();
        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" +
                (second < 10 ? "0" + second : second);
    }

    public static String timeFormatter(int hour, int minute, int second) {
        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" +
                (second < 10 ? "0" + second : second);
    }

    /**
     * Returns 1 when inputDate is later, 2 when they are equal, -1 when it is earlier, and 0 when
     * either string fails to parse with format, so 0 does not mean equal.
     */
    public static int compareDate(String inputDate, String oldDate, String format) {
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date inDate = df.parse(inputDate);
            Date dateOld = df.parse(oldDate);
            Logger.d(inDate + "," + dateOld);
            if (inDate.getTime() > dateOld.getTime()) {
                return 1;
            } else if (inDate.getTime() == dateOld.getTime()) {
                return 2;
            } else if (inDate.getTime() < dateOld.getTime()) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String yearSplit(String date) {
        // Discards anything after the first space and keeps the last two slash fields.
        // "yyyy/MM/dd" becomes "MM/dd", and a two-field "MM/dd" comes back unchanged.
        String dateStr = date.split(" ")[0];
        String[] dateAr = dateStr.split("/");
        if (dateAr.length == 2) {
            return dateAr[0] + "/" + dateAr[1];
        } else {
            return (dateAr[1] + "/" + dateAr[2]);
        }
    }

    public static String dateFormat3(Integer date_format, String date) {
        Log.d("憲有", "dateFormat3 date_format：" + date_format + " date：" + date);
        // After yearSplit the string is "MM/dd": code 0 keeps that order, and any other code
        // rewrites it as "dd.MM".
        date = yearSplit(date);
        String[] sp = date.split("/");

        if (date_format == 0) {
            return sp[0] + "/" + sp[1];
        } else {
            return sp[1] + "." + sp[0];
        }
    }

    public static String timeSplit(String date) {
        // Takes the time after the first space and keeps only hour and minute, dropping seconds. A
        // bare hour gets ":00", so a time part of "9" gives "9:00".
        String[] sp = date.split(" ");
        sp = sp[1].split(":");
        if (sp.length >= 2) {
            return sp[0] + ":" + sp[1];
        } else if (sp.length == 1) {
            return sp[0] + ":00";
        } else {
            return (sp[1] + ":" + sp[2]);
        }
    }

    public static String secSplit(String date) {
        Log.d("現有", "現有 secSplit date: " + date);
        // A date with exactly three dash fields is rewritten with slashes, and anything else is
        // kept as is. The time is then trimmed the same way as in timeSplit, so "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy/MM/dd HH:mm".
        String[] sp = date.split(" ");
        String[] subSp = sp[0].split("-");
        String returnStr = "";
        if (subSp.length == 3) {
            returnStr = subSp[0] + "/" + subSp[1] + "/" + subSp[2];
        } else {
            returnStr = sp[0];
        }
        String[] subTm = sp[1].split(":");
        if (subTm.length >= 2) {
            return returnStr + " " + subTm[0] + ":" + subTm[1];
        } else if (subTm.length == 1) {
            return returnStr + " " + subTm[0] + ":00";
        } else {
            return returnStr + " " + subTm[1] + ":" + subTm[2];
        }
    }

    public static String[] timeFormat1(String date) {
        String[] sp = date.split(" ");
        String[] spDate = sp[0].split("-");
        String[] spTime = sp[1].split(":");
        // The array is sized by the total number of fields, so an input with seconds gets six
        // slots. Only slots 0 to 4 (year, month, day, hour, minute) are filled, and slot 5 stays
        // null.
        String[] returnStr = new String[spDate.length + spTime.length];
        returnStr[0] = spDate[0];
        returnStr[1] = spDate[1];
        returnStr[2] = spDate[2];
        returnStr[3] = spTime[0];
        returnStr[4] = spTime[1];
        return returnStr;
    }

    public static String dateFormat22(Integer dateFormat, String str) {

        String[] dateList = new String[3];
        // The separator is chosen by the first of "-", "." and "/" that occurs. The dot is escaped
        // because split takes a regular expression.
        if (str.contains("-")) {
            dateList = str.split("-");
        } else if (str.contains(".")) {
            dateList = str.split("\\.");
        } else if (str.contains("/")) {
            dateList = str.split("/");
        }

        Log.w(TAG, "dateFormat(" + dateFormat + ", " + str + "): " + Arrays.toString(dateList));

        // Parsing to Integer strips leading zeros, so a field "03" prints as 3. Field order is not
        // detected here; code 0 keeps the input order with slashes, and other codes reverse it
        // with dots.
        Integer d1 = Integer.parseInt(dateList[0]);
        Integer d2 = Integer.parseInt(dateList[1]);
        Integer d3 = Integer.parseInt(dateList[2]);
        String tmpDTF = "";

        if (dateFormat == 0) {
            // 2020/03/24
            tmpDTF = d1 + "/" + d2 + "/" + d3;

        } else {
            // 24.03.2020
            tmpDTF = d3 + "." + d2 + "." + d1;
        }
        return tmpDTF;
    }

    public static String dateFormat(Integer dateFormat, String str) {
        // Unlike dateFormat22, the order is normalized first, so either input order gives unpadded
        // year/month/day for code 0 and day.month.year otherwise.
        Integer[] dtFormat = dateFormatToArray(dateFormat, str);
        Log.w(TAG, "dateFormat(" + dateFormat + ", " + str + "): " + Arrays.toString(dtFormat));

        String tmpDTF = "";
        if (dateFormat == 0) {
            // 2020/03/24
            tmpDTF = dtFormat[0] + "/" + dtFormat[1] + "/" + dtFormat[2];

        } else {
            // 24.03.2020
            tmpDTF = dtFormat[2] + "." + dtFormat[1] + "." + dtFormat[0];
        }
        return tmpDTF;
    }

    public static Integer[] dateFormatToArray(int dateFormat, String date) {
        // Pattern.toString returns the regex source "[-./]", so the split happens on any dash, dot
        // or slash, and mixed separators are accepted.
        String[] separated = date.split(Pattern.compile("[-./]").toString());
        Integer[] dtFormat = new Integer[3];

        Log.w(TAG, "dateFormatToArray(" + dateFormat + ", " + date + "): "
                + Arrays.toString(separated));

        // Input is treated as day-first when it contains any dot or its first field is shorter
        // than 3 characters, as with "7/3/yyyy". A four-digit first field separated by dashes or
        // slashes is read as year-first.
        if (date.contains(".") || separated[0].length() < 3) {
            // 24.03.2020
            //    0    1    2 => 2020 03 24
            dtFormat[0] = Integer.parseInt(separated[2]);
            dtFormat[1] = Integer.parseInt(separated[1]);
            dtFormat[2] = Integer.parseInt(separated[0]);

        } else {
            // 2020/03/24
            dtFormat[0] = Integer.parseInt(separated[0]);
            dtFormat[1] = Integer.parseInt(separated[1]);
            dtFormat[2] = Integer.parseInt(separated[2]);
        }

        return dtFormat;
    }

    public static String dateFormat1(Integer date_format, String date) {
        String[] sp = date.split("/");

        // Expects "yyyy/MM/dd"; parseInt drops leading zeros, so month 03 and day 05 give "3/5"
        // for code 0 and "5.3" otherwise.
        String mm = String.valueOf(Integer.parseInt(sp[1]));
        String dd = String.valueOf(Integer.parseInt(sp[2]));

        if (date_format == 0) {
            return mm + "/" + dd;
        } else {
            return dd + "." + mm;
        }
    }

    public static String dateFormat2(Integer timeFormat, String date) {
        String returnStr = "";
        String[] sp = date.split(" ");
        String[] subTm = sp[0].split("/");
        // Code 0 converts only the slash date to dashes. Codes 1 and 2 append the hour with ":00"
        // or ":59", marking the first and last minute of that hour, so hour 14 gives "14:00" or
        // "14:59". Any other code returns "".
        if (timeFormat == 0) {
            returnStr = (subTm[0] + "-" + subTm[1] + "-" + subTm[2]);
        } else if (timeFormat == 1) {
            String[] hm = sp[1].split(":");
            returnStr = (subTm[0] + "-" + subTm[1] + "-" + subTm[2] + " " + hm[0] + ":00");
        } else if (timeFormat == 2) {
            String[] hm = sp[1].split(":");
            returnStr = (subTm[0] + "-" + subTm[1] + "-" + subTm[2] + " " + hm[0] + ":59");
        }
        return returnStr;
    }

    public static String csvHaderDateFormat(int dateFormat, String dtformat) {

        // 2020-03-30 3.08 PM

        String tmpDTF;
        // Only the token before the first space goes through dateFormat; the token after it is
        // appended unchanged.
        if (dtformat.contains(" ")) {
            String[] dtList = dtformat.split(" ");
            tmpDTF = dateFormat(dateFormat, dtList[0]) + " " + dtList[1];
            Log.w(TAG, "csvHaderDateFormat(), dtList: " + Arrays.toString(dtList)
                    + ", tmpDTF: " + tmpDTF);
        } else {
            tmpDTF = dateFormat(dateFormat, dtformat);
        }
        return tmpDTF;
    }

    /**
     * Code 0 converts dash input to "yyyy/MM/dd HH:mm" and passes slash input through, while code
     * 1 converts either form to "dd.MM.yyyy HH:mm". Other codes, or input with neither separator,
     * give "". These formatters use the default locale implicitly, and a string without hour and
     * minute fails to parse.
     */
    public static String csvDateFormat(int dtFormat, String dtime) {
        Log.w(TAG, "csvDateFormat(" + dtFormat + ", " + dtime + "): ");
        // Starting empty means a caught ParseException still returns "" rather than null.
        String tmpFormat = new String("");

        try {
            if (dtFormat == 0) {
                if (dtime.contains("-")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    Date date = Objects.requireNonNull(
                            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dtime));
                    tmpFormat = sdf.format(date);

                } else if (dtime.contains("/")) {
                    // already formated
                    tmpFormat = dtime;
                } else {
                    Log.e(TAG, "csvDateFormat(), Error !! type: " + dtFormat
                            + ", date: " + dtime);
                    tmpFormat = "";
                }

            } else if (dtFormat == 1) {

                if (dtime.contains("-")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                    Date date = Objects.requireNonNull(
                            new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dtime));
                    tmpFormat = sdf.format(date);

                } else if (dtime.contains("/")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                    Date date = Objects.requireNonNull(
                            new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(dtime));
                    tmpFormat = sdf.format(date);
                } else {
                    Log.e(TAG, "csvDateFormat(), Error !! type: " + dtFormat
                            + ", date: " + dtime);
                    tmpFormat = "";
                }
            } else {
                Log.e(TAG, "csvDateFormat(), Error !! type: " + dtFormat
                        + ", date: " + dtime);
                tmpFormat = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.w(TAG, "tmpFormat: " + tmpFormat);
        return tmpFormat;
    }

    public static String formatForCloudDB(int dtFormat, String dtime) {
        try {
            // Dotted input is read day-first and slashed input year-first, and both are printed as
            // "yyyy-MM-dd". SimpleDateFormat.parse reads a leading prefix, so any trailing time is
            // ignored. Input with neither separator, or input that fails to parse, is returned
            // unchanged.
            if (dtime.contains(".")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = Objects.requireNonNull(
                        new SimpleDateFormat("dd.MM.yyyy").parse(dtime));
                return sdf.format(date);

            } else if (dtime.contains("/")) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = Objects.requireNonNull(
                        new SimpleDateFormat("yyyy/MM/dd").parse(dtime));

                return sdf.format(date);
            }

            return dtime;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dtime;
    }

    public static String formatterYearDate(Integer date_format, String date) {
        // Expects "yyyy/MM" and finds that month's last day. Code 0 appends it as "yyyy/MM/last",
        // and other codes build "last/MM/yyyy", so a leap-year February gives 29.
        String[] spDate = date.split("/");

        Calendar cal = Calendar.getInstance();
        // avoid rolling into the next month when today's day exceeds the target month's length
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, Integer.parseInt(spDate[0]));
        cal.set(Calendar.MONTH, Integer.parseInt(spDate[1]) - 1);
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (date_format == 0) {
            return date + "/" + maxDay;
        } else {
            return maxDay + "/" + spDate[1] + "/" + spDate[0];
        }
    }

    public static String judgmentAMOrPM(String date) {
        String[] sp = date.split(" ");
        String[] subTm = sp[1].split(":");
        // The minute is parsed but its value is not used. Hours 6 to 11 map to "AM" and 14 to 19
        // to "PM", while every other hour, including 12, 13 and the night hours, maps to "ALL".
        // For example, a time of 13:30 gives "ALL".
        int hour = Integer.parseInt(subTm[0]);
        Integer.parseInt(subTm[1]);
        String timeStr = "";
        if (hour >= 6 && hour < 12) {
            timeStr = "AM";
        } else if (hour >= 14 && hour < 20) {
            timeStr = "PM";
        } else {
            timeStr = "ALL";
        }
        return timeStr;
    }

    public static long dateDiff(int type, String s) {

        // s is expected as "yyyy-MM-dd HH:mm:ss"
        long result = 0;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is printed and re-parsed with the same pattern, so both dates have
        // whole-second precision in the default time zone.
        String dateNow = df.format(new Date(System.currentTimeMillis()));
        try {
            Date d1 = df.parse(dateNow);
            Date d2 = df.parse(s);

            long diff = d1.getTime() - d2.getTime();
            // Each unit is the remainder after the larger units. For a moment 1 day, 2 hours, 3
            // minutes and 4 seconds ago, type 1 returns 2, not 26. Types outside 0 to 3, and parse
            // failures, return 0. A future s makes diff negative, and since Java division
            // truncates toward zero, the parts come out zero or negative.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) / (1000 * 60);
            long second = ((diff % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) % (1000 * 60)) / 1000;

            switch (type) {

                case 3:
                    result = second;
                    break;
                case 2:
                    result = minutes;
                    break;
                case 1:

                    result = hours;
                    break;
                case 0:
                    result = days;
                    break;
            }

            Log.d("dateDiff", "> day: " + days + "  hour: " + hours + "  min: " + minutes
                    + "  sec: " + second);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;

    }

    public static class DateFormatter implements NumberPicker.Formatter {
        /**
         * Pads values below 10 with one zero for the picker display, so 5 shows as "05" and 10
         * shows as "10".
         */
        @Override
        public String format(int value) {
            String tmpStr = String.valueOf(value);
            if (value < 10) {
                tmpStr = "0" + tmpStr;
            }
            return tmpStr;
        }
    }
}
