/*
 * Holds contact details decoded from JSON: email entries and postal addresses, each with its own
 * self link, plus a personne link and an eligibiliteChangementCoordonnees link. Email and address
 * types are static nested classes and can be built without a Coordonnees instance, while the links
 * class is inner. Neither list is initialized, so each stays null when not assigned.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;
import java.util.List;

public class Coordonnees {

    public List<Email> emails;
    public ArrayList<AdressePostale> adressesPostales;
    public _Links_Coordonnees _links;

    public class _Links_Coordonnees {
        public Self self;
        public HRef personne;
        public HRef eligibiliteChangementCoordonnees;
    }

    public static class Email {
        public String dateCreation;
        public String email;
        /**
         * Boxed Boolean, so it can be null as well as true or false; unboxing it directly throws
         * when null.
         */
        public Boolean emailPrincipal;
        public String id;
        public String origine;
        public String statut;
        public _Links_Email _links;
    }

    public static class _Links_Email {
        public Self self;
    }

    public static class AdressePostale {
        public String dateCreation;
        public String dateMiseAJour;
        public String id;
        public String numero;
        public String rue;
        public String ville;
        public String codePostal;
        public String codePays;
        public String pays;
        public _Links_AdressePostale _links;
    }

    public static class _Links_AdressePostale {
        public Self self;
    }
}
