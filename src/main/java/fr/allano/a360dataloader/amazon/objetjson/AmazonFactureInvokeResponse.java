/*
 * Response mapping for an invoice listing: payload holds listeFactures, which groups monthly,
 * manual and Medoc invoice collections with one date.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import fr.allano.a360dataloader.objetjson.FactureManuelle;
import fr.allano.a360dataloader.objetjson.FactureMedoc;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AmazonFactureInvokeResponse extends InvokeResponse {
    public AllFactures payload;

    public static class ListeFactureObject implements Serializable
    {
        /**
         * Kept as a raw long; the code here does no conversion to a date type.
         */
        public long date;
        /**
         * Declared as ArrayList, unlike the two Collection fields, so callers can index it
         * directly.
         */
        public ArrayList<FactureMensuelle> facturesMensuelles;
        public Collection<FactureManuelle.FactureManuelleItem> facturesManuelles;
        public Collection<FactureMedoc> facturesMedoc;
    }

    public static class AllFactures implements Serializable {
        public ListeFactureObject listeFactures;
    }
}
