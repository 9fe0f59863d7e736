/*
 * Response mapping for options and bonuses: payload holds optionsEtBonus, which lists
 * CareLot3Option and CareLot3Bonus entries, each with a status, dates, a partner status and an
 * Image link, plus bonus counters.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import java.util.List;

public class CareLot3InvokeResponse extends InvokeResponse {
    public CareLot3Payload payload;

    /**
     * Non-static, unlike its siblings, so any instance is tied to an enclosing
     * CareLot3InvokeResponse.
     */
    public class Image {
        public String href;
    }

    public static class CareLot3Option {
        public String id;
        public String libelle;
        public String statut;
        public String modeAction;
        public String dateDebut;
        public String dateFin;
        public String statutPartenaire;
        public Image image;
    }

    public static class CareLot3Bonus {
        public String id;
        public String modeAction;
        public String libelle;
        public String statut;
        public String motif;
        public String dateDebut;
        public String dateFin;
        public String statutPartenaire;
        public Image image;
    }

    public static class OptionsEtBonus {
        public List<CareLot3Option> options;
        public List<CareLot3Bonus> bonus;
        public boolean offreCompatibleBonus;
        /**
         * Held as a String, while the other two counters are int.
         */
        public String nbBonusAccessible;
        public int nbBonusSouscrits;
        public int nbBonusSouscriptible;
    }

    public static class CareLot3Payload {
        public OptionsEtBonus optionsEtBonus;
    }
}
