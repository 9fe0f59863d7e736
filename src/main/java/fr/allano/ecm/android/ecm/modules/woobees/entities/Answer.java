package fr.allano.ecm.android.ecm.modules.woobees.entities;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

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
     * 'Z' is a literal in this pattern, so the time is read in Joda's default zone, not UTC. A
     * value with fractional seconds or a numeric offset does not match, and parseDateTime throws
     * IllegalArgumentException.
     */
    public void setCreated_at(String created_at) {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        this.created_at = format.parseDateTime(created_at);
    }

    public void setId(int id) {
        this.id = id;
    }
}
