/*
 * Request body for the "echeancierMoratoire" operation, carrying the person id, access token,
 * billing account id and a stub field, with api_version set to "18.7".
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class MoratoireCredentials extends AmazonInvokeRequest {

    public static final String ACCESS_TOKEN_START = "Bearer ";

    public String idPersonne;
    public String accessToken;
    public String idCompteFacturation;

    public String stub;

    /**
     * A public, non-final default, so callers can still reassign it before the request is sent.
     */
    public String operation = "echeancierMoratoire";

    public MoratoireCredentials() {
        api_version = "18.7";
    }
}
