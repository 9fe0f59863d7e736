/*
 * Parses date strings with a caller-supplied pattern and derives comparisons, gaps and an expiry
 * timestamp from them. Every string-based method goes through getDate, so an empty or unparsable
 * input becomes null there and the callers fall back to 0.
 */
package fr.allano.ecm.android.ecm.utils;

import fr.allano.a360dataloader.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static long getTimePlus(long millis) {
        return new Date().getTime() + millis;
    }

    public static long getTime() {
        return new Date().getTime();
    }

    public static Date getDate(String dateStringTime, String format) {
        if (StringUtils.isNotEmpty(dateStringTime)) {
            // Locale.ENGLISH makes month and day names in the pattern parse as English whatever
            // the device locale is.
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
            try {
                return formatter.parse(dateStringTime);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    public static Date getDate(long time) {
        return new Date(time);
    }

    /**
     * Returns 0 when either string fails to parse, which callers cannot tell apart from two equal
     * dates.
     */
    public static int compare(String dateStringTime1, String dateStringTime2, String format) {
        Date date1 = getDate(dateStringTime1,format);
        Date date2 = getDate(dateStringTime2,format);
        if(date1 != null && date2 != null){
            return date1.compareTo(date2);
        }
        return 0;
    }

    public static long difference(String dateStringTime1, String dateStringTime2, String format) {
        Date date1 = getDate(dateStringTime1,format);
        Date date2 = getDate(dateStringTime2,format);
        if(date1 != null && date2 != null){
            // The absolute value makes argument order irrelevant: "10:00" and "10:30" give 1800000
            // ms either way.
            return Math.abs(date2.getTime() - date1.getTime());
        }
        return 0;
    }

    /**
     * The expiry is now plus the gap between the two dates, e.g. a 30-minute gap gives the current
     * time plus 1800000 ms; unparsable input gives just the current time.
     */
    public static long getExpiredDate(String date1, String date2, String format) {
        long time = difference(date1, date2, format);
        return DateTimeUtils.getTimePlus(time);

    }
}
