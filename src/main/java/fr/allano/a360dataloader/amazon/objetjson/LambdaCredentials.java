/*
 * Request body with person id, access token, operation and invoice id, none of which has a default
 * value.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class LambdaCredentials  extends AmazonInvokeRequest  {
    public static final String ACCESS_TOKEN_START = "Bearer ";

    public String idPersonne;
    public String accessToken;
    public String operation;
    public String idFacture;
}
