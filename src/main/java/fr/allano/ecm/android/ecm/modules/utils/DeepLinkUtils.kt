package fr.allano.ecm.android.ecm.modules.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Patterns
import com.zentatix.lib.privacy.TCPrivacyCenter
import fr.allano.a360dataloader.SharedPreferencesManager
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.objetjson.ContratsList
import fr.allano.a360dataloader.utils.AppVarManager
import fr.allano.a360dataloader.utils.AppVarManager.EnmTypeContrat
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.account.AccountActivity
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceActivity
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceBboxActivity
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceMobileActivity
import fr.allano.ecm.android.ecm.modules.conso.TableauBordActivity
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxDashboardActivity
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxDepannerUtils
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity
import fr.allano.ecm.android.ecm.modules.meslignes.activities.MesLignesActivity
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureDetailsActivity
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity
import fr.allano.ecm.android.ecm.modules.parametre.activities.NewParametreActivity
import fr.allano.ecm.android.ecm.modules.shopping.ShoppingActivity
import fr.allano.ecm.android.ecm.modules.smoktest.MonReseauLoader
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoreNewActivity
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums.TypeModule
import fr.allano.ecm.android.ecm.modules.widget.activities.WidgetLigneActivity
import fr.allano.ecm.android.ecm.utils.ChatLauncher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.reflect.KClass

/**
 * Log tag used by gotoActivity when it records the extra it attaches.
 */
private val TAG = "DEEPLINK_NEW"

val deepUrlDonGIGA = "://www.operator.example/choisir-operateur/don-de-giga"
val deepIdUnique = "://www.operator.example/mon-compte/dispatch"

val deepUrlBtecmDonGIGA = "btecm://dondegigas"
val deepUrlDepannerBbox = "btecm://DEPANNERBBOX"
val deepUrlAssistanceStore = "://www.operator.example/depannerbbox-store"

private val deepUrlBtecmMesLignes = "btecm://MES_LIGNES"
private val deepUrlBtecmToutesMesLignes = "btecm://TOUTES_MES_LIGNES"
private val deepUrlBtecmFacture = "btecm://FACTURES"
/**
 * This value contains deepUrlBtecmFacture, so typeRubrique must test it first or invoice-detail
 * links would be routed to the invoice list.
 */
private val deepUrlBtecmFactureUnitaire = "btecm://FACTURES/?idfacture="
private val deepUrlFactureUnitaire = "://www.operator.example/mon-compte/mes-factures/facture-detaillee/"

private val deepUrlBtecmInfoPerso = "btecm://info_perso"
private val deepUrlMaLigne = "btecm://ma_ligne"

private val deepUrlBtecmShopping = "btecm://SHOPPING"
private val deepLinkOpenStore = "btecm://APPSTORE"
val DEEPLINK_BTECM_PARTENAIRES = "btecm://partenaires"
val deepUrlBtecmUberRdvBbox = "btecm://RDVBBOX"
val deepUrlBtecmUberSuiviTechnicien = "btecm://suivitechnicien"
val deepUrlBtecmUberNoteTechnicien = "btecm://notetechnicien"
val deepUrlBtecmUberRdvAnnule = "btecm://rdvannule"

val deepUrlBtecmUberRetardTechnicien = "url_uberisation_retardtechnicien"

val deepUrlUberRdvBbox = "://www.operator.example/rdvbbox"
val deepUrlUberSuiviTechnicien = "://www.operator.example/suivitechnicien"
val deepUrlUberNoteTechnicien = "://www.operator.example/notetechnicien"
val deepUrlUberRdvAnnule = "://www.operator.example/rdvannule"


private val deepUrlBtecmTDB = "btecm://TDB"
private val deepUrlDepassement = "btecm://DEPASSEMENT"
private val deepUrlBtecmAssistance = "btecm://ASSISTANCE"
private val deepUrlBtecmAssistanceBbox = "btecm://ASSISTANCEBBOX"
private val deepUrlBtecmAssistanceMobile = "btecm://ASSISTANCEMOBILE"
private val deepUrlBtecmAssistanceDepannger = "btecm://AUTODIAG"
private val deepUrlBtecmFormulaireUtilisateur = "btecm://FORMULAIREUTILISATEUR"
private val deepUrlHttpsSuiviConso = "://www.operator.example/mon-compte/suivi-conso"
private val deepUrlHttpsConsoStore = "://www.operator.example/mon-compte/conso-store"
/**
 * Intent extra keys that manageDeepLinks attaches through gotoActivity; a receiving activity gets
 * the value only by reading the same constant.
 */
