/*
 * Request body for the "echeancierEdp" operation, carrying the EDP id, person id and access token,
 * with api_version set to "18.7".
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class FactureEDPCredentials extends AmazonInvokeRequest {

    public String idEdp;
    public String idPersonne;
    public String accessToken;

    public String operation = "echeancierEdp";

    public static final String ACCESS_TOKEN_START = "Bearer ";

    public FactureEDPCredentials() {
        api_version = "18.7";
    }
}
