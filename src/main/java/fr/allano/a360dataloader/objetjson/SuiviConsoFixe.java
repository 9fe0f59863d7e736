/*
 * Gson model of fixed-line usage tracking: reset and reading dates, links to the contract and
 * itself, and one CompteurConso per fixed usage type. Each counter holds a TTC total and optional
 * VOIP counters with total, consumed, carried-over and available quantities.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class SuiviConsoFixe implements Serializable {
    public String dateReinitialisation;
    public String dateReleve;
    public List<CompteurConso> compteursConso;
    public _Links_SuiviConsoFixe _links;



    public static class CompteurConso implements Serializable {
        public String typeConsoFixe;
        public float montantTotalTTC;
        public List<CompteurConsoOptionnelVOIP> compteursConsoOptionnelVOIP;
        /**
         * _Links_SuiviConsoMobile here resolves to this class's own nested type, whose only link
         * is listePeriodesConsoFixe. It is not the type of the same name in SuiviConsoMobile.
         */
        public _Links_SuiviConsoMobile _links;
    }

    public class CompteurConsoOptionnelVOIP implements Serializable {
        public String libelle;
        public long quantiteTotal;
        public long quantiteConsommee;
        public long quantiteReportee;
        /**
         * Boolean rather than boolean, so null marks an absent illimite key; unboxing it unchecked
         * throws NullPointerException.
         */
        public Boolean illimite;
        public long quantiteDisponible;
    }

    public class _Links_SuiviConsoMobile implements Serializable {
        public HRef listePeriodesConsoFixe;
    }

    public class _Links_SuiviConsoFixe implements Serializable {

        public HRef contrat;
        public HRef self;
    }



}
