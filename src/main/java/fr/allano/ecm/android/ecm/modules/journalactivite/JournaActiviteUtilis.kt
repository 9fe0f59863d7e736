/*
 * Converts activity-log alerts received from the notification API into local items for storage,
 * and filters stored items down to SIM activation alerts. Fibre eligibility alerts get special
 * handling only when the checker's flag is set. In that case they are stored without contract,
 * line, order or offer data, and the checker decides whether they are visible. Every other alert
 * copies those fields from the alert and is stored as visible.
 */
package fr.allano.ecm.android.ecm.modules.journalactivite

import android.content.Context

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem
import fr.allano.a360dataloader.amazon.objetjson.CentreNotifInvokeResponse
import fr.allano.ecm.android.ecm.modules.home.EligibiliteFibreChecker

import org.joda.time.LocalDateTime

val ALERTE_ENRICHISSEMENT_YOSEMITE = "alerte_ENRICHISSEMENT_YOSEMITE"
private const val ELIGIBILITE_FIBRE_KEY_WORDING = "eligibilite_fibre"
private const val ALERTE_ACTIVATION_SIM_KEY_WORDING = "alerte_Activation_SIM"

/**
 * Filtre les activités à afficher :
 * On récupère uniquement les activités de type ALERT_ACTIVATION_SIM
 */
 fun getAlertSim(highlightedNotifList: List<JournalActiviteLocalItem?>?): List<JournalActiviteLocalItem>? {
    // Stays null when the input list is null, so callers can tell a missing list from one with no
    // match, which gives an empty list.
    var alertActivation: MutableList<JournalActiviteLocalItem>? = null
    if (highlightedNotifList != null) {
        alertActivation = mutableListOf()
        for (localItem in highlightedNotifList) {
            // Null entries fail this comparison through the safe call and are skipped.
            if (localItem?.keyWording == ALERTE_ACTIVATION_SIM_KEY_WORDING) {
                alertActivation.add(localItem)
            }
        }
    }
    return alertActivation
}

/**
 * Transforme la notification récupérée via l'API en local item destiné à être enregistré en base locale
 */
fun transformAlertToLocalItem(alert: CentreNotifInvokeResponse.Alert, context: Context): JournalActiviteLocalItem {
    // When the flag is off, a fibre eligibility alert goes through the generic branch like any
    // other key.
    return if (EligibiliteFibreChecker.getInstance(context).isFlagEligibiliteFibre && alert.keyWording == ELIGIBILITE_FIBRE_KEY_WORDING) {
        val eligibiliteFibreChecker = EligibiliteFibreChecker.getInstance(context)
        // Visible only when both the checker and its eligibiliteFibre object allow display.
        val canDisplayNotif = eligibiliteFibreChecker != null && eligibiliteFibreChecker.canDisplay() && eligibiliteFibreChecker.eligibiliteFibre != null && eligibiliteFibreChecker.eligibiliteFibre!!.canDisplay()
        JournalActiviteLocalItem(
            alert.idNotif,
            ELIGIBILITE_FIBRE_KEY_WORDING,
            idContrat = null,
            numeroLigne = null,
            idCommande = null,
            idOffre = null,
            sortType = alert.sortType,
            sortSubType = alert.sortSubType,
            isMasked = false,
            isRead = false,
            link = alert.link,
            message = alert.params?.message,
            insertionDate = LocalDateTime.now(),
            isVisible = canDisplayNotif
        )
    } else {
        // Both branches stamp insertionDate at conversion time, not at the alert's own time.
        JournalActiviteLocalItem(
            alert.idNotif,
            alert.keyWording,
            alert.idContrat,
            alert.numeroLigne,
            alert.params?.id_commande,
            alert.params?.n_offre,
            alert.sortType,
            alert.sortSubType,
            isMasked = false,
            isRead = false,
            link = alert.link,
            message = alert.params?.message,
            insertionDate = LocalDateTime.now(),
            isVisible = true
        )
    }
}

/**
 * Null alerts are dropped, so the result can be shorter than the input; the remaining alerts keep
 * their order.
 */
fun transformAlertsToLocalItems(alerts: List<CentreNotifInvokeResponse.Alert?>, context: Context): MutableList<JournalActiviteLocalItem> {
    val itemList = mutableListOf<JournalActiviteLocalItem>()
    for (alert in alerts) {
        if(alert != null){
            itemList.add(transformAlertToLocalItem(alert, context))
            }
        }
    return itemList
}
