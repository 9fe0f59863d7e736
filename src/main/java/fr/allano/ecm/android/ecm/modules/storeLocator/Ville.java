/*
 * Holds a city's name, accent-free name, dash-separated postal codes and coordinates; the label
 * shows the postal code in parentheses only when exactly one is listed.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

public class Ville {

    public int db_id;
    public String nom;
    public String nom_ss_accent;
    public String codesPostaux;

    public Double latitude;
    public Double longitude;

    public String getNomCodePostal() {
        if(!codesPostaux.isEmpty()) {
            String[] tbCps = codesPostaux.split("-");
            return nom + ((tbCps.length == 1) ? " (" + tbCps[0] + ")" : "");
        }
        return nom;
    }
}
