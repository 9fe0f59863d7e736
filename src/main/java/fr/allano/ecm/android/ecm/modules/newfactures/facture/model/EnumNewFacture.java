/*
 * Groups enums for invoice payment type, tracking banner case, instalment status, payment history
 * status, client status and colour. Most constants carry a string code that toString or a getter
 * returns, and StatutMoratoire also carries a display label.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.model;

import fr.allano.a360dataloader.wording.Wording;

public class EnumNewFacture {

	public enum TypePaieFacture {
		PA(
				"PA"), 
		AUTRE(
				"AUTRE");

		private String name = "";

		TypePaieFacture(String name) {
			this.name = name;
		}

		/**
		 * Returns the code, which is what string concatenation and String.valueOf will produce.
		 */
		public String toString() {
			return name;
		}
	};
	
	public enum casBandeauTracking {
		IMPAYE("impayes"),
		IMPAYE_AVEC_ECHEANCIER("impayes_echeancier"),
		IMPAYE_AVEC_LITIGE_PARTIEL("impayes_avec_litige"),
		/**
		 * Each code must be matched exactly, including the accented letter in this one.
		 */
		IMPAYE_ECHANCIER_AVEC_LITIGE_PARTIEL_("impayés_echeancier_avec_litige");
		private String name = "";

		casBandeauTracking(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * The labels are fetched through Wording when this enum class is first initialised, so the
	 * wording must already be loaded by then. A_REGLER always has an empty label.
	 */
	public enum StatutMoratoire {
		A_REGLER(
				"A_REGLER", ""), 
		IMPAYE(
				"IMPAYE", Wording.getString("moratoire_statut_impaye")),
		A_VENIR(
				"A_VENIR", Wording.getString("moratoire_statut_a_venir")),
		PAYE(
				"PAYE", Wording.getString("moratoire_statut_paye"));
		private String statut = "";
		private String libelle = "";

		StatutMoratoire(String statut, String libelle){
			this.statut=statut;
			this.libelle=libelle;
		}

		public String getLibelle(){
			return libelle;
		}
		public String getStatut(){
			return statut;
		}

	}




	public enum StatutHistoriquePaiement {
		PAYEE,
		REJETEE, 
		ANNULEE;
		
	}

	public enum StatuClient {
		A_REGLER(
				"A_REGLER"), 
		IMPAYE(
				"IMPAYE"), 
		SANS_PAIEMENT(
				"SANS_PAIEMENT"), 
		PAYE(
				"PAYE"), 
		IMPAYE_AVEC_ECHEANCIER(
				"IMPAYE_AVEC_ECHEANCIER"), 
		LITIGE_PARTIEL(
				"LITIGE_PARTIEL"), 
		INDISPONIBLE(
				"INDISPONIBLE"),
		LITIGE_EN_COURS(
                "LITIGE_EN_COURS");

		private String name = "";

		StatuClient(String name) {
			this.name = name;
		}

		/**
		 * Each code equals its constant's name, so toString gives the same text as name().
		 */
		public String toString() {
			return name;
		}
	}

	public enum Color {
		ORANGE, 
		BLUE;
	}

}
