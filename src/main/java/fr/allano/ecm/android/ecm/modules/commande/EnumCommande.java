/*
 * Defines three string-valued enumerations of order-related codes: history statuses, mobile order
 * types and Bbox order types. Each constant is built with a string equal to its own constant name,
 * which getName returns, so the value round-trips with name() for every constant shown.
 */
package fr.allano.ecm.android.ecm.modules.commande;

public class EnumCommande {

	public enum EnumHistoriqueStatuts {
        ANNULE("ANNULE"),
        ANNULE_REMETTRE_EN_STOCK("ANNULE_REMETTRE_EN_STOCK"),
        ATTENTE_FINALISATION("ATTENTE_FINALISATION"),
        EXPEDITION_ENCOURS("EXPEDITION_ENCOURS"),
        FINALISE("FINALISE"),
        DEFAULT("DEFAULT");

        private EnumHistoriqueStatuts(String name) {
            this.name = name;
        }

        /**
         * The empty-string initializer runs before the constructor body, which then overwrites it,
         * so getName never returns "" for these constants.
         */
        private String name = "";

        public String getName() {
            return name;
        }
    }

	public enum EnumTypeMobile {
        ABONNEMENT_NU("ABONNEMENT_NU"),
        ABONNEMENT_PREPAYE("ABONNEMENT_PREPAYE"),
        ACCESSOIRE("ACCESSOIRE"),
        ACQUISITION_SUBVENTIONNEE("ACQUISITION_SUBVENTIONNEE"),
        CARTE_RECHARGE("CARTE_RECHARGE"),
        OFFRE_SIM("OFFRE_SIM"),
        RENOUVELLEMENT("RENOUVELLEMENT"),
		TERMINAL_NU("TERMINAL_NU");

        private EnumTypeMobile(String name) {
			this.name = name;
		}

		private String name = "";

		public String getName() {
			return name;
		}
	}


	public enum EnumTypeBbox {
        ACQUISITION_FIXE("ACQUISITION_FIXE"),
        ACQUISITION_FIXE_TECHNO_MOBILE("ACQUISITION_FIXE_TECHNO_MOBILE"),
		LIVRAISON("LIVRAISON"),
		OFFRE_ADDITIONNELLE("OFFRE_ADDITIONNELLE"),
		OFFRE_MARKETPLACE("OFFRE_MARKETPLACE"),
        OFFRE_PARTENAIRE("OFFRE_PARTENAIRE"),
		OPTION("OPTION"),
		SERVICE_ACTE("SERVICE_ACTE");

        private EnumTypeBbox(String name) {
			this.name = name;
		}

		private String name = "";

		public String getName() {
			return name;
		}
	}
}
