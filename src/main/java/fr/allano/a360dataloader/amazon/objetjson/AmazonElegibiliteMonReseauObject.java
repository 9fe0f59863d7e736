/*
 * Request body keyed by person, with kind and operation selectors.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonElegibiliteMonReseauObject extends AmazonInvokeRequest {
    public String idPersonne;
    public String kind;

    public String operation;

    public AmazonElegibiliteMonReseauObject() {
        // Pins api_version instead of the configured default.
        this.api_version = "19.7";
    }
}
