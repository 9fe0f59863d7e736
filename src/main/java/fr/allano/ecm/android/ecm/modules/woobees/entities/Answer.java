package fr.allano.ecm.android.ecm.modules.woobees.entities;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * One answer as received from the Woobees API.
 */
public class Answer {

    // Données membres
    private String body;
    private DateTime created_at;
    private int id;

    public String getBody() {
        return body;
    }

    public DateTime getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Parsed as ISO 8601, as Question does: 'Z' or an offset such as +01:00 is honoured, and the
     * result is shown in Joda's default zone.
     */
    public void setCreated_at(String created_at) {
        DateTimeFormatter format = ISODateTimeFormat.dateTimeParser();
        this.created_at = format.parseDateTime(created_at);
    }

    public void setId(int id) {
        this.id = id;
    }
}
