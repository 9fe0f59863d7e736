/*
 * Request body that adds user, password and method fields to the version fields inherited from
 * AmazonInvokeRequest.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonAuth extends AmazonInvokeRequest {

    public String methode;
    public String pwd;
    public String userId;
    public String otp;
    public String rmeId;

}
