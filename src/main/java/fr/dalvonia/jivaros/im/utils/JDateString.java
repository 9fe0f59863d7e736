package fr.dalvonia.jivaros.im.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import fr.dalvonia.jivaros.im.JIMContext;

/** The chat's dates: the server's ("2017-05-31T14:05:00.000+0000") and the ones shown, in JIMContext.DEFAULT_TIMEZONE. */
public class JDateString {
    public static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** "31/05/2017 16:05" for the date above; "" for none. */
    public static String getReadableDate(Date date) {
        if (date == null) return "";
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
        format.setTimeZone(TimeZone.getTimeZone(JIMContext.DEFAULT_TIMEZONE));
        return format.format(date);
    }

    /** The date of the server's text, or null when it is not in the server's format. */
    public static Date parseFromSFString(String text) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            JLog.HandleError(e);
            return null;
        }
    }
}
