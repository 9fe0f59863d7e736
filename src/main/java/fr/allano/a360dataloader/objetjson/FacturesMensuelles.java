/*
 * Monthly invoice list: FactureMensuelle items plus self and comptesFacturation links.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class FacturesMensuelles {
    public List<FactureMensuelle> items;
    public _Link_Factures _links;

    public class _Link_Factures {
        public Self self;
        public HRef comptesFacturation;
    }
}
