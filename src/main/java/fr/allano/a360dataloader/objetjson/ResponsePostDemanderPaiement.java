/*
 * Gson model of a payment request response: a self link and a payerCommande action giving action,
 * method, type and an input holding idCommande. Self is the package's top-level Self.
 */
package fr.allano.a360dataloader.objetjson;

public class ResponsePostDemanderPaiement {

    public _Links _links;
    public _Actions _actions;

    public class _Links
    {
        public Self self;
    }

    public class _Actions
    {
        public PayerCommande payerCommande;
    }

    public class PayerCommande
    {
        public String action;
        public String method;
        public String type;
        public Input input;
    }

    public class Input
    {
        public String idCommande;
    }
}