private val KEY_DEEPLINK_MES_LIGNES = "KEY_DEEPLINK_MES_LIGNES"
val KEY_DEEPLINK_ID_CONTRAT = "KEY_DEEPLINK_ID_CONTRAT"
val KEY_DEEPLINK_FACTURE_UNITAIRE_ID = "KEY_DEEPLINK_FACTURE_UNITAIRE_ID"
/**
 * The stored string differs from the constant name, so a receiver must look the extra up through
 * this constant rather than by retyping its name.
 */
val KEY_DEEPLINK_INFO_PERSO = "KEY_DEEPLINK_INFO_PERO"
val KEY_DEEPLINK_CONSO = "KEY_DEEPLINK_CONSO"
val KEY_DEEPLINK_RIB = "KEY_DEEPLINK_RIB"
val KEY_DEEPLINK_QUALIFICATION = "KEY_DEEPLINK_QUALIFICATION"
val KEY_DEEPLINK_QUALIFICATION_PARCOURS = "btecm://qualification"
val KEY_DEEPLINK_QUALIFICATION_CONCOURS = "btecm://jeuprofil"
val KEY_DEEPLINK_LOGIN_CONNEXION = "btecm://connexionlogin"
val KEY_DEEPLINK_TOKEN_CONNEXION = "btecm://connexiontoken"

val deepUrlQualificationParcours = "://www.operator.example/mon-compte/mieux-vous-connaitre"
val deepUrlQualificationConcours = "://www.operator.example/jeuprofil"


private val deepUrlBtecmSmokeTestReseau = "btecm://SmokeTest_reseau"




private val deepUrlBtecmStoreLocator = "btecm://STORELOCATOR"
private val deepUrlHttpsMesLignes = "://www.operator.example/mon-compte/lignes"
private val deepUrlHttpsMesFactures = "://www.operator.example/mon-compte/mes-factures"
private val deepUrlHttpsInfoPerso = "://www.operator.example/mon-compte/infosperso"
val deepUrlHttpsModifAdresseFacturation = "://www.operator.example/mon-compte/modifier-adresse-facturation"
val deepUrlHttpsModifRib = "://www.operator.example/mon-compte/modifier-rib"
private val deepUrlHttpsMesOffre = "://www.operator.example/mon-compte/offre"
private val deepUrlHttpsDepassementForfait = "://www.operator.example/mon-compte/depassement-forfait"
private val deepUrlHttpsChangeForfait = "://www.operator.example/mon-compte/changement-forfait"
private val deepUrlHttpsOptionFai = "://www.operator.example/mon-compte/voirlesoptionsfai"
private val deepUrlHttpsOptionMobile = "://www.operator.example/mon-compte/voirlesoptions"
private val deepUrlHttpsRechargementDATA = "://www.operator.example/mon-compte/rechargement-data"
private val deepUrlHttpsChangeDemenagement = "://www.operator.example/mon-compte/home/demenagement/index" // Demenagement
private val deepUrlHttpsModifPinPuk = "://www.operator.example/mon-compte/pinpuk"
private val deepUrlHttpsActifSim = "://www.operator.example/mon-compte/activer-sim"
private val deepUrlHttpsPerteVol = "://www.operator.example/mon-compte/perte-vol"
private val deepUrlHttpsCommandeSim = "://www.operator.example/mon-compte/commandesim"
private val deepUrlHttpsDeverrouillageMobile = "://www.operator.example/mon-compte/deverrouillage-mobile"
private val deepUrlBtecmGestionBbox = "btecm://gestion_bbox"
private val deepUrlHttpsGestionBbox = "://www.operator.example/gestionbbox"
/**
 * Besides this link, typeRubrique also sends any link containing openChatRoom to TypeModule.IM.
 */
private val deepUrlIm = "btecm://IM"
private val deepUrlParametre = "btecm://parametres"
/**
 * This value begins with deepUrlParametre, so typeRubrique checks it first, and a widget link that
 * is refused falls through to the settings check.
 */
private val deepUrlParametresWideget = "btecm://parametres_widget"


val deepUrlBtecmRaccourcis = "btecm://RACCOURCI"


private val deepUrlBtecmChangementOffreBbox = "btecm://migration-fixe"

private val DEEP_LINK_SCAN_CODE_WIFI = "btecm://SCANCODEWIFI"
private val DEEP_LINK_CATEGORIE_BTECMWV = "btecmwv://"
private val DEEP_LINK_CATEGORIE_BTECMWVS = "btecmwvs://"
private val deepUrlHttpsChangeOffreBbox = "://www.operator.example/mon-compte/changement-offre-box"


