/*
 * Models a paged list of paid contracts mapped from JSON: a result count, the contract items, and
 * hypermedia links. Each item nests a subscription, a user and a links object, and these start as
 * empty instances when an item is constructed, so chained field access does not hit null unless a
 * null is assigned later. All nested classes are inner, non-static classes, so building one by
 * hand needs an enclosing ContratsPayes, and Java serialization of one also writes that enclosing
 * instance.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContratsPayes implements Serializable {
    /**
     * resultsCount is a separate field, not derived from items.size(), so the two can disagree.
     */
    public int resultsCount;
    /**
     * Starts as an empty list rather than null, so iterating it does not throw when no list was
     * assigned.
     */
    public List<Item> items = new ArrayList<>();
    public _Links_ContratsPayes _links;

    public class Abonnement implements Serializable {
        public String libFamilleOffre;
        public String libelle;
        public String dateActivation;
        public String offreDataMobile;
        public _Links_Abonnement _links = new _Links_Abonnement();
    }

    public class _Links_Abonnement implements Serializable {
        public HRef detailsAbonnement;
        public HRef offre;
    }

    public class Item implements Serializable {
        public String id;
        public String partitionSic;
        public String typeLigne;
        public String statut;
        public String numeroTel;
        public _Links_Item _links = new _Links_Item();
        public Abonnement abonnement = new Abonnement();
        public Utilisateur utilisateur = new Utilisateur();
    }

    public class Utilisateur implements Serializable {
        public _Links_Utilisateur _links = new _Links_Utilisateur();
        public String libelleProfilDroits;
        public String profilDroits;
    }

    public class _Links_ContratsPayes implements Serializable {
        public Self self;
    }

    public class _Links_Item implements Serializable {
        public Self self;
        public HRef titulaire;
        public HRef compteFacturation;
        public HRef equipementsMobiles;
        public HRef options;
        public HRef lignes;
        public HRef suiviConsoMobile;
        public HRef suiviConsoMobileDataRoamingHF;
    }

    public class _Links_Utilisateur implements Serializable {
        public Self self;
    }
}
