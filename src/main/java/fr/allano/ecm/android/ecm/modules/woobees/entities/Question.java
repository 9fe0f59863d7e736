package fr.allano.ecm.android.ecm.modules.woobees.entities;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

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
     * 'Z' is matched as a literal, so the parsed time takes Joda's default zone rather than UTC.
     * Input with fractional seconds or an offset such as +01:00 makes parseDateTime throw
     * IllegalArgumentException.
     */
    public void setCreated_at(String created_at) {
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        this.created_at = format.parseDateTime(created_at);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
