/*
 * Builds banner content by filling the label, under-label, button label and button URL fields of
 * one PolizianoNotification instance. notificationsPoliziano first turns a
 * NotificationsConsommation response into a map keyed by TypeBandeauPoliziano.
 * getPolizianoNotification then reads one item's code, zones, counters and flags to pick Wording
 * keys and URLs. The instance methods mutate this object and return it only when content was set,
 * otherwise null. In the FR/EUR in-progress case the button label is written later by
 * getEligibiliteChangementProfilData, which chains two API360 requests and sets mButtonLabel from
 * its callbacks.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.a360dataloader.utils.DateUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PolizianoNotification implements Serializable {

	@SerializedName("mIdContrat")
	public String mIdContrat;
	@SerializedName("mBandeauLabel")
	public String mBandeauLabel;
	@SerializedName("mBandeauUnderLabel")
	public String mBandeauUnderLabel;
	@SerializedName("mButtonLabel")
	public String mButtonLabel;
	@SerializedName("mButtonURL")
	public String mButtonURL;
	/**
	 * Set to true only by the contract-id constructor; the no-arg constructor leaves it false.
	 */
	@SerializedName("mIsVisible")
	public boolean mIsVisible;
	@SerializedName("code")
	public String code;
	/**
	 * Count of decapings already done, copied from the FR/EUR or the RDM counter depending on the
	 * code handled. A value of zero selects the first caping threshold.
	 */
	@SerializedName("nbrDecaping")
	public int nbrDecaping;

	/**
	 * The contract id given here is passed to Url360Utils.buildUrl for the button URLs in
	 * getPolizianoNotification.
	 */
	public PolizianoNotification(String aIdContrat) {
		mIsVisible = true;
		this.mIdContrat = aIdContrat;
	}

	/**
	 * Leaves mIdContrat null and mIsVisible false, the Java defaults.
	 */
	public PolizianoNotification() {
		super();
	}

	/**
	 * Returns null when the response or its item list is null, otherwise a possibly empty map.
	 * Items that are null, have no code, or whose code maps to code_consommation_inconnu are
	 * skipped. When two items map to the same type, the later one replaces the earlier in the map.
	 */
	public static HashMap<TypeBandeauPoliziano, NotificationsConsommation.Item> notificationsPoliziano(NotificationsConsommation notificationsConsommation) {
		if (notificationsConsommation == null) return null;
		if (notificationsConsommation.items == null) return null;

		HashMap<TypeBandeauPoliziano, NotificationsConsommation.Item> listBandeaux = new HashMap<>();
		for (NotificationsConsommation.Item item : notificationsConsommation.items) {
			if (item != null && item.code != null && !codeNotificationPolizianoFromString(item.code).equals(TypeBandeauPoliziano.code_consommation_inconnu)) {
				listBandeaux.put(codeNotificationPolizianoFromString(item.code), item);
			}
		}

		return listBandeaux;
	}

	/**
	 * Each constant carries the exact code string found in items; code_consommation_inconnu, with
	 * the string "inconnu", is the fallback for any other code. Note that seuil_data_rdm_atteint
	 * carries "seuil-data-hf-rdm-atteint".
	 */
	public enum TypeBandeauPoliziano {
		data_hf_fr_eur_en_cours("data-hf-fr-eur-en-cours"),
		seuil_data_hf_fr_eur_atteint("seuil-data-hf-fr-eur-atteint"),
		data_rdm_eur_en_cours("data-rdm-eur-en-cours"),
		seuil_data_rdm_eur_atteint("seuil-data-rdm-eur-atteint"),
		seuil_data_rdm_atteint("seuil-data-hf-rdm-atteint"),
		code_consommation_inconnu("inconnu");

		private final String mName;

		TypeBandeauPoliziano(String aName) {
			this.mName = aName;
		}

		public String getName() {
			return mName;
		}
	}

	/**
	 * Compares the code with each constant's name in declaration order and returns
	 * code_consommation_inconnu when none match. For example, "seuil-data-hf-rdm-atteint" gives
	 * seuil_data_rdm_atteint. The code must be non-null because equals is called on it;
	 * notificationsPoliziano checks this before calling.
	 */
	public static TypeBandeauPoliziano codeNotificationPolizianoFromString(String code) {
		if (code.equals(TypeBandeauPoliziano.data_hf_fr_eur_en_cours.getName()))
			return TypeBandeauPoliziano.data_hf_fr_eur_en_cours;
		if (code.equals(TypeBandeauPoliziano.seuil_data_hf_fr_eur_atteint.getName()))
			return TypeBandeauPoliziano.seuil_data_hf_fr_eur_atteint;
		if (code.equals(TypeBandeauPoliziano.data_rdm_eur_en_cours.getName()))
			return TypeBandeauPoliziano.data_rdm_eur_en_cours;
		if (code.equals(TypeBandeauPoliziano.seuil_data_rdm_eur_atteint.getName()))
			return TypeBandeauPoliziano.seuil_data_rdm_eur_atteint;
		if (code.equals(TypeBandeauPoliziano.seuil_data_rdm_atteint.getName()))
			return TypeBandeauPoliziano.seuil_data_rdm_atteint;
		return TypeBandeauPoliziano.code_consommation_inconnu;
	}

	/**
	 * Looks only at the first item, which must have the type code BLOCAGE_DSP2 and a DATFIN
	 * parameter. When today, as converted by DateUtils, is before the parsed DATFIN value, it
	 * fills both labels, the button label and the URL built from url_dsp2_en_savoir_plus, then
	 * returns this. In every other case it returns null and leaves the fields unchanged.
	 */
	public PolizianoNotification getDSP2Notification(NotificationsOffres notificationsOffres) {
		// Captured once so that every DATFIN comparison uses the same current time.
		Date date = new Date();
		if (notificationsOffres == null || notificationsOffres.items == null)
			return null;

		if (notificationsOffres.items.size() > 0
				&& notificationsOffres.items.get(0) != null
				&& notificationsOffres.items.get(0).type != null) {
			final String itemCode = notificationsOffres.items.get(0).type.code;
			if (itemCode.equals("BLOCAGE_DSP2")) {
				if (notificationsOffres.items.get(0).parametres.size() > 0) {
					for (NotificationsOffres.Parametre param : notificationsOffres.items.get(0).parametres) {
						if (param != null && param.code != null && param.code.equals("DATFIN")
								&& DateUtils.formatDateToStringConvert(date).before(DateUtils.fromStringToDate((String) param.valeur))) {
							// The DATFIN value, reformatted by DateUtils.formatDate, is inserted
							// into the under-label wording. The first matching parameter wins
							// because the method returns right after.
							mBandeauUnderLabel = String.format(Wording.getString("alert_blocage_dsp2_phase_gris"), DateUtils.formatDate((String) param.valeur));
							mBandeauLabel = Wording.getString("alerte_blocage_dsp2_phase_orange");
							mButtonLabel = Wording.getString("alert_blocage_dsp2_btn");
							mButtonURL = Url360Utils.INSTANCE.buildUrl("url_dsp2_en_savoir_plus");
							return this;
						}
					}
				}
			}
		}
		return null;
	}


	/**
	 * Loads the current signed contract, then its eligibility link, and shows the
	 * button label only when the contract is eligible to a profile change.
	 */
	public void getEligibiliteChangementProfilData(){
		// First request: fetches the current signed contract so its eligibility link can be read.
		// The listener is set here, before GetOne360Objet is called at the end of the method.
		RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(CommunDataService.getContext(), false);
		requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
			@Override
			public void EcmApi360Error(Exception pE) {
				// A failure on either request clears the button label.
				mButtonLabel = null;
			}

			@Override
			public void EcmApi360Done(Contrats pBloc) {
				// When the returned contract has no eligibility link, no second request is made
				// and mButtonLabel keeps its current value.
				if (pBloc._links != null && pBloc._links.eligibiliteChangementProfilData != null) {
					RequeteurApi360Utils requeteurApi360Utils2 = new RequeteurApi360Utils(CommunDataService.getContext(), false);
					requeteurApi360Utils2.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EligibiliteChangementProfilData>() {
						@Override
						public void EcmApi360Error(Exception pE) {
							mButtonLabel = null;
						}

						@Override
						public void EcmApi360Done(EligibiliteChangementProfilData pBloc) {
							// Only an eligible result sets the label; a null body or a false
							// eligibility clears it.
							if (pBloc != null && pBloc.getEligibility()) {
                                mButtonLabel = Wording.getString("poliziano_button_label_hf");
							} else {
								mButtonLabel = null;
							}
						}
					});
					// Here pBloc is the Contrats of the outer callback, not the eligibility data.
					// Its link href is made absolute by Url360 before the second request.
					if (pBloc != null && pBloc._links != null && pBloc._links.eligibiliteChangementProfilData != null && pBloc._links.eligibiliteChangementProfilData.href != null) {
						requeteurApi360Utils2.GetOne360Objet(EligibiliteChangementProfilData.class, Url360.INSTANCE.absulotPath(pBloc._links.eligibiliteChangementProfilData.href), true);
					}
				}
			}
		});
		// When there is no current signed contract, or it has no self link, no request is made and
		// mButtonLabel is left as it was.
		if (AppVarManager.getCurrentContractSigned() !=null
				&& AppVarManager.getCurrentContractSigned()._links != null
				&& AppVarManager.getCurrentContractSigned()._links.self != null) {
			requeteurApi360Utils.GetOne360Objet(Contrats.class, Url360.INSTANCE.absulotPath(AppVarManager.getCurrentContractSigned()._links.self.href), true);
		}
	}


	/**
	 * Fills this instance from one consumption item and returns this when mBandeauLabel is
	 * non-null after the switch, else null. Fields are not reset first, so values from an earlier
	 * call stay unless a case overwrites them. Each case picks Wording keys from the geographic
	 * zones, whether the main counter threshold is reached, the end-of-envelope type, and
	 * isHfBloquee (checked before isHfBridee). A false aShowBouton clears the button only in the
	 * two threshold-reached cases.
	 */
	public PolizianoNotification getPolizianoNotification(NotificationsConsommation.Item bandeau, boolean aShowBouton) {


		this.code = bandeau.code;
		switch (bandeau.code) {
			case "data-hf-fr-eur-en-cours":
				mButtonURL = Url360Utils.INSTANCE.buildUrl("url_gerer_ma_conso_internet", mIdContrat);
				nbrDecaping = bandeau.getNbrDecapingFrEurEffectues();
				// The threshold shown depends on decapings already done. With nbrDecaping 0 the
				// first caping threshold is used; with 1 or more, the next one is used.
				String seuilHf;
				if (nbrDecaping == 0) {
					seuilHf = bandeau.getSeuilPremierCapingFr();
				} else {
					seuilHf = bandeau.getSeuilProchainCapingFr();
				}
				// With more than one zone, the label key depends on whether the main counter
				// threshold is reached. The under-label stays unset when the item is neither
				// blocked nor capped.
				if (bandeau.getZoneGeographique().size() > 1) {
					if (!bandeau.isSeuilCompteurPrincipaleAtteint()) {
						mBandeauLabel = Wording.getString("poliziano_bandeau_label_hf_europe_dom");
						if (bandeau.isHfBloquee()) {
							mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bloquee_eur_dom"), seuilHf);
						} else if (bandeau.isHfBridee()) {
							mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bridee_eur_dom"), seuilHf);
						}
					} else {
						mBandeauLabel = Wording.getString("poliziano_bandeau_label_hf_france_europe_dom");
						if (bandeau.isHfBloquee()) {
							mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bloquee"), seuilHf);
						} else if (bandeau.isHfBridee()) {
							mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bridee"), seuilHf);
						}
					}
				} else if (bandeau.getZoneGeographique().size() == 1 && bandeau.getZoneGeographique().get(0).equals("FR")) {
					// For a single "FR" zone, nothing is set until the main counter threshold is
					// reached. An empty zone list, or a single non-FR zone, sets no label in this
					// case.
					if (bandeau.isSeuilCompteurPrincipaleAtteint()) {
						// contains excludes any envelope type that mentions ILLIMITE or
						// HORS_FORFAIT, while the next branch needs exactly "ILLIMITE". So
						// "HORS_FORFAIT", for example, sets no label here.
						if (!bandeau.getTypeFinEnveloppeCompteurPrincipal().contains("ILLIMITE") && !bandeau.getTypeFinEnveloppeCompteurPrincipal().contains("HORS_FORFAIT")) {
							mBandeauLabel = Wording.getString("poliziano_bandeau_label_hf_france_metropolitaine");
							if (bandeau.isHfBloquee()) {
								mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bloquee"), seuilHf);
							} else if (bandeau.isHfBridee()) {
								mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bridee"), seuilHf);
							}
						} else if (bandeau.getTypeFinEnveloppeCompteurPrincipal().equals("ILLIMITE")) {
							if (bandeau.isHfBloquee()) {
								mBandeauLabel = Wording.getString("poliziano_bandeau_label_hf_europe_dom_hors_usage_illimite");
								mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bloquee"), seuilHf);
							} else if (bandeau.isHfBridee()) {
								mBandeauLabel = Wording.getString("poliziano_bandeau_label_hf_europe_dom");
								mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_hf_bridee"), seuilHf);
							}
						}
					}
				}
				// The button label is filled in asynchronously according to eligibility
				getEligibiliteChangementProfilData();
				break;
			case "seuil-data-hf-fr-eur-atteint":
				// The URL is set before the messages are checked, so it is kept even when
				// MAX_DECAPING is reported.
				mButtonURL = Url360Utils.INSTANCE.buildUrl("url_poliziano_alert_conso_fr_eur", mIdContrat);
				nbrDecaping = bandeau.getNbrDecapingFrEurEffectues();
				// Only the first message is checked. MAX_DECAPING selects wording with no
				// threshold value and removes the button.
				if (bandeau.messages != null
						&& bandeau.messages.size() > 0
						&& bandeau.messages.get(0).code != null
						&& bandeau.messages.get(0).code.equals("MAX_DECAPING")) {

					mButtonLabel = null;
					if (bandeau.getZoneGeographique().size() > 1) {
						if (!bandeau.isSeuilCompteurPrincipaleAtteint()) {
							mBandeauLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint_eur_dom");
							if (bandeau.isHfBloquee()) {
								mBandeauUnderLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint_bloquee_max_eur_dom");
							} else if (bandeau.isHfBridee()) {
								mBandeauUnderLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee_max_eur_dom");
							}
						} else {
							mBandeauLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint");
							if (bandeau.isHfBloquee()) {
								mBandeauUnderLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint_bloquee_max");
							} else if (bandeau.isHfBridee()) {
								mBandeauUnderLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee_max");
							}
						}
					} else if (bandeau.getZoneGeographique().size() == 1 && bandeau.getZoneGeographique().get(0).equals("FR")) {
						if (bandeau.isSeuilCompteurPrincipaleAtteint()) {
							// In this branch the under-label is cleared first, and only the main
							// label varies.
							mBandeauUnderLabel = null;
							// This branch tests startsWith, whereas the non-MAX branch tests
							// contains.
							if (!bandeau.getTypeFinEnveloppeCompteurPrincipal().startsWith("ILLIMITE") && !bandeau.getTypeFinEnveloppeCompteurPrincipal().startsWith("HORS_FORFAIT")) {
								if (bandeau.isHfBloquee()) {
									mBandeauLabel = Wording.getString("poliziano_bandeau_label_rdm_seuil_atteint_msg_max_atteint");
								} else if (bandeau.isHfBridee()) {
									mBandeauLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee_max_atteint");
								}
							} else if (bandeau.getTypeFinEnveloppeCompteurPrincipal().equals("ILLIMITE")) {
								if (bandeau.isHfBloquee()) {
									mBandeauLabel = Wording.getString("poliziano_bandeau_label_rdm_seuil_atteint_msg_max_atteint_hors_usage_illimite");
								} else if (bandeau.isHfBridee()) {
									mBandeauLabel = Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee_max_atteint_hors_usage_illimite");
								}
							}
						}
					}
				} else {
					// Same threshold choice as in the in-progress case: the first threshold when
					// nbrDecaping is 0, otherwise the next one.
					String seuil;
					if (nbrDecaping == 0) {
						seuil = bandeau.getSeuilPremierCapingFr();
					} else {
						seuil = bandeau.getSeuilProchainCapingFr();
					}
					if (bandeau.getZoneGeographique().size() > 1) {
						// The button label depends on the zone: the threshold-reached key for
						// several zones, or the HF key for a single FR zone once the main
						// threshold is reached.
						mButtonLabel = Wording.getString("poliziano_button_label_seuil_atteint");
						if (!bandeau.isSeuilCompteurPrincipaleAtteint()) {
							if (bandeau.isHfBloquee()) {
								mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bloquee_eur_dom"), seuil);
							} else if (bandeau.isHfBridee()) {
								mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee1_eur_dom"), seuil);
							}
						} else {
							if (bandeau.isHfBloquee()) {
								mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bloquee1"), seuil);
							} else if (bandeau.isHfBridee()) {
								mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee1"), seuil);
							}
						}
					} else if (bandeau.getZoneGeographique().size() == 1 && bandeau.getZoneGeographique().get(0).equals("FR")) {
						if (bandeau.isSeuilCompteurPrincipaleAtteint()) {
							mButtonLabel = Wording.getString("poliziano_button_label_hf");
							if (!bandeau.getTypeFinEnveloppeCompteurPrincipal().contains("ILLIMITE") && !bandeau.getTypeFinEnveloppeCompteurPrincipal().contains("HORS_FORFAIT")) {
								if (bandeau.isHfBloquee()) {
									mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bloquee1_france"), seuil);
								} else if (bandeau.isHfBridee()) {
									mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee1_france"), seuil);
								}
							} else if (bandeau.getTypeFinEnveloppeCompteurPrincipal().equals("ILLIMITE")) {
								if (bandeau.isHfBloquee()) {
									mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bloquee1_france_hors_usage_illimite"), seuil);
								} else if (bandeau.isHfBridee()) {
									mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_seuil_atteint_bridee1_france_hors_usage_illimite"), seuil);
								}
							}
						}
					}
					// The threshold appears in the main label, so the under-label is cleared
					// whatever branch ran above.
					mBandeauUnderLabel = null;
				}
				// Applied after the branches, so it overrides any button label they set.
				if(!aShowBouton){
					mButtonLabel = null;
				}
				break;
			case "data-rdm-eur-en-cours":
			case "data-hf-rdm-en-cours":
				// Both codes read the RDM counters. This case sets no button URL and always
				// removes the button.
				nbrDecaping = bandeau.getNbrDecapingRdmEffectues();
				String seuil;
				if (nbrDecaping == 0) {
					seuil = bandeau.getSeuilPremierCapingRdm();
				} else {
					seuil = bandeau.getSeuilProchainCapingRdm();
				}
				mBandeauUnderLabel = String.format(Wording.getString("poliziano_bandeau_label_rdm_encours_msg"), seuil);
				mBandeauLabel = Wording.getString("poliziano_bandeau_label_rdm_encours");
				mButtonLabel = null;
				break;
			case "seuil-data-rdm-eur-atteint":
			case "seuil-data-hf-rdm-atteint":
				mButtonURL = Url360Utils.INSTANCE.buildUrl("url_poliziano_alert_conso_rdm", mIdContrat);
				nbrDecaping = bandeau.getNbrDecapingRdmEffectues();
				if (bandeau.messages != null
						&& bandeau.messages.size() > 0
						&& bandeau.messages.get(0).code != null
						&& bandeau.messages.get(0).code.equals("MAX_DECAPING")) {
					mBandeauUnderLabel = Wording.getString("poliziano_bandeau_label_rdm_seuil_atteint_msg");
					mBandeauLabel = Wording.getString("poliziano_bandeau_label_rdm_seuil_atteint");
					mButtonLabel = null;
				} else {
					// seuil is the variable declared in the previous case group. All cases share
					// one switch scope, and it is assigned here before use.
					if (nbrDecaping == 0) {
						seuil = bandeau.getSeuilPremierCapingRdm();
					} else {
						seuil = bandeau.getSeuilProchainCapingRdm();
					}
					mBandeauLabel = String.format(Wording.getString("poliziano_bandeau_label_rdm_seuil"), seuil);
					mBandeauUnderLabel = null;
					mButtonLabel = Wording.getString("poliziano_button_label_seuil_atteint");
				}
				if(!aShowBouton){
					mButtonLabel = null;
				}
				break;
		}
		if (mBandeauLabel != null) {
			return this;
		} else {
			return null;
		}
	}
}
