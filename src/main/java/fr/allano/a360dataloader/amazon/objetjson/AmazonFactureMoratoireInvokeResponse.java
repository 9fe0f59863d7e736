/*
 * Response mapping for a payment schedule: payload wraps echeancierMoratoire, which carries the
 * list of Moratoire entries, a result count, the billing account id and a description of the
 * payment action.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class AmazonFactureMoratoireInvokeResponse extends InvokeResponse {
    public FactureMoratoirePayload payload;
    public class ComptesFacturationPaiementImpaye_actions_demanderPaiement implements Serializable {
        public String type;
        public String action;
        public String method;
    }

    public static class EcheancierMoratoire
    {
        public ArrayList<Moratoire> moratoires;
        public int nbResultats;
        public String idCompteFacturation;
        public ComptesFacturationPaiementImpaye_actions_demanderPaiement demanderPaiement;
    }

    public static class FactureMoratoirePayload
    {
        public EcheancierMoratoire echeancierMoratoire;
    }
}
