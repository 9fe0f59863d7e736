/*
 * Holds eligibility entries decoded from JSON and reduces them to one yes/no answer through
 * getEligibility.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class EligibiliteChangementProfilData {
    public Links links;
    public Integer resultsCount;
    public List<Item> items = null;

    /**
     * True only when some item has type exactly "changementProfilData" and a non-null statut of
     * true; a null or empty list, null types or statuts and other types all give false. Example:
     * [{type "x", statut true}, {type "changementProfilData", statut false}] returns false.
     */
    public boolean getEligibility() {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (Item item : items) {
            String type = item.type;
            if (type != null && type.equals("changementProfilData")) {
                Boolean statut = item.statut;
                if (statut != null && statut) {
                    return true;
                }
            }
        }
        return false;
    }

    public class Item {
        public String type;
        public Boolean statut;
        public Boolean definitif;
    }

    public class Contrat {
        public String href;
    }

    public class Links {
        public Contrat contrat;
        public Self self;
    }

    /**
     * This nested Self shadows any same-package Self inside this class, so Links.self uses this
     * type.
     */
    public class Self {
        public String href;
    }
}
