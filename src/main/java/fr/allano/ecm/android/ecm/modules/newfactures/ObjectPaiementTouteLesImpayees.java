/*
 * Serializable payload carrying a person number, an account number and a list of payment objects,
 * each identified by an id and a type.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import java.io.Serializable;
import java.util.ArrayList;

public class ObjectPaiementTouteLesImpayees implements Serializable {
    public String noPersonne;
    public String noCompte;
    public ArrayList<ObjetPaiement> objetsPaiement;

    public static class ObjetPaiement implements Serializable {
        public String id;
        public String type;

        public ObjetPaiement(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }
}
