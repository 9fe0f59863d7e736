/*
 * Consumption of a capped plan: credit alert flags, balance blocks (consopp, creditrestant), SMS
 * and data envelopes, voice options, and a stop-consumption block with its details. Most counters
 * share ForfaitBloque_Data, whose values are all strings, while balances such as soldeRestant are
 * ints.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsoForfaitBloque implements Serializable {

    /**
     * alertecredit also appears inside ForfaitBloque_Voix; the two are separate JSON keys at
     * different levels.
     */
    public boolean alertecredit;
    public ForfaitBloque_Consopp consopp;
    public ForfaitBloque_CreditRestant creditrestant;
    public List<ForfaitBloque_Data> sms;
    public List<ForfaitBloque_Data> enveloppeData;
    public ForfaitBloque_ArretConsommation arretconsommation;
    public ForfaitBloque_Voix voix;


    /**
     * Every field here is a String, including nbUniteRestante and gratuit, so callers must parse
     * any numeric or flag value themselves.
     */
    public class ForfaitBloque_Data implements Serializable {
        public String libelle;
        public String usage;
        public String bonusId;
        public String nbUniteRestante;
        public String dlv1;
        public String gratuit;
        public String dateDebutValidite;
        public String typeAgregat;
        public String typeUsage;
        public String natureCompteur;
        public String uniteCompteur;
        public String typeCompteur;
    }

    public class ForfaitBloque_Voix implements Serializable {
        public boolean alertecredit;
        public String ligneMarche;
        public List<ForfaitBloque_Data> optionsVoix;
    }

    /**
     * These details are reached only through arretconsommation.infos; the compteur list reuses
     * ForfaitBloque_Data.
     */
    public class ForfaitBloque_Infos implements Serializable {
        public String tarification;
        public String ratePlan;
        public String dateDerniereMAJ;
        public String dateValiditeCredit;
        public String idOffre;
        public String dateValiditeLigne;
        public ArrayList<ForfaitBloque_Data> compteur;
        public String dateDernierAppel;
        public int nbrSmsConso;
        public String infoConsoConsommationRestant;
        public String infoConsoSoldeRestant;
        public String offreSpot;
    }

    public class ForfaitBloque_ArretConsommation implements Serializable{
        public ForfaitBloque_Infos infos;
        /**
         * dateValiditeCredit also exists inside infos, and both are read independently.
         */
        public String dateValiditeCredit;
    }

    public class ForfaitBloque_Consopp implements Serializable{
        public String consoppValiditeLigne;
        public String consoppValiditeCredit;
        /**
         * This int balance reads as 0 when the key is absent.
         */
        public int consoppSoldeRestant;
        public boolean alertJours;
        public boolean consoppAlertCredit;
        public ArrayList<ForfaitBloque_Data> consoppOptionsMultiUsage;
    }


    public class ForfaitBloque_CreditRestant implements Serializable {
        public String validateCredit;
        public int soldeRestant;
        public List<ForfaitBloque_Data> optionsMultiUsage;
    }
}
