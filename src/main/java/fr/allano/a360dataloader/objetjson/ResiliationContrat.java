/*
 * Gson model of a contract termination: its type, effective date and float delay, a list of typed
 * fees, a return dossier listing equipment by reference and type, and a termination action. The
 * action's input carries a single boolean statut.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class ResiliationContrat implements Serializable {

    public String typeResiliation;
    public String dateEffet;
    /**
     * delaiEffet is a float, so a fractional delay is kept as is.
     */
    public float delaiEffet;
    public ArrayList<Frais_ResiliationContrat> frais;
    public DossierRetour_ResiliationContrat dossierRetour;
    public _Links_ResiliationContrat _links;
    public _Actions_ResiliationContrat _actions;

    /**
     * Has no fields, so any _links object in the JSON is accepted and its contents dropped.
     */
    public class _Links_ResiliationContrat implements Serializable {

    }

    public class Frais_ResiliationContrat implements Serializable {
        public float montant;
        public String type;
    }

    public class DossierRetour_ResiliationContrat implements Serializable {
        public ArrayList<Equipements_ResiliationContrat> equipements;
    }

    public class Equipements_ResiliationContrat implements Serializable {
        public String reference;
        public String typeReference;
        public String typeEquipement;
    }

    public class _Actions_ResiliationContrat implements Serializable {
        public ResilierContrat_Actions_ResiliationContrat resilierContrat;
    }

    /**
     * Nesting follows the JSON path _actions.resilierContrat.input.statut.
     */
    public class ResilierContrat_Actions_ResiliationContrat implements Serializable {
        public ResilierContrat_Actions_ResiliationContratInput input;
    }

    public class ResilierContrat_Actions_ResiliationContratInput implements Serializable {
        public boolean statut;
    }
}
