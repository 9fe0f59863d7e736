package app.kpi3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class TimeUtils
{
    private static int currentDayOfWeek()
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns 0 when the day is today, even if the wanted time has passed. With today Friday (6)
     * and target Monday (2), this gives 7 - 6 + 2 = 3 days.
     */
    private static long daysUntilDayOfWeek(final int dayOfWeek)
    {
        int day = currentDayOfWeek();

        if (dayOfWeek < day)
        {
            day = 7 - day + dayOfWeek;
        }
        else
        {
            day = dayOfWeek - day;
        }
        // Days are counted as calendar days, so a daylight-saving change in between is taken
        // into account.
        final long start = startOfToday();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis() - start;
    }

    /**
     * Converts a given day of week and time of day to a timestamp in milliseconds, counted from the start of today.
     *
     * @param dayOfWeek the {@link Calendar} day of week
     * @param timeOfDay the time of day in the format HH:MM (in 24-hour format)
     * @return the timestamp in milliseconds at the time for the given day of the week
     * @throws java.text.ParseException if the HH:MM time format is not maintained
     */
    public static long timeOfDayMillis(final int dayOfWeek, final String timeOfDay) throws ParseException
    {

        // Only hours and minutes are read. The parse throws ParseException if the text does not
        // start with HH:mm.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final Date date = dateFormat.parse(timeOfDay);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The largest value, 23 * 3600000 = 82800000, fits in an int before widening.
        final long hours = calendar.get(Calendar.HOUR_OF_DAY) * 3600000;
        final long minutes = calendar.get(Calendar.MINUTE) * 60000;

        // On a Monday, target Wednesday with "08:30" gives the start of today plus 2 days plus 8.5
        // hours.
        return startOfToday() + daysUntilDayOfWeek(dayOfWeek) + hours + minutes;
    }

    private static long startOfToday()
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
