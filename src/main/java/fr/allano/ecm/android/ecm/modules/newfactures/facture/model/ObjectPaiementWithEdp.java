/*
 * Serializable holder for a person number and a list of payment objects. Its nested ObjetPaiement
 * is a separate type from ObjectPaiementTouteLesImpayees.ObjetPaiement, so the two cannot be
 * mixed.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ObjectPaiementWithEdp implements Serializable{

    public String noPersonne;
    public ArrayList<ObjetPaiement> objetsPaiement;

    public static class ObjetPaiement implements Serializable{
        public String id;
        public String type;

        public ObjetPaiement(String id, String type){
            this.id = id;
            this.type = type;
        }
    }

}
