/*
 * Request body keyed by person and contract, with a CodeDiag value.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonOdad extends AmazonInvokeRequest
{
    public String IDPersonne;
    public String IDContrat;
    public String CodeDiag;
}
