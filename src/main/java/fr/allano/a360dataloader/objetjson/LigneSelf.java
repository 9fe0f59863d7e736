/*
 * One line's own record: status, type, status-change and update dates, access-resource identifiers
 * as type/value pairs, and links to self, contract, SIMs, user and holder.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class LigneSelf {
    public String dateChangementStatut;
    public String dateMiseAJour;
    public String statut;
    public String type;
    /**
     * Item here means the nested LigneSelf.Item, which shadows any same-package Item inside this
     * class.
     */
    public List<Item> identifiantsRessourcesAcces;
    public _Links_LigneSelf _links;

    public class _Links_LigneSelf {
        public Self self;
        public HRef contrat;
        public HRef sims;
        public HRef utilisateur;
        public HRef titulaire;
    }

    public static class Item {
        public String type;
        public String valeur;
    }
}
