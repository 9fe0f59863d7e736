/*
 * Converts between the app's date strings, Date objects and display text, and formats durations,
 * money amounts, byte quantities and phone numbers for French display. Most string-to-text methods
 * parse through dateFromString, which tries several patterns in turn, then reformat with a
 * French-locale SimpleDateFormat. When parsing fails they return an empty string, or the input
 * itself in two cases. Every method is static and builds its own SimpleDateFormat or DecimalFormat
 * per call, so no formatter state is shared. Size methods divide byte counts by 1024 steps into
 * "Mo" and then "Go", and each one rounds in its own way.
 */
package fr.allano.a360dataloader;

import android.text.Html;
import android.text.Spanned;

import fr.allano.a360dataloader.utils.DateUtils;
import fr.allano.a360dataloader.utils.EcmLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTimeComparator;

public class ConvertUtility {

    /**
     * True only when both bounds parse and now is strictly between them, or now falls on the same
     * calendar day as either bound. The Joda-Time date-only comparator ignores time of day. For
     * example, a period whose end is today at 00:00 still includes now at 15:00, because comparing
     * now with dFin returns 0.
     */
    public static boolean IsCurrentDateInPeriodeDate(String dateDebut, String dateFin) {
        Date dDebut, dFin;
        dDebut = dateFromString(dateDebut);
        dFin = dateFromString(dateFin);
        Date date = new Date();
        return (null != dDebut) && (null != dFin) &&
                (((new Date()).after(dDebut) && (new Date()).before(dFin)) ||
                        DateTimeComparator.getDateOnlyInstance().compare(date,dDebut)==0 ||
                        DateTimeComparator.getDateOnlyInstance().compare(date,dFin)==0);
    }

