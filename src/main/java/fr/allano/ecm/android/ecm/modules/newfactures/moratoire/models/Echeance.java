/*
 * Holds one installment as a serializable value. The id, date, amount, type and payment mode are
 * kept as strings, alongside a flag for a customer order in progress. Fields are set only by the
 * constructor and exposed through getters, so an instance does not change after creation.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models;

import java.io.Serializable;

public class Echeance implements Serializable {

    private String idEcheance;
    private String date;
    /**
     * The amount is kept as text exactly as passed, with no parsing or formatting here.
     */
    private String prix;
    private String type;
    private String modePaiement;
    private boolean commandeClientEnCours;


    /**
     * Stores every argument as given; null strings are kept as null.
     */
    public Echeance(String idEcheance, String date, String prix, String type, String modePaiement, boolean commandeClientEnCours) {
        this.idEcheance = idEcheance;
        this.date = date;
        this.prix = prix;
        this.type = type;
        this.modePaiement = modePaiement;
        this.commandeClientEnCours = commandeClientEnCours;
    }

    public String getDate() {
        return date;
    }

    public String getIdEcheance() {
        return idEcheance;
    }

    public String getModePaiement() {
        return modePaiement;
    }

    public String getPrix() {
        return prix;
    }

    public String getType() {
        return type;
    }

    public boolean isCommandeClientEnCours() {
        return commandeClientEnCours;
    }
}
