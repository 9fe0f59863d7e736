/*
 * Serializable model of a search response, holding the total count, completion dropdown strings,
 * shortcuts, result hits, searchandizing entries and suggestions, all in public fields.
 */
package fr.allano.ecm.android.ecm.modules.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchObjet implements Serializable {

    public int total;
    public Completion completion;
    public ArrayList<String> shortcut;
    public ArrayList<SearchObjet_hits> hits;
    public List<Searchandizing> searchandizing;
    public ArrayList<Suggest> suggest;

    /**
     * Suggest and Completion are non-static inner classes, so each instance keeps a reference to
     * its enclosing SearchObjet.
     */
    public class Suggest implements Serializable {
        public String title;
        public String site;
        public String univers;
        public String h1;
        public String url;
        public String device;
        public String status;
    }

    public class Completion implements Serializable {
        public ArrayList<String> dropdown;
    }

    /**
     * Static, with private fields exposed only through getters, so its values cannot be set
     * through the code shown.
     */
    public static class SearchObjet_hits implements Serializable {
        private String url;
        private String title;
        private String metadescription;

        public String getMetadescription() {
            return metadescription;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

}
