package fr.allano.a360dataloader.utils.date;

import fr.allano.a360dataloader.utils.DateUtils;

import java.util.Date;

/**
 * Reads the dates of the API's answers, as DateUtils.stringToDate does; null when none of its patterns fits.
 */
public class StringToDateFormatter {

    public Date parse(String dateString) {
        return DateUtils.stringToDate(dateString);
    }
}
