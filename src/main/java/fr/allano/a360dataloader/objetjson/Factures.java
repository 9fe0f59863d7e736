/*
 * List of Facture items with a self link and a comptesFacturation link.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class Factures {
    public _Link_Factures _links;
    public List<Facture> items;

    public class _Link_Factures {
        public Self self;
        public HRef comptesFacturation;
    }
}
