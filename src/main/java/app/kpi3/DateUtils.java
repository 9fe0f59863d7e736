package app.kpi3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class used for date management
 *
 */
@SuppressWarnings("all")
public abstract class DateUtils {

    /**
     * Get the truncated timestamp in hour
     * @param timestamp Timestamp to truncate
     * @return Truncated timestamp
     */
    public static long truncateToHour(long timestamp) {
        // Counts whole hours since the epoch, so boundaries fall on UTC hours, not local ones;
        // e.g. 5,400,000 ms gives 3,600,000.
        return (timestamp / 3600 / 1000) * 3600 * 1000;
    }

    /**
     * Get the timestamp truncated to the given interval
     * @param timestamp Timestamp to truncate
     * @param interval interval of truncate
     * @return Truncated timestamp
     */
    public static long truncateToInterval(long timestamp, long interval) {
        // For non-negative timestamps this rounds down to a multiple, e.g. 250 with 100 gives 200.
        // An interval of 0 throws ArithmeticException.
        return (timestamp / interval) * (interval);
    }

    /**
     * Get a formatted date string from a timestamp
     * @param timestamp timestamp
     * @return Formated date
     */
    public static String formatDate(long timestamp, Locale locale) {
        return formatDate(new Date(timestamp), locale);
    }

    /**
     * Get a formatted date string from a date
     * @param date date
     * @param locale locale
     * @return Formated date
     */
    public static String formatDate(final Date date, Locale locale) {
        final DateFormat utcFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", locale);

        return utcFormat.format(date);
    }

    /**
     * Get a list of Duration Buckets of the given interval from timestamps
     * @param timestampFrom Time start
     * @param timestampTo Time end
     * @param interval Interval length
     * @return List of duration Buckets
     */
    public static List<DurationBucket> splitIntoIntervals(long timestampFrom, long timestampTo, long interval) {
        // Prepare a list of result
        ArrayList<DurationBucket> result = new ArrayList<>();

        // Buckets are contiguous: the first starts at timestampFrom and the last is cut at
        // timestampTo. Example: 90 to 250 with interval 100 gives [90,100], [100,200], [200,250].
        // A start at or after the end gives an empty list.
        long fromTemp = timestampFrom;

        // Loop to built a list of Duration Buket
        while (fromTemp < timestampTo) {
            result.add(new DurationBucket(Math.max(fromTemp, truncateToInterval(fromTemp, interval)), Math.min(nextInterval(fromTemp, interval), timestampTo)));
            fromTemp = DateUtils.nextInterval(fromTemp, interval);
        }

        return result;
    }

    /**
     * Count the difference in days betwen two timestamps
     * @param timestampFrom Start time
     * @param timestampTo End time
     * @return Difference in days
     */
    public static int countDaysBetween(long timestampFrom, long timestampTo){
        // Counts calendar-day changes in the default time zone, not elapsed 24-hour periods, so
        // one minute across midnight counts as 1.
        if(timestampFrom > timestampTo){
            return 0;
        }

        Calendar calFrom = Calendar.getInstance();
        Calendar calTo = Calendar.getInstance();

        calFrom.setTimeInMillis(timestampFrom);
        calTo.setTimeInMillis(timestampTo);

        if (calFrom.get(Calendar.YEAR) == calTo.get(Calendar.YEAR)) {
            return Math.abs(calFrom.get(Calendar.DAY_OF_YEAR) - calTo.get(Calendar.DAY_OF_YEAR));
        }

        // Reached only when the years differ, so the swap leaves the later year in calFrom.
        if (calTo.get(Calendar.YEAR) > calFrom.get(Calendar.YEAR)) {
            Calendar temp = calFrom;
            calFrom = calTo;
            calTo = temp;
        }

        // Example: last day of a 365-day year to the first of the next gives 1 + 365 − 365 = 1.
        int diffDays = calFrom.get(Calendar.DAY_OF_YEAR);

        while (calFrom.get(Calendar.YEAR) > calTo.get(Calendar.YEAR)) {

            calFrom.add(Calendar.YEAR, -1);

            diffDays += calFrom.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        diffDays -= calTo.get(Calendar.DAY_OF_YEAR);

        return diffDays;
    }

    /**
     * Return the timestamp truncated to the start of its day
     * @param timestamp Timestamp
     * @return Truncated timestamp
     */
    public static long truncateToDay(long timestamp) {
        // Gives local midnight in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Get UTC string data from a timestamp
     * @param timestamp timestamp
     * @param locale current Locale
     * @return UTC date
     */
    public static String formatUtc(long timestamp, Locale locale) {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");

        // Milliseconds are the literal ".000", so they always print as zero.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000ZZZZZ", locale);
        utcFormat.setTimeZone(timeZone);

        return utcFormat.format(new Date(timestamp));
    }

    /**
     * @param timestamp Source timestamp
     * @param interval Interval length
     * @return Return the next timestamp for a given interval
     */
    public static long nextInterval(long timestamp, long interval) {
        // Always strictly after the timestamp, even on a boundary: 200 with 100 gives 300.
        return (timestamp / (interval) + 1) * (interval);
    }

    /**
     * Cut timestamps in one day interval
     * @param timestampFrom Start time
     * @param timestampTo End time
     * @return Couple of timestamps by day
     */
    public static long[][] splitByDay(long timestampFrom, long timestampTo){
        // Yields dayCount + 1 contiguous pairs; the last ends at timestampTo. When from is after
        // to, a single pair [from, to] is returned.
        int dayCount = countDaysBetween(timestampFrom, timestampTo);
        long[][] result = new long[dayCount+1][2];
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(timestampFrom);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        long tempTimestamp = timestampFrom;
        for(int i = 0; i <= dayCount; ++i){
            long[] day = result[i];
            day[0] = tempTimestamp;

            if(i == dayCount){
                day[1] = timestampTo;
            }
            else{
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                day[1] = calendar.getTimeInMillis();
                tempTimestamp = calendar.getTimeInMillis();
            }
        }
        return result;
    }
}
