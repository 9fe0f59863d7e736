/*
 * Date helpers that mix java.util with SimpleDateFormat and Joda-Time, comparing parsed strings
 * against the device clock. Free-form input goes through stringToDate, which delegates to
 * StringToDateFormatter, while some methods use fixed patterns such as yyyy-MM-dd. Most methods
 * swallow failures and return an empty string, null, 0 or false instead of throwing.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.date.StringToDateFormatter;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {
    /**
     * Parses currentDate as yyyy-MM-dd, adds delayDays calendar days and formats the result as
     * yyyy/MM/dd. It returns an empty string when parsing fails or the result is earlier than now.
     * The parsed date is midnight, so a result falling on today is already past and also gives an
     * empty string.
     */
    public static String addDateAndDelay(String currentDate, long delayDays) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date addDate = null;
        try {
            Date dateCurrent = format.parse(currentDate);
            Calendar c = Calendar.getInstance();
            c.setTime(dateCurrent);
            c.add(Calendar.DAY_OF_YEAR, (int) delayDays);
            addDate = new Date(c.getTimeInMillis());
            Date today = new Date();
            if (addDate.compareTo(today) < 0) return "";
        } catch (ParseException e) {
            ExceptionLogger.e(e);
            return "";
        }
        return new SimpleDateFormat("yyyy/MM/dd").format(addDate);
    }

    /**
     * Counts whole days from dateNow to the current moment and compares that count with
     * month_diff. A date 10 days ago with 30 gives "less"; with 10 it gives "equal". Null input or
     * any exception gives null.
     */
    public static String compareDate(String dateNow, int month_diff) {
        try {
            if (dateNow != null) {
                Date date = stringToDate(dateNow);
                LocalDateTime dateJoda = new LocalDateTime(date);
                LocalDateTime dateNowJoda = LocalDateTime.now();

                int toDay = Days.daysBetween(dateJoda, dateNowJoda).getDays();
                if (toDay < month_diff)
                    return "less";
                else if (toDay > month_diff)
                    return "more";
                else if (toDay == month_diff)
                    return "equal";
                return null;
            }
            return null;
        } catch (Exception e) {
            ExceptionLogger.e(e);
            return null;
        }
    }

    /**
     * Re-parses dateNow through stringToDate and rewrites it with the given pattern in the French
     * locale. Null inputs, or a formatting failure, give an empty string.
     */
    public static String dateStringToFormat(String dateNow, String format_date_difference) {
        if (dateNow != null && format_date_difference != null) {
            Date date = stringToDate(dateNow);
            String formatDate = "";
            try {
                formatDate = new SimpleDateFormat(format_date_difference, Locale.FRANCE).format(date);
            } catch (Exception e) {
                EcmLog.e("DateUtil", " " + e.toString());
                ExceptionLogger.e(e);
            }
            return formatDate;
        } else {
            return "";
        }
    }

    /**
     * Whole months between two yyyy-MM-dd strings, negative when newDate is earlier. The 15th of
     * one month to the 14th of the next counts 0. Joda throws IllegalArgumentException on
     * malformed text.
     */
    public static int differenceMonthBetweendTwoDates(String oldDate, String newDate) {
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
        return Months.monthsBetween(dtf.parseDateTime(oldDate), dtf.parseDateTime(newDate)).getMonths();
    }

    /**
     * Normalises the input to yyyy-MM-dd via dateStringToFormat first, so any text
     * StringToDateFormatter accepts works. Null input or any failure gives 0.
     */
    public static int differenceMonthTodayAndDate(String dateToCompare) {
        int difference = 0;
        try {
            if (dateToCompare == null) return 0;
            String formatedDateToCompare = dateStringToFormat(dateToCompare, "yyyy-MM-dd");
            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
            difference = Months.monthsBetween(dtf.parseDateTime(formatedDateToCompare),
                    DateTime.now()).getMonths();
        } catch (Exception e) {
            return 0;
        }
        return difference;
    }

    public static long getCurrentTime() {
        return Calendar.getInstance().getTime().getTime();
    }

    public static long getCurrentTimeWith(long remainingTime) {
        return Calendar.getInstance().getTime().getTime() + remainingTime;
    }

    /**
     * Today is formatted and re-parsed with the same pattern, so both values are midnight and the
     * time of day drops out. Dividing by one day in double and rounding absorbs a 23- or 25-hour
     * daylight-saving day. Tomorrow gives 1, yesterday -1, and a parse failure 0.
     */
    public static long getDaysBetweenNowAndDate(String date) {
        long days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
        try {
            Date date1 = sdf.parse(date);
            Date date2 = sdf.parse(sdf.format(new Date()));
            if (date1 != null && date2 != null)
                days = Math.round((date1.getTime() - date2.getTime()) / (24d * 60 * 60 * 1000));
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
        return days;
    }

    public static String getFormatterDate(String dateString) {
        Date date = stringToDate(dateString);
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
            return sdf.format(date);
        }
        return null;
    }

    /**
     * True once at least referenceDelayInMinutes have passed since savedDate. diffMinutes is only
     * the remainder within the hour, so any whole hour or day counts as passed. For example, 1h05
     * with 30 is true through hours, while 0h20 with 30 is false. With a positive delay, a future
     * savedDate gives non-positive parts and false.
     */
    public static boolean getMinutesBetweenDate(String savedDate, int referenceDelayInMinutes) {
        // The current time is rendered as text and parsed back through stringToDate, so both sides
        // go through the same parser.
        String currentDateTime = LocalDateTime.now().toString("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date dateOne = stringToDate(savedDate);
            Date dateTwo = stringToDate(currentDateTime);
            if (dateOne != null && dateTwo != null) {
                long diff = dateTwo.getTime() - dateOne.getTime();
                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                if (diffDays > 0) {
                    return true;
                } else if (diffHours > 0) {
                    return true;
                } else if (diffMinutes >= referenceDelayInMinutes) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogger.e(e);
            return false;
        }
    }

    /**
     * Only ParseException is caught; an invalid pattern throws out of the method. SimpleDateFormat
     * is lenient by default and parses from the start without requiring the whole text to be
     * consumed, so partial or rolled-over values can still return true. Null input gives false.
     */
    public static boolean isFormatLike(String dateToValidate, String dateFromat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFromat, Locale.FRANCE);
            if (dateToValidate != null) {
                sdf.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                sdf.parse(dateToValidate);
                return true;
            }
        } catch (ParseException e) {
        }
        return false;
    }

    /**
     * Compares the dd/MM/yyyy text of now and of the parsed date. Any exception, including one
     * from a null parse result, ends in true.
     */
    public static boolean isSameDay(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date currentDate = Calendar.getInstance().getTime();
            Date date = stringToDate(dateString);
            return sdf.format(currentDate).equals(sdf.format(date));
        } catch (Exception e) {
            ExceptionLogger.e(e);
            return true;
        }
    }

    /**
     * Matches on day-of-year and year in the default time zone, ignoring the time of day.
     */
    public static boolean isTheSameDay(Date date) {
        if (date == null) return false;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date);
        calendar2.setTime(new Date());

        return (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) ? true : false;
    }

    /**
     * Inclusive by calendar day at both ends: a start or end falling on today counts even after
     * its time has passed. Otherwise now must lie strictly between the two instants.
     */
    public static boolean isTodayIsBetweenTwoRange(Date dateDebut, Date dateFin) {
        if (dateDebut == null || dateFin == null) return false;
        if (isTheSameDay(dateDebut)) return true;
        if (isTheSameDay(dateFin)) return true;
        boolean ture = (Calendar.getInstance().getTime().after(dateDebut) && Calendar.getInstance().getTime().before(dateFin));
        if (!ture) return false;
        return true;
    }

    /**
     * Current date and time in the default locale's short date-time style.
     */
    public static String shortDateFormat() {
        Date currentDateTimeString = new Date();
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(currentDateTimeString);
    }

    public static Date stringToDate(String dateString) {
        if (dateString == null) return null;
        return new StringToDateFormatter().parse(dateString);
    }
}
