package fr.allano.a360dataloader.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils
{
    /**
     * Methode permettant d'afficher une date dans un format specifique
     * @param dateString
     * @param formatDesire
     * @return String
     */
    public static String dateStringToFormat(String dateString,String formatDesire)
    {
        // A null date or a null pattern gives an empty string, never null.
        if(dateString == null || formatDesire == null) {
            return "";
        }

        // The input must match one of the patterns that stringToDate tries, in its fallback order.
        Date date = DateUtils.stringToDate(dateString);
        SimpleDateFormat sdf2;

        try
        {
            // The French locale makes day and month names in the pattern come out in French. An
            // invalid pattern throws here and ends in the empty string below.
            sdf2 = new SimpleDateFormat(formatDesire,Locale.FRANCE);

            String resultString;
            resultString = (sdf2.format(date));
            return resultString;
        }
        catch (Exception e)
        {
            ExceptionLogger.e(e);
        }

        return "";
    }

    /**
     * Methode pour formater une date dans le format dd.MM.yyyy
     * @param dateString
     * @return String
     */
    public static String formatDate(String dateString) {
        String resultString = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.FRANCE);
        Date date;
        SimpleDateFormat sdf2;

        if(dateString != null)
        {
            try
            {
                // Parsing is done in GMT, while sdf2 keeps the device time zone for output.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                date = sdf.parse(dateString);
                sdf2 = new SimpleDateFormat("dd.MM.yyyy",Locale.FRANCE);
                resultString = (sdf2.format(date));
            }
            catch (ParseException e)
            {
                ExceptionLogger.e(e);
            }
        }

        // This is null when the input is null or does not match yyyy-MM-dd.
        return resultString;
    }

    /**
     * Methode pour retourner une date au format spécifique
     * @param date
     * @return Date au bon format
     */
    public static Date formatDateToStringConvert(Date date) {

        Date finalDate = null;
        String t = null;

        // Formatting and then parsing with a date-only pattern drops the time of day. Any instant
        // on a given day becomes 00:00 of that day in the device zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        t = f.format(date);

        try
        {
            finalDate = f.parse(t);
        }
        catch (ParseException e)
        {
            ExceptionLogger.e(e);
        }

        return finalDate;
    }


    /**
     * Methode pour transformer une date de format yyyy-mm-dd en java.util.Date
     * @param dateToJudge
     * @return java.util.Date
     */
    public static Date fromStringToDate(String dateToJudge){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.FRANCE);
        Date date = null;
        if(dateToJudge != null)
        {
            try
            {
                // The result is midnight GMT of the given day, or null on null or unparsable
                // input.
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                date = sdf.parse(dateToJudge);
            }
            catch (ParseException e)
            {
                ExceptionLogger.e(e);
            }
        }
        return date;
    }

    public static String haveToformatDate(String datejava){
        SimpleDateFormat sdf;
        SimpleDateFormat sdf1;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf1 = new SimpleDateFormat("dd/MM/yyyy");

        String output = null;
        try
        {
            // Day, month and year are reordered and the separators change to slashes. On a parse
            // error the result stays null.
            output = sdf1.format(sdf.parse(datejava));
        }
        catch (ParseException e)
        {
            ExceptionLogger.e(e);
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Methode pour parser une date de format String en Date pour les times line
     * @param dateString
     * @return Date
     */
    public static Date stringDateToFormatString(String dateString, String format) {

        if(dateString == null || format == null) {
            return null;
        }

        Date date = DateUtils.stringToDate(dateString);
        SimpleDateFormat sdf2;
        Date resultDate = null;

        try
        {
            sdf2 = new SimpleDateFormat(format,Locale.FRANCE);
            // The input is parsed with the caller's pattern, and null is returned on any failure.
            resultDate = sdf2.parse(dateString);

        }
        catch (Exception e)
        {
            ExceptionLogger.e(e);
        }

        return resultDate;
    }

    /**
     * Methode pour parser une date au format String en Date
     * @param dateString
     * @return Date
     */
    public static Date stringToDate(String dateString)
    {
        SimpleDateFormat sdf = null;
        Date date = null;

        try
        {
            // Patterns are tried in this order and the first that parses wins. DateFormat.parse
            // need not consume the whole text, so input with milliseconds and a trailing Z already
            // matches this first pattern.
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.FRANCE);
            // A null input skips parsing and returns null.
            if(dateString != null)
            {
                date = sdf.parse(dateString);
            }
        }
        catch (ParseException e)
        {
           // Only the first and the last failures are logged; the middle ones are swallowed.
           ExceptionLogger.e(e);

            try
            {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.FRANCE);
                date = sdf.parse(dateString);
            }
            catch (ParseException pe)
            {
                try
                {
                    sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.FRANCE);
                    date = sdf.parse(dateString);
                }
                catch (ParseException pe2)
                {
                    try
                    {
                        sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.FRANCE);
                        date = sdf.parse(dateString);
                    }
                    catch (ParseException pe3)
                    {
                        // If all four patterns fail, the method returns null.
                        ExceptionLogger.e(pe3);
                    }
                }
            }
        }
        return date;
    }

    /**
     * The time, in milliseconds since the epoch, that comes after the given duration from now.
     */
    public static long fromMillis(long duration) {
        return TimeUtils.currentTime() + duration;
    }

    /**
     * The phone's time at which a validity given by a server ends: the server's own "now" and "expires" dates set
     * its length, so that the two clocks need not agree. Dates that can't be read give the current time (expired).
     */
    public static long toExpiryDate(String now, String expires) {
        Date from = stringToDate(now);
        Date to = stringToDate(expires);
        return from != null && to != null ? fromMillis(to.getTime() - from.getTime()) : TimeUtils.currentTime();
    }
}