val KEY_DEEPLINK_URL_ASSISATNCE = "deepUrlBtecmAssistance"
val KEY_DEEPLINK_DEPASS_FORFAIT = "KEY_DEEPLINK_CONSO_DEPASS_FORFAIT"
val KEY_DEEPLINK_URL_ACO_PERTE_VOL = "deepUrlACOPerteVol"
val KEY_DEEPLINK_PAGE = "page"

/**
 * Sends a CommanderUtils tag; with a non-empty link it also attaches five values read from the
 * link by getVaribleGA for utm_source, utm_campaign, utm_medium, utm_content and utm_term, paired
 * in that order with TAB_KEY[0] to TAB_KEY[4].
 */
fun sendUtmFirstPage(activity: Context, tag: String, name: String, deepLink: String?) {
//Caste UTM deepLink
    if (deepLink != null && deepLink.isNotEmpty()) {
        CommanderUtils.getInstance().sendCommanderTag(activity, tag, name, false, false, true,
                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[0], CommanderUtils.getVaribleGA(deepLink, "utm_source=")),
                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[1], CommanderUtils.getVaribleGA(deepLink, "utm_campaign=")),
                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[2], CommanderUtils.getVaribleGA(deepLink, "utm_medium=")),
                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[3], CommanderUtils.getVaribleGA(deepLink, "utm_content=")),
                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[4], CommanderUtils.getVaribleGA(deepLink, "utm_term="))
        )
    } else {
        // A null or empty link sends the tag with no UTM data, through the shorter call.
        CommanderUtils.getInstance().sendCommanderTag(activity, tag, name, false, false)
    }

}

/**
 * link : THIS LINK MUST EXIST AT LEAST
 */
