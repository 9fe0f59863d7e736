/*
 * Serializable holder for one search entry: an int type plus title, url and query strings. Note
 * that the constructor takes url before query.
 */
package fr.allano.ecm.android.ecm.modules.home.model;

import java.io.Serializable;

public class AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet implements Serializable {
    public int type;
    public String titre;
    public String query;
    public String url;

    public AutoSuggestAndAutoCompleteAndShortCutAndHistoObjet(int type, String titre, String url, String query) {
        this.type = type;
        this.titre = titre;
        this.url = url;
        this.query = query;
    }
}
