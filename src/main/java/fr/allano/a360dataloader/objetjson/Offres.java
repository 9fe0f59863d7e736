/*
 * Describes one offer: identifier, type, label, universe, its offer and sales families, VAT rate,
 * prices before and including tax, and a marketing start date string.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Offres implements Serializable {

    public String idOffre;

    public String type;
    public String libelle;

    public String univers;
    public List<FamilleOffre> famillesOffre;
    public static class FamilleOffre implements Serializable {
        public String idFamilleOffre;
        public String libFamilleOffre;
    }

    public ArrayList<FamilleVente> famillesVente;
    public static class FamilleVente implements Serializable {
        public String idFamilleVente;
    }

    /**
     * The rate and both prices are stored separately, and nothing here derives one from the
     * others.
     */
    public float tauxTVA;

    public float tarifHT;
    public float tarifTTC;

    public String debutCommercialisation;
}
