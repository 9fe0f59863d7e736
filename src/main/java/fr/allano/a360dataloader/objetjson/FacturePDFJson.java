/*
 * Response carrying the PDF download action: under _actions.telecharger, the action target and the
 * HTTP method to use.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class FacturePDFJson {
    public _Action_Factures_PDF _actions;

    public static class _Action_Factures_PDF implements Serializable {
        public FacturePDFTelecharger telecharger;
    }

    public static class FacturePDFTelecharger implements Serializable {
        public String action;
        public String method;
    }
}
