/*
 * Billing account entry: id, billing day, payment mode, a bank account type reused from
 * ComptesFacturation, and links to self, payer, invoices, billing address, recovery and paid
 * contracts.
 */
package fr.allano.a360dataloader.objetjson;

public class Item {
    public String id;
    /**
     * Primitive int, so it reads 0 when never assigned.
     */
    public int jourFacturation;
    public String modePaiement;
    public ComptesFacturation.CompteBancaire compteBancaire;
    public _Links_Item _links;

    public static class _Links_Item {
        public HRef self;
        public HRef payeur;
        public HRef factures;
        public HRef adresseFacturation;
        public HRef recouvrement;
        public HRef contratsPayes;
    }
}
