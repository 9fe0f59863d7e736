/*
 * Groups two nested enums, one naming module kinds and one naming tabs, and holds no state or
 * behaviour. NONE comes first among the tabs, so its ordinal is zero.
 */
package fr.allano.ecm.android.ecm.modules.utils;

public final class ECMEnums {
	
	public enum TypeModule {
		Home, Lignes, Facture, Conso, InfoPerso, Assitance, Shopping, MesLignes,
		WebView, DetailFacture, PartenairesIAB, ChangerForfait, OptionFAI, OptionMobile, RechargeData, Demenagement,
		PinkPuk, PerteVol, ActiverSim, CommandeSim, DeverrouillageMobile, BBOX, StoreLocator, AutoDiag,
		FormulaireEloquant, Qualifcation, SmokeTestReseau, AppSTORES, IM, Widget, Parametre, DepannerBbox,
		SCAN_CODE_WIFI, ChangementOffreBbox
	}

	public enum TabsEnum {
		NONE,
		TDB,
		PERSO,
		MESLIGNES,
		HELP,
		SETTINGS,
		BILL,
		OFFRE,
		INFOS_PERSOS,
		DIAGNOSTIC,
		DIAGNOSTIC_BBOX, STORE,
	}
}