fun manageDeepLinks(link: String?, context: Context?) {
    EcmLog.i("pushNotif"," manageDeepLinks "+link)
    // Nothing happens when either argument is null. Otherwise the link is classified by
    // typeRubrique and handled in the when below, and idContrat is the first run of digits in the
    // link, or null when it has none.
    if (link == null || context == null)
        return

    //ID CONTRAT
    val idContrat = extractIDContrat(link)
    // Id of the currently signed contract; the option branches use it as the fallback line when
    // the link carries no id.
    var idMaLigneSignee: String? = null
    if (AppVarManager.getCurrentContractSigned() != null) idMaLigneSignee = AppVarManager.getCurrentContractSigned().id

    // typeRubrique runs twice, here for the log and again for the when; the two calls agree as
    // long as the signed contracts do not change between them, since the widget check reads those
    // contracts.
    EcmLog.i("pushNotif"," typeRubrique "+typeRubrique(link).name)

    // TypeModule values with no branch here, such as Demenagement, which typeRubrique can return,
    // reach the else branch and are only logged.
    when (typeRubrique(link)) {
        TypeModule.WebView -> {
            openWenView(context, link)
        }

        // Conso opens the dashboard with the extracted id under KEY_DEEPLINK_CONSO; when the link
        // has no digits, no extra is added, because gotoActivity skips a null id.
        TypeModule.Conso -> gotoActivity(context, idContrat, KEY_DEEPLINK_CONSO, TableauBordActivity::class)
        // goToFacture records the visit date, then opens the invoice screen chosen by the
        // flag_parcours_facture wording.
        TypeModule.Facture -> goToFacture(context, link)
        TypeModule.DetailFacture -> gotoActivity(context, idContrat, KEY_DEEPLINK_FACTURE_UNITAIRE_ID, NewFactureDetailsActivity::class)
        TypeModule.InfoPerso -> {
            // Billing-address links and the default case both pass the whole link under
            // KEY_DEEPLINK_INFO_PERSO, while a RIB link passes only the flag "true" under
            // KEY_DEEPLINK_RIB; all three open AccountActivity.
            if (link.contains(deepUrlHttpsModifAdresseFacturation))
                gotoActivity(context, link, KEY_DEEPLINK_INFO_PERSO, AccountActivity::class)
            else if (link.contains(deepUrlHttpsModifRib))
                gotoActivity(context, "true", KEY_DEEPLINK_RIB, AccountActivity::class)
            else gotoActivity(context, link, KEY_DEEPLINK_INFO_PERSO, AccountActivity::class)
        }
        TypeModule.MesLignes -> gotoActivity(context, idContrat, KEY_DEEPLINK_ID_CONTRAT, MesLignesActivity::class)
        TypeModule.Shopping -> gotoActivity(context, null, null, ShoppingActivity::class)
        TypeModule.PartenairesIAB -> {
            // The privacy screen is started with FLAG_ACTIVITY_NEW_TASK, which Android requires
            // when startActivity is called from a Context that is not an Activity.
            val tcPrivacyButton = Intent(context, TCPrivacyCenter::class.java)
            tcPrivacyButton.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            tcPrivacyButton.putExtra("kTCPC_START_SCREEN", "startWithPurposeScreen")
            tcPrivacyButton.putExtra("TC_Custom_Title", Wording.getString("tagco_privacy_popup_consentement_gerer_choix"))
            context.startActivity(tcPrivacyButton)
        }

        TypeModule.ChangerForfait -> {
            // With an id in the link, a MOBILE contract gets the plan-change page built from
            // url_modifier_forfait and that id, and any other contract type opens
            // MesLignesActivity with the id under KEY_DEEPLINK_MES_LIGNES.
            if (idContrat != null && idContrat.isNotEmpty()) {
                if (AppVarManager.typeContrat(idContrat) === EnmTypeContrat.MOBILE)
                    WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_modifier_forfait", idContrat), Wording.getString("mes_lignes_wv_label_changement_forfait"))
                else
                    gotoActivity(context, idContrat, KEY_DEEPLINK_MES_LIGNES, MesLignesActivity::class)
            } else {
                // Without an id, the current signed contract is used; when there is none, nothing
                // opens.
                if (AppVarManager.getCurrentContractSigned() != null)
                    WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_modifier_forfait", AppVarManager.getCurrentContractSigned().id), Wording.getString("mes_lignes_wv_label_changement_forfait"))
            }
        }

        TypeModule.OptionFAI -> {
            // With an id, the page opens only for a FIXE or BBOX contract, and the first argument
            // to buildUrl is the link itself with btecm replaced by https; any other or unknown
            // type opens nothing.
            if (idContrat != null && idContrat.isNotEmpty()) {
                val typeContrat = AppVarManager.typeContrat(idContrat)
                if (typeContrat != null
                        && (typeContrat === EnmTypeContrat.FIXE
                                || typeContrat === EnmTypeContrat.BBOX))
                    WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl(btecmToHttpsUrl(link), idContrat), Wording.getString("mes_lignes_mes_options"))
            } else {
                // Without an id, the current signed contract is used when it is FIXE or BBOX;
                // otherwise the last fixed-type line among all signed contracts is used, and
                // nothing opens if there is none.
                val typeContrat = AppVarManager.typeContrat(idMaLigneSignee)
                if (typeContrat != null && (typeContrat === EnmTypeContrat.FIXE ||
                                typeContrat === EnmTypeContrat.BBOX))  {
                    WebviewActivity.showWebViewActivity(context, idMaLigneSignee?.let { Url360Utils.buildUrl("url_mesLignes_optionsDetenu_fai", it) }, Wording.getString("mes_lignes_options_detenus_bbox"))}

                else {
                    val listContratSigned = AppVarManager.getContratsSignes() as List<ContratsList.Item>
                    val ligneFixe = containsLigneFixe(listContratSigned)
                    if (ligneFixe != null)
                        WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_mesLignes_optionsDetenu_fai", ligneFixe), Wording.getString("mes_lignes_options_detenus_bbox"))
                }
            }
        }

        TypeModule.OptionMobile -> {
            // With an id of a MOBILE contract, the link itself is opened after btecmToHttpsUrl; a
            // link containing go2os= gets a single-space title instead of the options wording.
            if (idContrat != null && idContrat.isNotEmpty()) {
                val typeContrat = AppVarManager.typeContrat(idContrat)
                if (typeContrat != null && typeContrat === EnmTypeContrat.MOBILE)
                    WebviewActivity.showWebViewActivity(context, btecmToHttpsUrl(link), if (link.contains("go2os=")) " " else Wording.getString("mes_lignes_mes_options"))
            } else {
                // Without an id, the current signed contract must be MOBILE and non-null for the
                // add-option page to open for it.
                val typeContrat = AppVarManager.typeContrat(idMaLigneSignee)
                if (typeContrat != null && typeContrat === EnmTypeContrat.MOBILE && idMaLigneSignee != null)
                    WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_ajouter_option", idMaLigneSignee), Wording.getString("mes_lignes_wv_label_tout_voir"))
                else {
                    val listContratSigned = AppVarManager.getContratsSignes()
                    val ligneFixe = containsLigneFixe(listContratSigned)
                    if (ligneFixe != null)
                        WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_ajouter_option", ligneFixe), Wording.getString("mes_lignes_wv_label_tout_voir"))
                }

            }

        }

        TypeModule.RechargeData -> {
            // Only a link whose id belongs to a MOBILE contract opens the recharge page; without
            // an id nothing happens, unlike the option branches, which fall back to the signed
            // contract.
            if (idContrat != null) {
                val typeContrat = AppVarManager.typeContrat(idContrat)
                if (typeContrat != null && typeContrat === EnmTypeContrat.MOBILE)
                    WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_recharges", idContrat), Wording.getString("titre_webview_recharges_internet"))
            }

        }

        TypeModule.PinkPuk -> {
            val listContratSigned = AppVarManager.getContratsSignes()
            // PinkPuk, PerteVol, ActiverSim and DeverrouillageMobile share one shape: they need a
            // mobile line among the signed contracts and ignore the id in the link. They put that
            // line's id in the URL only when the current signed contract has a non-empty id, and
            // otherwise use a _noIdContrat URL key.
            val ligneMobile = containsLigneMobile(listContratSigned)
            if (ligneMobile != null)
                WebviewActivity.showWebViewActivity(context, if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id.length > 0) Url360Utils.buildUrl("url_assistance_debloquer_sim", ligneMobile) else Url360Utils.buildUrl("url_assistance_debloquer_sim_noIdContrat"), Wording.getString("assistance_tv_label_debloquer_sim_dialog"))
        }

        TypeModule.PerteVol -> {
            val listContratSigned = AppVarManager.getContratsSignes()
            val ligneMobile = containsLigneMobile(listContratSigned)
            if (ligneMobile != null)
                WebviewActivity.showWebViewActivity(context, if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id.length > 0) Url360Utils.buildUrl("url_assistance_perte_vol", ligneMobile) else Url360Utils.buildUrl("url_assistance_debloquer_sim_noIdContrat"), Wording.getString("assistance_tv_label_debloquer_sim_dialog"))

        }

        TypeModule.ActiverSim -> {
            val listContratSigned = AppVarManager.getContratsSignes()
            val ligneMobile = containsLigneMobile(listContratSigned)
            if (ligneMobile != null)
                WebviewActivity.showWebViewActivity(context, if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id.length > 0) Url360Utils.buildUrl("url_assistance_activer_sim", ligneMobile) else Url360Utils.buildUrl("url_assistance_activer_sim_noIdContrat"), Wording.getString("assistance_tv_label_activer_carte_sim_dialog"))
        }
        TypeModule.CommandeSim -> {
            // CommandeSim needs no contract and always opens the same URL.
            WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_commander_sim"), Wording.getString("info_perso_label_commander_sim"))
        }


        TypeModule.DeverrouillageMobile -> {
            val listContratSigned = AppVarManager.getContratsSignes()
            val ligneMobile = containsLigneMobile(listContratSigned)
            if (ligneMobile != null)
                WebviewActivity.showWebViewActivity(context, if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id.length > 0) Url360Utils.buildUrl("url_assistance_deverouiller_mobile", ligneMobile) else Url360Utils.buildUrl("url_assistance_deverouiller_mobile_noIdContrat"), Wording.getString("assistance_tv_label_debloquer_mobile_dialog"))
        }

        TypeModule.BBOX -> {
            gotoActivity(context, null, null, BboxDashboardActivity::class)
        }

        TypeModule.StoreLocator -> {
            gotoActivity(context, null, null, StoreNewActivity::class)
        }

        TypeModule.Assitance -> {
            // goToAssistance picks the assistance screen from the kinds of lines the user holds.
            goToAssistance(context, link)
        }
        // AutoDiag opens the diagnostic without checking for a fixed line, whereas DepannerBbox
        // below requires one.
        TypeModule.AutoDiag -> BboxDepannerUtils.openDiagnostic(context)

        TypeModule.FormulaireEloquant -> UtilsMethod.openFormulaireEloquant(context)

        // Both qualification links open AccountActivity with "true" under
        // KEY_DEEPLINK_QUALIFICATION.
        TypeModule.Qualifcation -> gotoActivity(context, "true", KEY_DEEPLINK_QUALIFICATION, AccountActivity::class)

        TypeModule.SmokeTestReseau -> MonReseauLoader.openMonReseau(context)

        // Opens the store page for this app's own package name.
        TypeModule.AppSTORES -> ApplicationUtils.openStore(context, context.packageName)

        TypeModule.IM -> {
            EcmLog.i("PushNotf","openIM ")
            ChatLauncher.openChat(context, false)
        }
        TypeModule.Widget -> {

                gotoActivity(context, null, null, WidgetLigneActivity::class)
        }

        TypeModule.Parametre -> {
                gotoActivity(context, null, null, NewParametreActivity::class)
        }
        TypeModule.DepannerBbox -> {
            // Nothing opens when the user has no fixed-type line.
            if (containsLigneFixe(AppVarManager.getContratsSignes()) != null)
                BboxDepannerUtils.openDiagnostic(context)
        }
        TypeModule.ChangementOffreBbox -> {

            // Any id whose contract type is reported as anything but NotExist opens the
            // offer-change page directly, whatever that type is; a NotExist id, or no id at all,
            // falls back to the last fixed-type signed line.
            if (idContrat != null && AppVarManager.typeContrat(idContrat) !== EnmTypeContrat.NotExist) {
                WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_changer_offre_fai", idContrat), Wording.getString("mes_lignes_btn_changer_offre_fai"))
                return
            } else {
                val listContratSigned = AppVarManager.getContratsSignes() as List<ContratsList.Item>
                val ligneFixe = containsLigneFixe(listContratSigned)
                ligneFixe?.let {
                    WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_changer_offre_fai", ligneFixe), Wording.getString("mes_lignes_btn_changer_offre_fai"))
                }
            }
        }

        TypeModule.Home -> {
            // Home is also what typeRubrique returns for unrecognised links. Nothing is done when
            // the context is already the dashboard; otherwise the raw link is stored in
            // DeepLinkObject.deeplink before the dashboard starts, so it stays available in that
            // field after this call returns.
            if (context !is DashboardECMActivity) {
                EcmLog.i("EcmLog:", " deeplink " + link + " go to DashboardECMActivity ")
                DeepLinkObject.deeplink = link
                gotoActivity(context, null, null, DashboardECMActivity::class)
            }

        }

        TypeModule.SCAN_CODE_WIFI-> BboxNavigation.openScan(context)

        else -> {
            EcmLog.e("DEEPLINK", " error parcour")
        }
    }

}

