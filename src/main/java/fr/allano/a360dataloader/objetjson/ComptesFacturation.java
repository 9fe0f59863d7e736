/*
 * Plain data holder for one billing account: status and dates, bank details, payment mode,
 * currency, billing day, dispute flag and links to related resources.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;

public class ComptesFacturation {
    public String dateCreation;
    public String statut;
    public String causeChangementStatut;
    public CompteBancaire compteBancaire;
    public String modePaiement;
    public String devise;
    public String justificatifBancaire;
    public String id;
    /**
     * jourFacturation is a primitive int, so an absent key leaves it at 0, while enLitige, a
     * Boolean, stays null.
     */
    public int jourFacturation;
    public String dateChangementStatut;
    public String codeClient;
    public Boolean enLitige;
    public _Links_ComptesFacturation _links;
    public ArrayList<Item> items;

    public class _Links_ComptesFacturation{
        public HRef adresseFacturation;
        public HRef recouvrement;
        public HRef payeur;
        public HRef mandatPrelevement;
        public HRef preuveMandatPrelevement;
        public HRef contratsPayes;
        public HRef self;
    }
    /**
     * CompteBancaire is static, unlike _Links_ComptesFacturation, so it can be created without an
     * enclosing ComptesFacturation.
     */
    public static class CompteBancaire {
        public String iban;
        public String nomBanque;
    }
}
