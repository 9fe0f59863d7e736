/*
 * A list of manual invoices with a result count and a links object whose class declares no fields.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class FactureManuelle implements Serializable {
    public List<FactureManuelleItem> items;
    public int resultsCount;
    public _Links_Facture_Manuelle _links;

    public class _Links_Facture_Manuelle implements Serializable {

    }

    public static class FactureManuelleItem extends NewFactures implements Serializable {
        public _Links_FactureManuelleItem _links;

        /**
         * Each item is tagged at construction: the NewFactures type becomes "MANUELLE" and the
         * filtered-by-payer-account flag true, so both hold even when the decoded JSON does not
         * carry them.
         */
        public FactureManuelleItem() {
            super();
            setTypeFacture("MANUELLE");
            setFiltredByComptePayeur(true);
        }
    }

    public class _Links_FactureManuelleItem implements Serializable {
        /**
         * Two PDF hrefs per item, facturePDF and facturePDFDF, each wrapped in its own object.
         */
        public FacturePDF_Links_FactureManuelleItem facturePDF;
        public FacturePDF_Links_FactureManuelleItem facturePDFDF;
    }

    public class FacturePDF_Links_FactureManuelleItem implements Serializable {
        public String href;
    }
}
