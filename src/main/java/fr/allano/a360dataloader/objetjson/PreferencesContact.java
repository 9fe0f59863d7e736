/*
 * Keeps one shared PreferencesContact in the static INSTANCE field. It is set through setInstance,
 * created empty on demand by getInstance and dropped by clear. The static getters scan that
 * instance's coordonnees list and return the first matching valeurCoordonnee. They return null
 * when there is no instance, no list or no match.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferencesContact implements Serializable {

	/**
	 * getEmail and getnumContactMobile read this field directly and never create an instance,
	 * unlike getInstance.
	 */
	public static PreferencesContact INSTANCE;

	public static void setInstance(PreferencesContact aInstance) {
		INSTANCE = aInstance;
	}

	public ArrayList<Parametres> parametreConfidentialite;
	public ArrayList<PreferencesContact_Coordonnees> coordonnees;
	public PreferencesContact_Action _actions;

	public static void clear() {
		INSTANCE = null;
	}
	public static String getEmail() {
		if (INSTANCE == null || INSTANCE.coordonnees == null)
			return null;
		for (PreferencesContact_Coordonnees cood : INSTANCE.coordonnees) {
			// Uses contains, not equals, so any type string that includes EMAIL matches; the first
			// one in list order wins.
			if (cood != null && cood.typeCoordonnee != null && cood.typeCoordonnee.contains("EMAIL")) {
				return cood.valeurCoordonnee;
			}
		}
		return null;
	}

	public static PreferencesContact getInstance() {
		if (INSTANCE==null) INSTANCE = new PreferencesContact();
		return INSTANCE;
	}

	public static String getnumContactMobile() {
		if (INSTANCE == null || INSTANCE.coordonnees == null)
			return null;
		for (PreferencesContact_Coordonnees cood : INSTANCE.coordonnees) {
			// A mobile entry counts only when it is also marked contractual; a non-contractual
			// mobile is skipped even if it comes first.
			if (cood != null && cood.typeCoordonnee != null && cood.typeCoordonnee.contains("MOBILE") && cood.coordonneeContractuelle) {
				return cood.valeurCoordonnee;
			}
		}
		return null;
	}

	public class Parametres implements Serializable{
		public String noPersonne;
		public boolean souhaitContactPartenaire;
		public String dateMiseAJourStopPartenaire;
	}
	public class Preferences implements Serializable{
		public String id;
		public boolean souhaitContact;
		public String supportContact;
		public String dateMiseAJour;
	}
	public class PreferencesContact_Coordonnees implements Serializable{
		public String typeCoordonnee;
		public boolean coordonneeContractuelle;
		public String valeurCoordonnee;
		public ArrayList<Preferences> preferences;
	}
	public class PreferencesContact_Objet implements Serializable{
		public String type;
		public String action;
		public String method;
	}
	public class PreferencesContact_Action implements  Serializable{
		public PreferencesContact_Objet preferencesContact;
	}
}
