/*
 * Response mapping for a single invoice, reusing the FactureMensuelle type under
 * payload.factureUnitaire.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import fr.allano.a360dataloader.objetjson.FactureMensuelle;

import java.io.Serializable;

public class AmazonFactureInvokeResponseFactureUnitaire extends InvokeResponse {
    public AllFactures payload;

    public static class AllFactures implements Serializable {
        public FactureMensuelle factureUnitaire;
    }
}
