/*
 * Request body keyed by person, with kind, operation and four boolean feature flags that default
 * to false.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonMonReseauObject extends AmazonInvokeRequest {
    public String idPersonne;
    public String kind;
    public String operation;
    public boolean feature1;
    public boolean feature2;
    public boolean feature3;
    public boolean feature4;

    public AmazonMonReseauObject() {
        // Pins api_version over the configured default.
        this.api_version = "19.7";
    }
}
