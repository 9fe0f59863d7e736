/*
 * A diagnostic question with an id, mode fields, a title, an optional note and its answer list,
 * sorties. QuestionFragment renders the title and note as HTML and lists the titles of the
 * sorties.
 */
package fr.allano.ecm.android.assistance.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Question.
 */
public class Question {

    private String id;

    private String mode;

    private String title;

    private String note;

    private String upnpMode;

    private String upnp;

    private ArrayList<Answer> sorties;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getUpnp() {
        return upnp;
    }

    public String getUpnpMode() {
        return upnpMode;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Return the sorties.
     *
     * @return List<Answer>
     */
    public List<Answer> getSorties() {
        // Returns the stored list itself, or null when none was set. Callers must check for null,
        // as showPage does.
        if (sorties != null) {
            return sorties;
        }
        return null;
    }

    @Override
    public String toString() {
        // Includes each answer through the list's toString.
        return "id = " + id + " title : " + title + " sorties " + sorties;
    }
}