/**
 * Starts an assistance screen based on which lines the user holds; a null context or link, or
 * having neither a fixed nor a mobile line, does nothing.
 */
fun goToAssistance(context: Context?, link: String?) {

    if (context == null) return
    if (link == null) return

    if (containsLigneFixe(AppVarManager.getContratsSignes()) != null) {
        if (containsLigneMobile(AppVarManager.getContratsSignes()) != null) {
            if (link == deepUrlBtecmAssistanceMobile) {
                val intent = Intent(context, NewAssistanceMobileActivity::class.java)
                intent.putExtra("currentContrat", AppVarManager.getCurrentContractSigned())
                context.startActivity(intent)
                return
            } else if (link == deepUrlBtecmAssistanceBbox) {
                val intent = Intent(context, NewAssistanceBboxActivity::class.java)
                intent.putExtra("currentContrat", AppVarManager.getCurrentContractSigned())
                context.startActivity(intent)
                return
            } else {
                context.startActivity(Intent(context, NewAssistanceActivity::class.java))
                return
            }
        }
    }

    // This point is reached only with at most one kind of line, so the screen follows that kind
    // and the link is not looked at.
    if (containsLigneFixe(AppVarManager.getContratsSignes()) != null) {
        val intent = Intent(context, NewAssistanceBboxActivity::class.java)
        intent.putExtra("currentContrat", AppVarManager.getCurrentContractSigned())
        context.startActivity(intent)
    } else if (containsLigneMobile(AppVarManager.getContratsSignes()) != null) {
        val intent = Intent(context, NewAssistanceMobileActivity::class.java)
        intent.putExtra("currentContrat", AppVarManager.getCurrentContractSigned())
        context.startActivity(intent)
    }
}

