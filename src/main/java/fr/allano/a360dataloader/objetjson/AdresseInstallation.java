/*
 * Holds an installation address as plain public fields: street lines, building details, city,
 * postal and INSEE codes, creation and update dates, previous occupant and reference codes. A
 * links block holds self and line references.
 */
package fr.allano.a360dataloader.objetjson;

public class AdresseInstallation {
    public String adresse1;
    public String adresse2;
    public String batiment;
    public String etage;
    public String escalier;

    public String ville;
    public String dateCreation;
    public String dateMiseAJour;

    public String codePostal;

    public String codeInsee;
    public String nomOccupantPrecedent;
    public String hexacle;
    public String codeRivoli;
    public String numeroLogo;

    public  _Links_Adresse_Installation _links;

    /**
     * Static, so Gson can create it without an enclosing AdresseInstallation.
     */
    public static class _Links_Adresse_Installation{
        public Self self;
        public HRef ligne;
    }
}
