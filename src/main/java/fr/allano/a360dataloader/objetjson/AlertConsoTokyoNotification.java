/*
 * Builds a banner notification for data-consumption alerts from consumption notification items and
 * stores it in the fields inherited from PolizianoNotification. notificationsTokyo first picks the
 * recognised alerts out of a notifications response, keyed by alert kind. The constructor then
 * reads each item's named parameters, keeps the typed values and turns them into wording-based
 * banner texts plus a button leading to the recharge page of the given contract. A parameter whose
 * value has the wrong runtime type aborts construction with a checked Exception.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;

import java.util.HashMap;

public class AlertConsoTokyoNotification extends PolizianoNotification{

	/**
	 * Each constant carries the code string used in the JSON, and getName returns it;
	 * code_consommation_inconnu stands in for any code that is not recognised.
	 */
	public enum TypeBandeauTokyo {
		seuil_data_80p_atteint("seuil-data-80p-atteint"),
		seuil_data_100p_atteint("seuil-data-100p-atteint"),
		code_consommation_inconnu("inconnu");

		private final String mName;

		TypeBandeauTokyo(String name) {
           mName = name;
        }
		

		public String getName() {
			return mName;
		}
	}

	@SerializedName("codeType")
	public TypeBandeauTokyo code;
	
	@SerializedName("valeurSeuil")
	double valeurSeuil;
	
	@SerializedName("valeurTailleEnveloppe")
	double valeurTailleEnveloppe;
	
	@SerializedName("valeurUnite")
	String valeurUnite = "";
	
	@SerializedName("valeurLibelleAbonnement")
	String valeurLibelleAbonnement = "";
	
	@SerializedName("iseligRecharge")
	boolean iseligRecharge;

	/**
	 * Compares the text with each known code name and maps anything else to
	 * code_consommation_inconnu. A null argument throws NullPointerException at the first equals.
	 */
	public static TypeBandeauTokyo codeNotificationTokyoFromString(String code)
	{
		if(code.equals(TypeBandeauTokyo.seuil_data_80p_atteint.getName())) {
			return TypeBandeauTokyo.seuil_data_80p_atteint;
		} else if(code.equals(TypeBandeauTokyo.seuil_data_100p_atteint.getName())) {
			return TypeBandeauTokyo.seuil_data_100p_atteint;
		}else {
			return TypeBandeauTokyo.code_consommation_inconnu;
		}
	}
	
	/**
	 * Returns null for a null response or a null item list, otherwise a map that may be empty.
	 * Null items, items with no code and unknown codes are skipped. When two items share a code,
	 * the later one replaces the earlier in the map.
	 */
	public static HashMap<TypeBandeauTokyo,  NotificationsConsommation.Item > notificationsTokyo(NotificationsConsommation notifications) {

		if(notifications==null) return null;
		if(notifications.items == null ) return null;
		
		HashMap<TypeBandeauTokyo,  NotificationsConsommation.Item> notifTokyo = new HashMap<TypeBandeauTokyo, NotificationsConsommation.Item>();
		
		for (NotificationsConsommation.Item item : notifications.items) {
			
			if(item==null) continue;
			if(item.code==null) continue;
			if(codeNotificationTokyoFromString(item.code).equals(TypeBandeauTokyo.code_consommation_inconnu)) continue;
			
			notifTokyo.put(codeNotificationTokyoFromString(item.code), item);

		}

	    return notifTokyo;
	}


	/**
	 * Creates a visible notification with no alert data.
	 */
	public AlertConsoTokyoNotification(){
		super();
		mIsVisible = true;

	}

	/**
	 * When notification is null, nothing is filled in and mIsVisible keeps the value set by the
	 * superclass. Otherwise the code is mapped first, then the parameters are read, and the texts
	 * are built last because they depend on those values.
	 */
	public  AlertConsoTokyoNotification(NotificationsConsommation.Item notification, String idContrat) throws Exception
	{
		super();
		// Holds the value being read so that the error message can show which value failed its
		// cast.
		Object currValue = null;
		if(notification != null)
		{
			try {

				code = codeNotificationTokyoFromString(notification.code);

				if(notification.parametres != null){
					// Parameters are matched by their code, and unknown codes are ignored. A
					// parameter whose code is null throws NullPointerException, which the
					// ClassCastException handler does not catch.
					for (NotificationsConsommation.Parametre parametre : notification.parametres) {

						if(parametre.code.equals("seuil")) {
							currValue = parametre.valeur;
							// Unboxes the value to a double, so a value whose runtime type is not
							// the matching wrapper throws ClassCastException.
							valeurSeuil = (double)parametre.valeur;
						} else if(parametre.code.equals("tailleEnveloppe")) {
							currValue = parametre.valeur;
							valeurTailleEnveloppe = (double) parametre.valeur;
						} else if(parametre.code.equals("unite")) {
							currValue = parametre.valeur;
							valeurUnite =(String) parametre.valeur;
						} else if(parametre.code.equals("libelleAbonnement")) {
							currValue = parametre.valeur;
							valeurLibelleAbonnement = (String) parametre.valeur;
						} else if(parametre.code.equals("eligRecharge")) {
							currValue = parametre.valeur;
							iseligRecharge = (boolean) parametre.valeur;
						}
					} // end for
				} // end if parametres
				mIdContrat = idContrat;
				mIsVisible = true;

				mButtonLabel = Wording.getString("alert_conso_tokyo_btn");
				// The recharge URL is built from the contract id, so idContrat must be set before
				// this line.
				mButtonURL = Url360Utils.INSTANCE.buildUrl("url_recharges", mIdContrat);
				if(code != null) {
					if(code.equals(TypeBandeauTokyo.seuil_data_80p_atteint)) {
						// Fills the 80% template with, in order: threshold, unit, envelope size,
						// unit again, and subscription label. Numbers are concatenated with "" so
						// they reach the format as strings, except the envelope size, which stays
						// a double.
						mBandeauLabel = String.format(Wording.getString("alert_conso_tokyo_80_phase_orange"), ""+valeurSeuil, ""+valeurUnite, valeurTailleEnveloppe,""+valeurUnite,""+valeurLibelleAbonnement);
						if(iseligRecharge) {
							// The grey sub-text appears only when the line can be recharged.
							mBandeauUnderLabel = Wording.getString("alert_conso_tokyo_80_phase_gris");
						}
					} else {
						if(code.equals(TypeBandeauTokyo.seuil_data_100p_atteint)) {
							// The 100% template takes the envelope size, the unit and the
							// subscription label, and the grey sub-text is always set in this
							// case.
							mBandeauLabel = String.format(Wording.getString("alert_conso_tokyo_100_phase_orange"),valeurTailleEnveloppe,""+valeurUnite,""+valeurLibelleAbonnement);
							mBandeauUnderLabel = Wording.getString("alert_conso_tokyo_100_phase_gris");
							if(iseligRecharge) {
								String concatenation = mBandeauUnderLabel;
								// Recharge eligibility adds an extra sentence after the standard
								// grey text.
								mBandeauUnderLabel = concatenation.concat(Wording.getString("alert_conso_tokyo_100_phase_gris_eligrecharge"));
							}
						}
					}
				}

			} catch (ClassCastException e) {

				// Rethrows the cast failure as a checked Exception whose message holds the failing
				// value and the persons id from Authentification.
				throw new Exception("Failed to cast parametre.valeur= " + currValue + " IdPersonne= "+Authentification.getIdPersons());
			}
		}
	}
}
