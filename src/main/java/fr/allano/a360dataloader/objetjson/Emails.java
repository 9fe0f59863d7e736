/*
 * One email record with id, address, main-address flag, creation date, origin, status, and self
 * and personne links.
 */
package fr.allano.a360dataloader.objetjson;

public class Emails {
    public String id;
    public String email;
    public Boolean emailPrincipal;
    public String dateCreation;
    public String origine;
    public String statut;
    public _Links_Emails _links;

    public static class _Links_Emails {
        public Self self;
        public HRef personne;
    }
}