/**
 * Stores the current date as the last invoice visit, then opens the invoices.
 */
fun goToFacture(context: Context, deeplinkFacture: String?) {

    val date = Date()
    // The 'Z' is quoted and so is literal text: the digits are Europe/Paris local time, formatted
    // with the default locale since none is given.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Paris"))
    val dateSTR = dateFormat.format(date)
    // The timestamp is saved under S_DerniereFacturation before any screen opens, so it is written
    // even when the flag leads to no screen.
    SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_DerniereFacturation, dateSTR)
    openFactureWithDebrayabilite(context)


}

/**
 * Chooses the invoice screen from the flag_parcours_facture wording: "true" opens the native list,
 * "webview" opens the web page, and any other value opens nothing.
 */
fun openFactureWithDebrayabilite(context: Context) {
    when (Wording.getString("flag_parcours_facture")) {
        "true" ->
            context.startActivity(Intent(context, NewFactureLocalActivity::class.java))
        "webview" ->
            WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrl("url_mes_factures"), Wording.getString("titre_webview_factures"))
    }
}

/**
 * Starts cls from context and adds id under key only when both are non-null; if either is null,
 * the activity starts with no extra.
 */
fun gotoActivity(context: Context, id: String?, key: String?, cls: KClass<out Activity>) {
    val intent = Intent(context, cls.java)
    if (id != null && key != null) {
        intent.putExtra(key, id)
        EcmLog.i(TAG, " key $key value $id")
    }
    context.startActivity(intent)
}

