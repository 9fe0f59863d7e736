package fr.allano.a360dataloader.amazon.objetjson;

/**
 * The request of the notification centre's Lambda: the person, its access token, the operation, and the Picasso
 * cookies of the session.
 */
public class CentreNotifCredentials extends AmazonInvokeRequest {

    public String idPersonne;
    public String accessToken;
    public String operation;
    public String cookies;

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }
}
