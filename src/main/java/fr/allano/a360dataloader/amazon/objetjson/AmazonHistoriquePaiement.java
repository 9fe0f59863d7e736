/*
 * Request body for a payment history lookup on one invoice, with its type and an access token.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonHistoriquePaiement extends AmazonInvokeRequest {
    public String idPersonne;
    public String accessToken;
    public String idFacture;
    public String operation;
    public String typeFacture;
}