/**
 * Classifies a link by checking, in a fixed order, whether its lowercase form contains each known
 * constant, and returns the first match; a link that matches nothing yields TypeModule.Home.
 * Because several constants contain others, the order is part of the behaviour.
 */
fun typeRubrique(deepLink: String): TypeModule {



    // btecmwv:// and btecmwvs:// deep links open a WebView
    if (Pattern.matches(DEEP_LINK_CATEGORIE_BTECMWV.toLowerCase(Locale.getDefault()) + ".*", deepLink.toLowerCase(Locale.getDefault()))) {
        return TypeModule.WebView
    } else if (Pattern.matches(DEEP_LINK_CATEGORIE_BTECMWVS.toLowerCase(Locale.getDefault()) + ".*", deepLink.toLowerCase(Locale.getDefault()))) {
        return TypeModule.WebView
    }



    // Conso is tested first and includes deepUrlHttpsMesLignes, so a .../mon-compte/lignes link
    // opens the consumption dashboard, not MesLignes.
    if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsSuiviConso.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsConsoStore.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmTDB.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsDepassementForfait.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsMesLignes.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlDepassement.lowercase(Locale.getDefault()))) {
        return TypeModule.Conso
    }else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmAssistanceMobile.lowercase(Locale.getDefault()))) {
        // All three assistance links map to the same type; goToAssistance later tells them apart
        // by exact comparison.
        return TypeModule.Assitance
    }else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmAssistance.lowercase(Locale.getDefault()))) {
        return TypeModule.Assitance
    }else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmAssistanceBbox.lowercase(Locale.getDefault()))) {
        return TypeModule.Assitance
    }else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlFactureUnitaire.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmFactureUnitaire.lowercase(Locale.getDefault()))) {
        return TypeModule.DetailFacture
    }else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsMesFactures.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmFacture.lowercase(Locale.getDefault()))) {
        return TypeModule.Facture
    }else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsInfoPerso.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmInfoPerso.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsModifAdresseFacturation.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsModifRib.lowercase(Locale.getDefault()))) {
        return TypeModule.InfoPerso
    }else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsMesOffre.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmMesLignes.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(
                    deepUrlBtecmToutesMesLignes.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(
                    deepUrlMaLigne.lowercase(Locale.getDefault()))) {
        return TypeModule.MesLignes
    }

    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmShopping.lowercase(Locale.getDefault()))) {
        return TypeModule.Shopping
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(DEEPLINK_BTECM_PARTENAIRES.lowercase(Locale.getDefault()))) {
        return TypeModule.PartenairesIAB
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsChangeForfait.lowercase(Locale.getDefault()))) {
        return TypeModule.ChangerForfait
    }

    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsOptionFai.lowercase(Locale.getDefault()))) {
        return TypeModule.OptionFAI
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsOptionMobile.lowercase(Locale.getDefault()))) {
        return TypeModule.OptionMobile
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsRechargementDATA.lowercase(Locale.getDefault()))) {
        return TypeModule.RechargeData
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsChangeDemenagement.lowercase(Locale.getDefault()))) {
        return TypeModule.Demenagement
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsModifPinPuk.lowercase(Locale.getDefault()))) {
        return TypeModule.PinkPuk
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsPerteVol.lowercase(Locale.getDefault()))) {
        return TypeModule.PerteVol
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsActifSim.lowercase(Locale.getDefault()))) {
        return TypeModule.ActiverSim
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsCommandeSim.lowercase(Locale.getDefault()))) {
        return TypeModule.CommandeSim
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsDeverrouillageMobile.lowercase(Locale.getDefault()))) {
        return TypeModule.DeverrouillageMobile
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmGestionBbox.lowercase(Locale.getDefault())) || deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsGestionBbox.lowercase(Locale.getDefault()))) {
        return TypeModule.BBOX
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmStoreLocator.lowercase(Locale.getDefault()))) {
        return TypeModule.StoreLocator
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmAssistanceDepannger.lowercase(Locale.getDefault()))) {
        return TypeModule.AutoDiag
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmFormulaireUtilisateur.lowercase(Locale.getDefault()))) {
        return TypeModule.FormulaireEloquant
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(KEY_DEEPLINK_QUALIFICATION_PARCOURS.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlQualificationParcours.lowercase(Locale.getDefault())) ) {
        return TypeModule.Qualifcation
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(KEY_DEEPLINK_QUALIFICATION_CONCOURS.lowercase(Locale.getDefault()))) {
        return TypeModule.Qualifcation
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmSmokeTestReseau.lowercase(Locale.getDefault()))) {
        return TypeModule.SmokeTestReseau
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepLinkOpenStore.lowercase(Locale.getDefault()))) {
        return TypeModule.AppSTORES
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlIm.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains("openChatRoom".lowercase(Locale.getDefault()))) {
        // Any link containing openChatRoom anywhere, in any case, opens the chat.
        return TypeModule.IM
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlParametresWideget.lowercase(Locale.getDefault()))) {

        // The widget screen is chosen only when a mobile line is signed.
        if (containsLigneMobile(AppVarManager.getContratsSignes()) != null)
            return TypeModule.Widget
    }// ONLY MOBILE
    if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlParametre.lowercase(Locale.getDefault()))) {
        return TypeModule.Parametre
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlDepannerBbox.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlAssistanceStore.lowercase(Locale.getDefault())) ) {
        return TypeModule.DepannerBbox
    }
    else if (deepLink.lowercase(Locale.getDefault()).contains(DEEP_LINK_SCAN_CODE_WIFI.lowercase(Locale.getDefault()))) {
        return TypeModule.SCAN_CODE_WIFI
    }

    //Changement offre Bbox
    else if (deepLink.lowercase(Locale.getDefault()).contains(deepUrlHttpsChangeOffreBbox.lowercase(Locale.getDefault())) ||
            deepLink.lowercase(Locale.getDefault()).contains(deepUrlBtecmChangementOffreBbox.lowercase(Locale.getDefault()))) {
        return TypeModule.ChangementOffreBbox
    }

    else return TypeModule.Home

}

