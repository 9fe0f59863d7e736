/*
 * JSON shape of a list of billing accounts. The root holds a result count, items and links to
 * self, the person and IBAN change eligibility. Item repeats the account fields of
 * ComptesFacturation but uses this file's own CompteBancaire and _Links_Item, and adds
 * ligneMarche.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class ComptesFacturationList {

    public _Links_ComptesFacturation _links;
    /**
     * resultsCount is taken as read from JSON, not computed from items, so it can differ from the
     * list size.
     */
    public int resultsCount;
    public List<Item> items;

    public static class _Links_ComptesFacturation {
        public Self self;
        public HRef personne;
        public HRef eligibiliteChangementIban;
    }

    public static class Item {
        public String dateCreation;
        public String statut;
        public String causeChangementStatut;
        public ComptesFacturationList.CompteBancaire compteBancaire;
        public String modePaiement;
        public String devise;
        public String justificatifBancaire;
        public String id;
        public int jourFacturation;
        public String dateChangementStatut;
        public String codeClient;
        public Boolean enLitige;
        public ComptesFacturationList._Links_Item _links;
        public String ligneMarche;
    }

    /**
     * _Links_Item is a non-static inner class, although the static Item refers to it.
     */
    public class _Links_Item {
        public HRef self;
        public HRef recouvrement;
        public HRef payeur;
        public HRef mandatPrelevement;
        public HRef preuveMandatPrelevement;
        public HRef contratsPayes;
        public HRef adresseFacturation;
        public HRef factures;
        public HRef facturesManuelles;
        /**
         * isImpaye is a primitive boolean placed among the links, so it reads as false when the
         * key is absent.
         */
        public boolean isImpaye;
    }

    public static class CompteBancaire {
        public String iban;
        public String nomBanque;
    }
}