    /**
     * Returns null for null or empty input. Otherwise it tries four patterns in order: ISO with
     * milliseconds and a literal Z, yyyy-MM-dd, dd/MM/yyyy, then ISO with a numeric offset. The
     * first successful parse wins, and the result is null when all four fail.
     * DateFormat.parse(String) ignores text after the match, so the pattern order decides which
     * fields are kept.
     */
    public static Date dateFromString(String stringDate) {
        if (null == stringDate || stringDate.isEmpty()) {
            return null;
        }

        // Patterns parsing

        Date d = null;
        //conformité norme ISO 8601
        SimpleDateFormat longDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            d = longDateFormat.parse(stringDate);
        } catch(ParseException pe) {
            // Each fallback runs only when the message contains "Unparseable date", the text
            // DateFormat.parse puts in its ParseException when nothing matches.
            if(pe.getMessage().contains("Unparseable date"))
                try {
                    SimpleDateFormat longDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    d = longDateFormat2.parse(stringDate);
                } catch (ParseException pe2) {
                    if(pe.getMessage().contains("Unparseable date"))
                        try {
                            SimpleDateFormat mediumDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            d = mediumDateFormat.parse(stringDate);
                        } catch (ParseException ppe2) {
                            if(ppe2.getMessage().contains("Unparseable date"))
                                try {
                                    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                                    d = isoDateFormat.parse(stringDate);
                                } catch (ParseException parseException) {
                                    // Only this last failure prints and logs. d then stays null.
                                    parseException.printStackTrace();
                                    EcmLog.d(ppe2.getMessage(), "stringLongDate Error ");
                                }
                        }
                }
        }
        return d;
    }

    /**
     * Single pattern with no zone field, read in the default time zone. Any parse failure is
     * swallowed and gives null. Trailing text such as milliseconds after the seconds is ignored.
     */
    public static Date dateFromStringUberisation(String stringDate) {
        if (stringDate == null) return null;
        Date date = null;
        // Patterns parsing
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE);
        try {
            date = format.parse(stringDate);
        }catch (ParseException pe){
        }
        return date;
    }

    /**
     * stripTrailingZeros can give a negative scale, which is clamped to 0. For example, 1.50
     * becomes 1.5 with scale 1, and 100 becomes 1E+2 with scale -2, which returns 0.
     */
    public static int getNumberOfDecimalPlaces(BigDecimal bigDecimal) {
        final int i = bigDecimal.stripTrailingZeros().scale();
        return Math.max(0, i);
    }

    /**
     * Two-digit 24-hour value, 00 to 23.
     */
    public static String heureFromDateUberisation(Date date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("HH", Locale.FRANCE);
        return format.format(date);
    }

    /**
     * Null passes through whenever DateUtils.stringToDate cannot read the input. Output uses the
     * default locale.
     */
    public static String heureFromString(String stringDate) {
        if (stringDate == null) return null;
        Date date = DateUtils.stringToDate(stringDate);
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(date);
    }

    /**
     * Omits the minutes when they are zero: 09:00 gives "09h" and 09:05 gives "09h05". getMinutes
     * and the formatter both use the default time zone.
     */
    public static String hhHmmFromDateUberisation(Date date) {
        if (date == null) return null;
        String heure = heureFromDateUberisation(date);
        String minute = minuteFromDateUberisation(date);
        if(date.getMinutes() == 0){
            return heure + "h";
        }
        return heure + "h" + minute;
    }

    public static String minuteFromDateUberisation(Date date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("mm", Locale.FRANCE);
        return format.format(date);
    }

    /**
     * duree is in seconds. Below one hour it shows whole minutes, truncated: 150 gives "2 min" and
     * 59 gives "0 min". From 3600 on, 3725 gives 1 hour and a remainder of 125 seconds, which is 2
     * minutes, so "1h02"; 7200 gives "2h". Negative values take the first branch.
     */
    public static String stringDuree(long duree) {
        String stringDuree = "";
        if (duree < 3600) {
            long result = duree / (60);
            stringDuree = result + " min";
        } else {
            long result = duree / (3600);
            long modulo = duree % 3600;
            long min = modulo / 60;
            if (min == 0) {
                stringDuree = result + "h";
            } else if (min < 10) {
                stringDuree = result + "h0" + min;
            } else {
                stringDuree = result + "h" + min;
            }
        }
        return stringDuree;
    }

    /**
     * Always HH:MM:SS with zero padding, for example 3725 gives "01:02:05". Hours above 99 print
     * all their digits.
     */
    public static String stringDureeAppelVoip(long duree) {
        String chaineHeure;

        long heure = duree / 3600;
        long reserte = duree % 3600;
        long min = reserte / 60;
        long sec = reserte % 60;

        if (heure < 10) {
            chaineHeure = "0" + heure;
        } else {
            chaineHeure = Long.toString(heure);
        }

        if (min < 10) {
            chaineHeure += ":0" + min;
        } else {
            chaineHeure += ":" + min;
        }

        if (sec < 10) {
            chaineHeure += ":0" + sec;
        } else {
            chaineHeure += ":" + sec;
        }

        return chaineHeure;
    }

    /**
     * fbDuree must parse as a double, otherwise Double.valueOf throws. With unit SECONDS it
     * behaves like stringDuree, except that whole hours end in "h00", so 7200 gives "2h00". Any
     * other unit truncates to a long and is read as seconds by stringDuree.
     */
    public static String stringDureeFB(String fbDuree, String fbUnit) {
        String stringDuree = "";
        double duree = Double.valueOf(fbDuree);
        if ("SECONDS".contentEquals(fbUnit)) {
            if (duree < 3600) { //min
                long result = (long) (duree / (60)); //60 → conversion en minutes
                stringDuree = result + " min";
            } else {//heure
                long result = (long) (duree / (3600)); //3600 → conversion en heures
                long modulo = (long) (duree % 3600);
                long min = modulo / 60;
                if (min == 0) {
                    stringDuree = result + "h00";
                } else if (min < 10) {
                    stringDuree = result + "h0" + min;
                } else {
                    stringDuree = result + "h" + min;
                }
            }
        } else {
            stringDuree = stringDuree((long) duree);
        }
        return stringDuree;
    }

    public static String stringFromDateUberisation(Date date) {
        if (date == null) return null;
        // Full French weekday and month names, with a two-digit day.
        SimpleDateFormat format = new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.FRANCE);
        return format.format(date);
    }

    public static String stringFromDateYearMoisDayUberisation(Date date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
        return format.format(date);
    }

    public static boolean stringIsEmpty(String string) {
        if (string == null) return true;
        return string.isEmpty();
    }

    /**
     * Parses through dateFromString and returns "" when nothing matches. The month is abbreviated
     * in French.
     */
    public static String stringLetterDateFromDate(String aDate) {
        String dateString = "";
        Date date = dateFromString(aDate);
        if (null != date) {
            SimpleDateFormat mediumDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.FRANCE);
            dateString = mediumDateFormat.format(date);
        }
        return dateString;
    }

    /**
     * Uses its own chain of four input patterns, each paired with an output format, and logs the
     * step number 1 to 4 that succeeded. Returns "" for null, for empty input, or when every
     * pattern fails.
     */
    public static String stringLongDate(String aDate) {
        String dateString = "";
        if (null == aDate || aDate.isEmpty()) {
            return dateString;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        Date date = null;
        try {
            date = format.parse(aDate);
            // For example, an input at 09:05 renders its time as "à 9h05", with no padding on the
            // hour.
            SimpleDateFormat newFormat = new SimpleDateFormat("d MMMM yyyy à H'h'mm", Locale.FRANCE);
            dateString = newFormat.format(date);
            EcmLog.d("Unparseable date", "1");
        } catch(ParseException pe) {
            if(pe.getMessage().contains("Unparseable date")) {
                try {
                    SimpleDateFormat longDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    date = longDateFormat.parse(aDate);
                    // The second and fourth branches output the same pattern they parsed, so they
                    // only normalise the input.
                    SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.FRANCE);
                    dateString = newFormat.format(date);
                    EcmLog.d("Unparseable date", "2");
                } catch (ParseException pe2) {
                    if (pe.getMessage().contains("Unparseable date")) {
                        try {
                            SimpleDateFormat longDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                            date = longDateFormat2.parse(aDate);
                            SimpleDateFormat newFormat2 = new SimpleDateFormat("d MMMM yyyy", Locale.FRANCE);
                            dateString = newFormat2.format(date);
                            EcmLog.d("Unparseable date", "3");
                        } catch (ParseException pe3) {
                            if (pe.getMessage().contains("Unparseable date")) {
                                try {
                                    SimpleDateFormat longDateFormat3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    date = longDateFormat3.parse(aDate);
                                    SimpleDateFormat newFormat3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.FRANCE);
                                    dateString = newFormat3.format(date);
                                    EcmLog.d("Unparseable date", "4");
                                } catch (ParseException pe4) {
                                    EcmLog.d("Unparseable date", "Unparseable date");
                                }
                            }
                        }
                    }
                }
            }

        }

        return dateString;
    }

    /**
     * Day, month and year, then "à" and the 24-hour time. Returns "" when dateFromString gives
     * null.
     */
    public static String stringMediumDate(String aDate) {
        String dateString = "";
        Date date = dateFromString(aDate);
        if (null != date) {
            SimpleDateFormat mediumDateFormat = new SimpleDateFormat("dd/MM/yyyy à HH:mm", Locale.FRANCE);
            dateString = mediumDateFormat.format(date);
        }
        return dateString;
    }

    /**
     * Formats with a space for grouping, a comma for decimals and exactly two fraction digits,
     * using DecimalFormat's default HALF_EVEN rounding. When isChiffres is false, values at or
     * below zero show as 0.
     */
    public static Spanned stringMontant(float selection, boolean isChiffres) {
        DecimalFormatSymbols sym = DecimalFormatSymbols.getInstance();
        sym.setGroupingSeparator(' ');
        sym.setDecimalSeparator(',');
        DecimalFormat df = new DecimalFormat("###,##0.00", sym);
        String decimalString;
        if (isChiffres) {
            decimalString = df.format(selection);
        } else if (selection <= 0) {
            decimalString = df.format(0);
        } else {
            decimalString = df.format(selection);
        }

        // The pattern always yields two fraction digits after the comma, so parts[1] exists.
        String[] parts = decimalString.split(",");
        String mainPart = parts[0];
        String fractionPart = parts[1];
        // Whole amounts drop the cents: 1234 gives "1 234€". Otherwise the cents go in small
        // superscript, so 12.5 shows 12€ with a raised "50". Html.fromHtml turns that markup into
        // a Spanned.
        if (fractionPart.contentEquals("00")) {
            decimalString = mainPart + "€";
            return Html.fromHtml(decimalString);
        } else {
            decimalString = mainPart + "€<sup><small><small>" + fractionPart + "</small></small></sup>";
            return Html.fromHtml(decimalString);
        }
    }

    /**
     * Same text as stringMontant but returned as raw markup, so the caller must render the HTML
     * tags itself.
     */
    public static String stringMontantStr(float selection, boolean isChiffres) {
        DecimalFormatSymbols sym = DecimalFormatSymbols.getInstance();
        sym.setGroupingSeparator(' ');
        sym.setDecimalSeparator(',');
        DecimalFormat df = new DecimalFormat("###,##0.00", sym);
        String decimalString;
        if (isChiffres) {
            decimalString = df.format(selection);
        } else if (selection <= 0) {
            decimalString = df.format(0);
        } else {
            decimalString = df.format(selection);
        }

        String[] parts = decimalString.split(",");
        String mainPart = parts[0];
        String fractionPart = parts[1];
        if (fractionPart.contentEquals("00")) {
            decimalString = mainPart + "€";
            return decimalString;
        } else {
            decimalString = mainPart + "€<sup><small><small>" + fractionPart + "</small></small></sup>";
            return decimalString;
        }
    }

    /**
     * Unlike most formatters here, it returns the input unchanged when parsing fails, including
     * null.
     */
    public static String stringMontheAndYearDateFromDate(String aDate) {
        String dateString = aDate;
        Date date = dateFromString(aDate);
        if (null != date) {
            // Création du format de date
            SimpleDateFormat mediumDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.FRANCE);
            dateString = mediumDateFormat.format(date);
        }
        return dateString;
    }

    /**
     * Null gives "". Ten digits are grouped in pairs, so "0123456789" gives "01 23 45 67 89".
     * Inputs shorter than ten, or of eleven or more digits, take the branches below or are
     * returned as is.
     */
    public static String stringNumTel(String aNumero) {

        if (null == aNumero) {
            return "";
        }

        String result = aNumero;

        if (result.length() == 10) {
            result = result.substring(0, 2) + " "
                    + result.substring(2, 4) + " "
                    + result.substring(4, 6) + " "
                    + result.substring(6, 8) + " "
                    + result.substring(8, 10);
        } else if (result.length() > 10) {
            // A leading 33 is replaced by 0 and the result is formatted again: "33123456789"
            // becomes "0123456789", then "01 23 45 67 89".
            if (result.startsWith("33")) {
                result = aNumero.substring(2);
                result = "0" + result;
                result = stringNumTel(result);
            } else {
                // Keeps the last nine digits and puts everything before them after a "+". Those
                // nine are split 1-2-2-2-2, so "32123456789" gives "+32 1 23 45 67 89".
                result = "+" + result.substring(0, aNumero.length() - 9) + " "
                        + result.substring(aNumero.length() - 9, aNumero.length() - 8) + " "
                        + result.substring(aNumero.length() - 8, aNumero.length() - 6) + " "
                        + result.substring(aNumero.length() - 6, aNumero.length() - 4) + " "
                        + result.substring(aNumero.length() - 4, aNumero.length() - 2) + " "
                        + result.substring(aNumero.length() - 2);
            }

        }
        return result;
    }

    /**
     * quantiteTotale is in bytes and is shown in Mo below 1024 Mo, otherwise in Go. Zero gives "0
     * Mo".
     */
    public static String stringQuantiteConsommee(double quantiteTotale, long quotaTotal) {
        float qTotale = (float) quantiteTotale;
        String unite;
        if (qTotale == 0) {
            return "0 Mo";
        }
        qTotale /= 1024;
        qTotale /= 1024;
        unite = "Mo";
        if (qTotale < 1) {
            return Math.round(qTotale) + " " + unite;
        }
        if (qTotale / 1024 < 1) {
            return Math.round(qTotale) + " " + unite;
        } else {
            qTotale = (qTotale / 1024);
            unite = "Go";
        }
        // An exact whole value in Go prints with no decimals, for example "2 Go".
        if (qTotale == Math.ceil(qTotale)) {
            return Math.round(qTotale) + " " + unite;
        }
        // Moins de 100 Mo restants (en octets) : deux décimales
        if ((float) quotaTotal - (float) quantiteTotale < 100 * 1024 * 1024) {
            return BigDecimal.valueOf(qTotale).setScale(2, RoundingMode.HALF_UP).toString() + " " + unite;
        } else {
            return BigDecimal.valueOf(qTotale).setScale(1, RoundingMode.HALF_UP).toString() + " " + unite;
        }
    }

    /**
     * Bytes below 1 Mo round to "0 Mo" or "1 Mo". From 1 Mo on, the value is always converted to
     * Go and rounded, so 512 Mo gives "1 Go" and 400 Mo, which is 0.39 Go, gives "0 Go".
     */
    public static String stringQuantiteTotale(long quantite) {
        String unite = "";
        float qTotale = quantite;
        qTotale /= 1024;
        qTotale /= 1024;
        unite = "Mo";
        if (qTotale < 1) {
            return Math.round(qTotale) + " " + unite;
        }
        qTotale = (qTotale / 1024);
        unite = "Go";
        return Math.round(qTotale) + " " + unite;
    }

    /**
     * 1073741824 is 1024 × 1024 × 1024. Dividing by a power of two always gives a terminating
     * decimal, so divide without a MathContext cannot throw here. Below 1 Go the result is rounded
     * Mo.
     */
    public static String stringQuantiteTotaleBrute(double quantite) {
        BigDecimal qTotale = BigDecimal.valueOf(quantite).divide(new BigDecimal(1073741824));
        if (qTotale.intValue() < 1) {
            return (int) Math.round((quantite / 1024) / 1024) + " Mo";
        }
        // Rounding up to one decimal leaves no decimal place only when the quotient is already
        // whole. So 1.25 Go gives "1.3 Go", while exactly 2 Go is printed by "#.##" in the default
        // locale as "2 Go".
        if (ConvertUtility.getNumberOfDecimalPlaces(qTotale.setScale(1, BigDecimal.ROUND_UP)) != 0) {
            return qTotale.setScale(1, BigDecimal.ROUND_UP) + " Go";
        } else {
            DecimalFormat finalDecimal = new DecimalFormat("#.##");
            return finalDecimal.format(qTotale) + " Go";
        }
    }

    /**
     * fbQuantite must parse as a float. Ko is first divided into Mo, then values under 1024 Mo
     * stay in Mo and larger ones become rounded Go, so "1536" with Mo gives 1.5, which prints as
     * "2 Go". Other units are read as bytes, with the fraction truncated.
     */
    public static String stringQuantiteTotaleFB(String fbQuantite, String fbUnit) {
        String unite = "";
        float qTotale = Float.valueOf(fbQuantite);

        if ("Ko".contentEquals(fbUnit)) {
            qTotale /= 1024;
            unite = "Mo";
            if (qTotale / 1024 < 1) {
                return Math.round(qTotale) + " " + unite;
            }
            qTotale = (qTotale / 1024);
            unite = "Go";
        } else if ("Mo".contentEquals(fbUnit)) {
            unite = "Mo";
            if (qTotale / 1024 < 1) {
                return Math.round(qTotale) + " " + unite;
            }
            qTotale /= 1024;
            unite = "Go";
        } else {
            return stringQuantiteTotale((long) qTotale);
        }
        return Math.round(qTotale) + " " + unite;
    }

    /**
     * Float overload of the method above. In the whole-Go case it prints the integer value of the
     * rounded quotient, so 1073741824f gives "1 Go".
     */
    public static String stringQuantiteTotaleBrute(float quantite) {
        BigDecimal qTotale = BigDecimal.valueOf(quantite).divide(new BigDecimal(1073741824));
        if (qTotale.intValue() < 1) {
            return Math.round(quantite / 1024 / 1024) + " Mo";
        }
        if (ConvertUtility.getNumberOfDecimalPlaces(qTotale.setScale(1, BigDecimal.ROUND_UP)) != 0) {
            return qTotale.setScale(1, BigDecimal.ROUND_UP) + " Go";
        } else {
            return qTotale.setScale(1, BigDecimal.ROUND_UP).intValue() + " Go";
        }
    }

    public static String stringShortDate(String aDate) {
        String dateString = "";
        Date date = dateFromString(aDate);
        if (null != date) {
            // Uses the default locale. Returns "" when dateFromString gives null.
            SimpleDateFormat mediumDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateString = mediumDateFormat.format(date);
        }
        return dateString;
    }

    /**
     * Year only. Returns the input unchanged when it does not parse.
     */
    public static String stringYearDateFromDate(String aDate) {
        String dateString = aDate;
        Date date = dateFromString(aDate);
        if (null != date) {
            // Création du format de date
            SimpleDateFormat mediumDateFormat = new SimpleDateFormat("yyyy", Locale.FRANCE);
            dateString = mediumDateFormat.format(date);
        }
        return dateString;
    }


    /**
     * A time given in seconds since the epoch, as a date (dd/MM/yyyy) in the phone's time zone.
     */
    public static String getDateCurrentTimeZone(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        sdf.setTimeZone(java.util.TimeZone.getDefault());
        // Multiplies by 1000L because Date expects milliseconds.
        return sdf.format(new Date(timestamp * 1000L));
    }
}
