/*
 * Holds a subscription as plain public fields: offer id, label, price including tax, VAT rate and
 * amount paid. It also carries lists of options, advantages and commercial characteristics, each
 * modelled by a nested class. A links block holds references to the contract and to the
 * subscription itself.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;
import java.util.List;

public class Abonnement {
    public String idOffre;
    public String libelle;
    public float tarifTTC;
    public int tauxTVA;
    public float montantPaye;
    public ArrayList<Abo_Options> options;
    public List<Avantage> avantages;
    public ArrayList<CaracterstiquesCommerciales> caracteristiquesCommerciales;
    public Link_abonnement _links;

    public class Abo_Options{
        public String libelle;
        public int montantTTC;
        public int tauxTVA;
    }


    public class CaracterstiquesCommerciales{
        public String libelle;
        public String parametre;
    }

    public class Avantage{
        public String idOffre;
        public String libelle;
        public int tauxTVA;
        public float remiseTTC;
    }

    public class Link_abonnement{
        public HRef contrat;
        public HRef Self;
    }
}
