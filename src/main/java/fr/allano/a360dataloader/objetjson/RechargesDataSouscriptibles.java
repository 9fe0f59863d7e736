/*
 * Gson model of the top-ups that can be subscribed for a contract, with links to itself and to
 * that contract. Each top-up gives TTC and HT prices with a VAT rate as floats, and a list of
 * credits.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;
import java.util.List;

public class RechargesDataSouscriptibles {

    public List<RechargesSouscriptibles> rechargesSouscriptibles;
    public _Links_RechargesDataSouscriptibles _links;

    /**
     * Self here is the package's top-level Self, whose fields start as "".
     */
    public class _Links_RechargesDataSouscriptibles {
        public Self self;
        public HRef contrat;
    }

    public static class RechargesSouscriptibles {
        public String id;
        public String libelle;
        public float tarifTTC;
        public float tarifHT;
        public float tauxTVA;
        public ArrayList<CreditsUnite> creditsUnite;

    }

    /**
     * Volume and the two durations are longs, each paired with a unit string that gives its scale,
     * so a value means nothing without its unit.
     */
    public static class CreditsUnite {
        public String libelle;
        public long volume;
        public String typeModeDecompte;
        public String typeExpiration;
        public long dureeValidite;
        public String uniteDureeValidite;
        public long dureeUtilisation;
        public String uniteDureeUtilisation;
        public String uniteVolume;

    }
}
