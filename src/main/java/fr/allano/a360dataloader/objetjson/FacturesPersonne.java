/*
 * Invoices grouped per billing account: each account has an id, its Facture list and a messages
 * list. Messages has the same shape as the links class, a self and a comptesFacturation link, and
 * carries no text fields.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class FacturesPersonne implements Serializable {
    public ArrayList<ComptesFacturation_Personnes> comptesFacturation;
    public FacturesPersonne_Link_Factures _links;

    public class FacturesPersonne_Link_Factures implements Serializable{
        public Self self;
        public HRef comptesFacturation;
    }

    public class Messages implements Serializable{
        public Self self;
        public HRef comptesFacturation;
    }

    public class ComptesFacturation_Personnes implements Serializable{
        public String id;
        public ArrayList<Facture> factures;
        public ArrayList<Messages> messages;
    }
}
