/*
 * Decides whether a Joda DateTime falls on a French public holiday. Eight fixed day-month pairs
 * are checked first, then three movable feasts are derived from the Easter Monday that paquesDate
 * computes for the date's year. Only day and month are compared, so the time of day is ignored.
 * Easter is recomputed on every call.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import fr.allano.a360dataloader.utils.EcmLog;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class JoursFeries {

    public boolean isFerie(DateTime dt) {

        String dtString = String.valueOf(dt);
        EcmLog.v(JoursFeries.class,"[isFerie] dateTime  : " + dtString);

        // A null date is logged as "null" and then throws a NullPointerException here.
        int day = dt.dayOfMonth().get();
        int year = dt.getYear();
        int month = dt.getMonthOfYear();

        // nouvel an
        if ((day == 1) && (month == 1)) {
            return true; // nouvel an
        }

        // fête du travail
        if ((day == 1) && (month == 5)) {
            return true;
        }

        // 08 mai
        if ((day == 8) && (month == 5)) {
            return true;
        }

        // 14 juillet
        if ((day == 14) && (month == 7)) {
            return true;
        }

        // 15 aout
        if ((day == 15) && (month == 8)) {
            return true;
        }

        // Toussaint
        if ((day == 1) && (month == 11)) {
            return true;
        }

        // 11 Novembre
        if ((day == 11) && (month == 11)) {
            return true;
        }

        // Noël
        if ((day == 25) && (month == 12)) {
            return true;
        }

        // Lundi de Pâques
        DateTime paques = paquesDate(year);

        // Comparing day and month suffices because paquesDate works within the same year as dt.
        if ((day == paques.getDayOfMonth()) && (month == paques.getMonthOfYear())) {
            EcmLog.v(getClass(),"[isFerie] day : " + day);
            EcmLog.v(getClass(),"[isFerie] paques.getDayOfMonth() : " + paques.getDayOfMonth());
            EcmLog.v(getClass(),"[isFerie] month : " + month);
            EcmLog.v(getClass(),"[isFerie] paques.getMonthOfYear() : " + paques.getMonthOfYear());
            return true; // Lundi de Pâques
        }

        // Ascension (+=38j)
        DateTime ascension = paques.plusDays(38);

        if ((day == ascension.getDayOfMonth())
                && (month == ascension.getMonthOfYear())) {
            return true; // Ascension
        }

        // Pentêcote (+=11j)
        DateTime pentecote = ascension.plusDays(11);

        return (day == pentecote.getDayOfMonth()) && (month == pentecote.getMonthOfYear());
    }


    public DateTime paquesDate(int year)
    {
        EcmLog.v(getClass(),"[paquesDate] year : " + year);

        int G = year % 19 + 1;
        int K = (year / 100 + 2) * 3 / 7;
        int I = (short)((G * 11) - (K + 3)) % 30;

        // Pleine lune pascale, comptée à rebours depuis le 19 avril
        DateTime paques = DateTimeFormat.forPattern("dd/MM/yyyy").parseDateTime("19/04/"+year).plusDays(-((I + 6) % 30));
        if (I == 24) {
            paques = paques.plusDays(-1);
        }
        if (I == 25 && year >= 1900 && year < 2000) {
            paques = paques.plusDays(-1);
        }

        // Jour de la semaine de la pleine lune (lundi = 1 ... samedi = 6, dimanche = 0)
        int jour = K;
        // Joda numbers Monday 1 to Sunday 7, and Sunday is remapped to 0. A full moon on a Sunday
        // then moves a whole week, because Easter must fall strictly after it.
        switch (paques.getDayOfWeek())
        {
            case   1:
                jour = 1; break;
            case   2:
                jour = 2; break;
            case   3:
                jour = 3; break;
            case   4:
                jour = 4;break;
            case   5:
                jour = 5; break;
            case   6:
                jour = 6;break;
            case   7:
                jour = 0;break;
            default:
                break;
        }

        // Lundi qui suit le dimanche de Pâques
        DateTime lundiPaques = paques.plusDays(-jour + 1 + 7);
        EcmLog.v(getClass(),"La date du Lundi de Paques est " + lundiPaques);
        return lundiPaques;

    }
}
