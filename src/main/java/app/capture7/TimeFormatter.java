/*
 * Formats an hour and minute as 12-hour time in the US locale, so 14 and 5 become "02:05 PM";
 * today's date is set but not shown.
 */
package app.capture7;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

abstract class TimeFormatter {
  static String formatTime(int hours, int minutes){
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, hours);
    calendar.set(Calendar.MINUTE, minutes);
    calendar.clear(Calendar.SECOND);
    SimpleDateFormat format = new SimpleDateFormat(
        "hh:mm aa",
        Locale.US
    );
    return format.format(calendar.getTime());
  }
}