fun btecmToHttpsUrl(deepLink: String): String {
    return deepLink.replace("btecm", "https")
}

fun extractIDContrat(url: String): String? {

    val pattern = Pattern.compile("\\d+")
    val matcher = pattern.matcher(url)
    return if (matcher.find()) {
        EcmLog.i("DeepLinkUtils", matcher.group())
        matcher.group()
    } else null
}



/**
 * Returns the id of the last signed contract that is fixed, FAIM or BBox4G, after scanning the
 * whole list; a null or empty list, or no match, gives null.
 */
fun containsLigneFixe(listContratsSigne: List<ContratsList.Item>?): String? {
    if (listContratsSigne == null) return null
    var idContrat: String? = null
    for (item in listContratsSigne)
        if (item.isFixe || item.isFAIM() || item.isBBox4G())
            idContrat = item.id

    return idContrat
}

/**
 * Returns the id of the last contract that is mobile and not FAIM, BBox4G or isMeursault; an empty
 * list or no match gives null. The list itself must not be null.
 */
fun containsLigneMobile(listContratsSignes: List<ContratsList.Item>): String? {

    var idContrat: String? = null
    for (item in listContratsSignes)
        if (item.isMobile() && !item.isFAIM() && !item.isBBox4G() && !item.isMeursault)
            idContrat = item.id

    return idContrat
}



/**
 * True only when the whole string matches Android's Patterns.WEB_URL, not just a part of it.
 */
fun isDeepLinkWebUrl(url: String): Boolean {

    return Patterns.WEB_URL.matcher(url).matches()
}

fun openWenView(context: Context, deepLink: String) {
    // btecmwv:// opens as http, btecmwvs:// as https
    if (Pattern.matches(DEEP_LINK_CATEGORIE_BTECMWV + ".*", deepLink)) {
        val link_tmp = deepLink.replace(DEEP_LINK_CATEGORIE_BTECMWV, "http://")
        WebviewActivity.showWebViewActivity(context, link_tmp, link_tmp)
    } else if (Pattern.matches(DEEP_LINK_CATEGORIE_BTECMWVS + ".*", deepLink)) {
        val link_tmp = deepLink.replace(DEEP_LINK_CATEGORIE_BTECMWVS, "https://")
        WebviewActivity.showWebViewActivity(context, link_tmp, link_tmp)
    } else {
        WebviewActivity.showWebViewActivity(context, deepLink, Wording.getString("page_smoke_test_title"))
    }
}

/**
 * Remplacer le deepLink WebView btecmwv par http (btecmwvs par https)
 */
fun openWenViewLink(link: String?): String? {
    // Does the same conversion as openWenView but returns the URL instead of opening it; null, and
    // links with neither prefix, come back unchanged.
    if (link == null) return link

    //HTTP
    if (Pattern.matches(DEEP_LINK_CATEGORIE_BTECMWV + ".*", link)) {
        return link.replace(DEEP_LINK_CATEGORIE_BTECMWV, "http://")
    } else return if (Pattern.matches(DEEP_LINK_CATEGORIE_BTECMWVS + ".*", link)) {
        link.replace(DEEP_LINK_CATEGORIE_BTECMWVS, "https://")
    } else link
}
