/*
 * Serializable holder for an Edp payment: the Edp with its closing reason and a list of payment
 * objects to add.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ObjetPaiementEdp implements Serializable {

    public ObjetEdp edp;
    public ArrayList<ObjetsPaiementAjouter> objetsPaiement;

    /**
     * Has no fields, so its instances carry no data.
     */
    public static class ObjetsPaiementAjouter implements Serializable {
    }

    public static class ObjetEdp implements Serializable {
        public String motifSoldeEDP;
    }
}
