/*
 * Holds the message table column names, in column order, and the shared date format for message
 * dates.
 */
package app.kpi3;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * MessageDbContract
 *
 */
public abstract class MessageDbContract 
{
	/* Defines table contents */
    public static final String[] COLUMNS = {"_id",
        "message_identifier",
        "message_title",
        "message_content",
        "message_read_status",
        "message_reception_date", 
        "message_expiration_date",
        "read_kpi_sent",
        "reception_kpi_sent"
    };
    
    /**
     * Minute precision with no seconds or zone, using the device default locale.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());         
}
