/*
 * Serializable holder with public fields for a person number, an account number and a list of
 * payment objects, each identified by an id and a type.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ObjectPaiementTouteLesImpayees implements Serializable{

    public String noPersonne;
    public String noCompte;
    /**
     * Stays null until a caller assigns a list.
     */
    public ArrayList<ObjetPaiement> objetsPaiement;

    public ObjectPaiementTouteLesImpayees(){

    }

    public static class ObjetPaiement implements Serializable{
        public String id;
        public String type;

        public ObjetPaiement(String id, String type){
            this.id = id;
            this.type = type;
        }
    }

}
