/*
 * Request body keyed by person and contract, sent with an access token.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonCareLot3Object extends AmazonInvokeRequest {
    public String idPersonne;
    public String idContrat;
    public String accessToken;
    public String methode;
    public String operation;

    public AmazonCareLot3Object(){
        // Replaces the configured default api_version for this request type.
        this.api_version = "19.3";
    }


}
