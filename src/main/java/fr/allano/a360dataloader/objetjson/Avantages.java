/*
 * Holds the advantages attached to a contract as a count and a list of items, each with a label, a
 * status and an offer link. Self and contract links sit at the top level.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;

public class Avantages {
    public int resultsCount;
    public _Links_Avantages _links;
    public ArrayList<Item> items;

    public static class _Links_Avantages {
        public Self self;
        public HRef contrat;
    }

    public static class Item{
        public String libelle;
        public String statut;
        public _Links_Item _links;
    }

    public static class _Links_Item{
        public Self self;
        public HRef offre;
    }
}
