/*
 * Carries an order id and a PSP integration mode preset to IFRAME.
 */
package fr.allano.a360dataloader.objetjson;

public class PostPaiement {
    public String idCommande;
    public String modeIntegrationPSP = "IFRAME";

}
