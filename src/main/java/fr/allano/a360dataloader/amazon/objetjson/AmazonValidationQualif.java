/*
 * Request body carrying a person id, a method, a date and first and last names.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonValidationQualif extends AmazonInvokeRequest
{
    public String idPersonne;
    public String methode;
    public String date;
    public String nom;
    public String prenom;
}
