/*
 * Detailed fixed-line consumption. It holds VoIP usage per line with each call's details, VOD
 * purchases, an overall TTC total and links to self, consumption tracking and the contract.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsoFixeDetaillee implements Serializable {

        public _Links_ConsoFixeDetaillee _links;
        public List<ConsoVoip> consoVoip;
        public ArrayList<ConsoVOD> consoVOD;
        /**
         * The total is read as given; nothing here sums consoVoip or consoVOD to obtain it.
         */
        public float montantTotalTTC;

    public class _Links_ConsoFixeDetaillee implements Serializable {
        public HRef self;
        public HRef suiviConsoFixe;
        public HRef contrat;
    }

    public class ConsoVoip implements Serializable{
        public String statutLigneVOIP;
        public String numeroLigneVOIP;
        public List<ConsoLigneVOIP> consoLigneVOIP;

        /**
         * Each VoIP line carries its own total, separate from the overall one.
         */
        public float montantTotalTTC;
    }

    public class ConsoVOD implements Serializable{
        public String dateDebut;
        public float montantTTC;
        public String titre;
        public String categorie;

        public String editeur;

        public String typeAchat;

        public float prixPublic;
    }

    /**
     * Numeric fields such as dureeAppel and montantTTC read as 0 when the key is absent, which
     * looks the same as a free or zero-length call.
     */
    public class ConsoLigneVOIP implements Serializable{
        public String libelleForfait;
        public String libelleDestinationAppel;
        public String dateDebut;
        public long dureeAppel;
        public float montantTTC;
        public String typeNumeroDestinataire;
        public String libelleZoneGeographique;
        public String typeVoipDestinataire;
        public String numeroDestinataire;
        public String indicateurTarif;

    }

}
