/*
 * Holds one row of the villes table; getNomCodePostal builds its display label.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.provider;

public class Ville {
    public int db_id;
    public String nom;
    public String nom_ss_accent;
    public String codesPostaux; // plusieurs codes postaux séparés par un tiret
    public Double latitude;
    public Double longitude;

    /**
     * Example: codesPostaux "69001" gives "Lyon (69001)", while "69001-69002" splits into two
     * codes and gives just "Lyon".
     */
    public String getNomCodePostal(){
        if (!codesPostaux.isEmpty()) {
            String[] codesPostaux = this.codesPostaux.split("-");
            if (codesPostaux.length == 1) {
                return this.nom + " (" + codesPostaux[0] + ')';
            }
        }
        return this.nom;
    }
}
