/*
 * Data holder for one contract: status, engagement dates, line count, subscription, user rights
 * profile, paired data-sharing contracts and many resource links. isBBox4G reads the
 * subscription's offreTokyo flag.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;

public class Contrats {
    public String causeChangementStatut;
    public String datePremiereActivation;
    public int nombreLignes;
    public String id;
    public int partitionSic;
    public String motifEngagement;
    public String dateChangementStatut;
    public String dateDebutEngagement;
    public String dateCreation;
    public String dateFinEngagement;
    public Abonnement abonnement;
    public Utilisateur utilisateur;
    public String statut;
    public String marque;
    public String typeLigne;
    public ArrayList<ContratAppaireDataPartagee> contratsAppaireDataPartagee;
    public _Links_Contrats _links;

    public static class Abonnement {
        public String dateActivation;
        /**
         * Boolean wrappers stay null for a missing key, which is why isBBox4G checks the flag
         * before unboxing it.
         */
        public Boolean offreDataMobile;
        public Boolean offreTokyo;
        public _Links_Abonnement _links;
        public String libelle;
    }

    public static class _Links_Abonnement {
        public HRef detailsAbonnement;
        public HRef offre;
    }

    public static class ContratAppaireDataPartagee {
        public String id;
        public _Link_ContratAppaireDataPartagee _links;
    }

    public static class _Link_ContratAppaireDataPartagee {
        public Self self;
    }

    public static class Utilisateur {
        public String profilDroits;
        public String libelleProfilDroits;
        public _Links_Utilisateur _links;
    }

    public static class _Links_Utilisateur {
        public Self self;
    }

    /**
     * Unlike the other nested types here, this one is non-static, so creating it needs an
     * enclosing Contrats.
     */
    public class _Links_Contrats {
        public HRef codeAchat;
        public HRef codeAdulte;
        public HRef compteFacturation;
        public HRef rechargesDataAchetees;
        public HRef rechargesDataSouscriptibles;
        public HRef notificationsConsommation;
        public HRef notificationsOffres;
        public HRef eligibiliteChangementProfilData;
        public HRef eligibiliteDeblocageHFFREUR;
        public HRef historiqueDeblocageHorsForfaitData;
    }

    /**
     * Returns the offreTokyo flag only when both abonnement and the flag are present, and false
     * otherwise. For example, an abonnement whose offreTokyo is null gives false instead of a
     * NullPointerException.
     */
    public boolean isBBox4G() {
        if(abonnement != null && abonnement.offreTokyo != null) {
            return abonnement.offreTokyo;
        }
        return false;
    }

}
