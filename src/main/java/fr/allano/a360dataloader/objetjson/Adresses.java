/*
 * Holds a postal address of a person as plain public fields, with a links block holding self and
 * person references.
 */
package fr.allano.a360dataloader.objetjson;

public class Adresses {
    public String id;
    public String dateCreation;
    public String dateMiseAJour;
    public String numero;
    public String rue;
    public String codePostal;
    public String ville;
    public String pays;
    public String codePays;
    public _Links_Adresses _links;

    public static class _Links_Adresses {
        public Self self;
        public HRef personne;
    }
}
