/*
 * Holds a result page of billing addresses: a count, the list of address items and links to the
 * page itself, the person and the address-change eligibility resource. Each item carries its own
 * links to itself and to its billing account.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;

public class AdressesFacturation {

    public int resultsCount;
    public ArrayList<Item> items;
    public _Links_AdressesFacturation _links;

    /**
     * Unlike Item and _Links_Item, this class is not static, so each instance is tied to an
     * enclosing AdressesFacturation.
     */
    public class _Links_AdressesFacturation{
        public Self self;
        public HRef personne;
        public HRef eligibiliteChangementAdresseFacturation;
    }

    public static class Item{
        public String id;
        public String numero;
        public String rue;
        public String boitePostale;
        public String complementAdresse1;
        public String complementAdresse2;
        public String codePostal;
        public String ville;
        public String pays;
        public String codePays;
        public _Links_Item _links;
    }

    public static class _Links_Item{
        public Self self;
        public HRef compteFacturation;
    }


}
