/*
 * Holds an id, a title and an ordered list of Step objects. No constructor or setter in this class
 * assigns them, so their values are filled in from outside.
 */
package fr.allano.ecm.android.assistance.pojo;

import java.util.List;

/**
 * Class Action.
 */
public class Action {

    private String id;

    private String title;

    private List<Step> steps;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Step> getSteps() {
        return steps;
    }

    @Override
    public String toString() {
        // Concatenating steps calls the list's toString, which in turn calls each Step's toString.
        return "Actions -> " + "id : " + id + " title : " + title + " steps : " + steps;
    }


}
