/*
 * Groups the constants used by the bills screens: client bill statuses, payment types, payment
 * history outcomes, two colors and tracking banner cases. Three of these enums keep a string that
 * toString returns, so code can compare or send that string rather than the constant name.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

public class EnumNewFacture {

    /**
     * Statut possible des factures
     *  statutClient:
     *  - A_REGLER
     *  - IMPAYE
     *  - SANS_PAIEMENT
     *  - PAYE
     *  - IMPAYE_AVEC_ECHEANCIER
     *  - LITIGE_PARTIEL
     *  - INDISPONIBLE
     *  - LITIGE_EN_COURS
     */
    public enum StatuClient {

        A_REGLER("A_REGLER"),
        IMPAYE("IMPAYE"),
        SANS_PAIEMENT("SANS_PAIEMENT"),
        PAYE("PAYE"),
        IMPAYE_AVEC_ECHEANCIER("IMPAYE_AVEC_ECHEANCIER"),
        LITIGE_PARTIEL("LITIGE_PARTIEL"),
        INDISPONIBLE("INDISPONIBLE"),
        LITIGE_EN_COURS("LITIGE_EN_COURS");

        /**
         * For these statuses the stored string equals the constant name, so toString gives what
         * name() would.
         */
        private String name = "";

        StatuClient(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

    }



    /**
     * Type de paiement
     *
     */
    public enum TypePaieFacture {

        PA("PA"),
        AUTRE("AUTRE");

        private String name = "";

        TypePaieFacture(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

    }



    public enum StatutHistoriquePaiement {
        PAYEE, REJETEE, ANNULEE;
    }

    public enum Color
    {
        ORANGE, BLUE;
    }

    public enum casBandeauTracking
    {
        /**
         * Here the tracking string differs from the constant: IMPAYE gives "impayes". toString and
         * getName return the same value.
         */
        IMPAYE("impayes"),
        IMPAYE_AVEC_ECHEANCIER("impayes_echeancier"),
        IMPAYE_AVEC_LITIGE_PARTIEL("impayes_avec_litige"),
        IMPAYE_ECHANCIER_AVEC_LITIGE_PARTIEL_("impayés_echeancier_avec_litige");

        private String name = "";

        casBandeauTracking(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }

        public String getName() {
            return name;
        }

    }
}
