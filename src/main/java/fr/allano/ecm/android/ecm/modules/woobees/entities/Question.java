package fr.allano.ecm.android.ecm.modules.woobees.entities;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * One Woobees question with its answer count.
 */
public class Question {

    // Données membres
    private int answers_count;
    private String body;
    private DateTime created_at;
    private int id;
    private String title;

    public int getAnswers_count() {
        return answers_count;
    }

    public String getBody() {
        return body;
    }

    public DateTime getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswers_count(int answers_count) {
        this.answers_count = answers_count;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Parsed as ISO 8601: 'Z' or an offset such as +01:00 is honoured, and fractional seconds
     * are accepted. The result is shown in Joda's default zone.
     */
    public void setCreated_at(String created_at) {
        DateTimeFormatter format = ISODateTimeFormat.dateTimeParser();
        this.created_at = format.parseDateTime(created_at);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
