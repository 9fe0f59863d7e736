/*
 * Reads and writes the activity-log notifications kept in the Room database, and turns stored
 * items into display items taken from the wording catalogue. mapFunction walks the stored items in
 * order and, for each one, finds the wording entry with the same key. Fibre eligibility items
 * instead get an entry chosen by eligibility type and filled in from the checker. The DAO methods
 * pass calls straight through, and one shared instance is obtained through getInstance.
 */
package fr.allano.ecm.android.ecm.modules.journalactivite

import android.content.Context

import androidx.lifecycle.LiveData

import fr.allano.a360dataloader.amazon.AppDatabase
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem
import fr.allano.a360dataloader.utils.AppVarManager
import fr.allano.a360dataloader.wording.Wording
import fr.allano.a360dataloader.wording.entities.JournalActiviteItem
import fr.allano.ecm.android.ecm.modules.home.EligibiliteFibre
import fr.allano.ecm.android.ecm.modules.home.EligibiliteFibreChecker

class JournalActiviteLocalDataSource(context: Context) {
    private val ELIGIBILITE_FIBRE_KEY_WORDING = "eligibilite_fibre"
    private val ALERTE_ASTUCE_KEY_WORDING = "alerte_astuce"

    private var context: Context
    private var database: AppDatabase

    init {
        this.context = context
        database = AppDatabase.getInstance(context)
    }

    /**
     * Items with no matching wording entry, and fibre items the checker hides, are left out, so
     * the result may be shorter than the input.
     */
    fun mapFunction(localItems: List<JournalActiviteLocalItem>, context: Context): List<JournalActiviteItem> {
        val alerts = Wording.getInstance().journalActiviteItems
        val itemsToShowInAlertList = mutableListOf<JournalActiviteItem>()
        localItems.forEach {
            val eBtwItemToDisplay = buildItemToDisplay(it, context, alerts)
            if (eBtwItemToDisplay != null) itemsToShowInAlertList.add(eBtwItemToDisplay)
        }
        return itemsToShowInAlertList
    }

    private fun buildItemToDisplay(
        it: JournalActiviteLocalItem,
        context: Context,
        alerts: List<JournalActiviteItem>
    ) : JournalActiviteItem? {
        // check if it's one of eligibilité fibre
        if (it.keyWording == ELIGIBILITE_FIBRE_KEY_WORDING && EligibiliteFibreChecker.getInstance(
                context
            ).isFlagEligibiliteFibre){
            // Null when the checker forbids display; the safe call then attaches nothing and null
            // is returned.
            val itemEligibiliteFibre = getEligibiliteFibreItem(alerts, context)
            itemEligibiliteFibre?.localItem = it
            return itemEligibiliteFibre
        }
        else {
            for (journalActiviteItem in alerts) {
                if (journalActiviteItem.keyWording == it.keyWording) {
                    // Only astuce alerts pass the stored item into the copy; other keys copy the
                    // wording entry alone.
                    val localItem = if (it.keyWording == ALERTE_ASTUCE_KEY_WORDING) {
                        JournalActiviteItem.copy(journalActiviteItem, it)
                    } else {
                        JournalActiviteItem.copy(journalActiviteItem)
                    }
                    localItem.localItem = it
                    // The first wording entry with a matching key wins.
                    return localItem
                }
            }
            return null
        }
    }

    private fun getEligibiliteFibreItem(
        alerts: List<JournalActiviteItem>,
        context: Context
    ): JournalActiviteItem? {
        val nodeName: String
        val checker = EligibiliteFibreChecker.getInstance(context)
        // Returns null unless both the checker and its eligibility object allow display.
        if (checker.canDisplay() && checker.eligibiliteFibre!!.canDisplay()) {
            // LOGEMENT selects the address wording; any other type selects the city wording.
            nodeName = when (checker.eligibiliteFibre!!.type) {
                EligibiliteFibre.EligibiliteType.LOGEMENT -> "alerte_eligibilite_fibre_adresse"
                else -> "alerte_eligibilite_fibre_ville"
            }
            var itemToDisplay: JournalActiviteItem? = null
            for (item in alerts) {
                if (item.keyWording == nodeName) {
                    itemToDisplay = item
                    break
                }
            }
            // Throws when the wording list has no entry for the chosen key, instead of returning
            // null.
            if (itemToDisplay == null) throw NullPointerException("Aucune notification disponible dans le wording pour Eligibilite fibre")
            // Changes the entry found in the passed list itself, not a copy, so the same object is
            // overwritten on each call and also receives localItem.
            itemToDisplay.sousTitre = checker.mainWording
            // The URL is built from the ID returned by getCurrentContractSignedID.
            itemToDisplay.url = checker.buildUrl(AppVarManager.getCurrentContractSignedID())
            itemToDisplay.titreWebview = checker.webViewTitle
            return itemToDisplay
        }
        return null
    }

    //  Method used to get notifications from Room DB
    fun getLocalNotif(): LiveData<List<JournalActiviteLocalItem>> {
        // Room's LiveData emits the table again whenever it changes, so observers stay current.
        return database.journalActiviteLocalItemDao().selectAllLiveData()
    }

    //  Method used to insert or update a new list of notifications in Room DB
    suspend fun insertNotifs(futureNotifDetailsList: List<JournalActiviteLocalItem>) {
        database.journalActiviteLocalItemDao().upsertNotifications(futureNotifDetailsList)
    }

    //  Method that manages the hide/show of a specific notification
    suspend fun setVisible(keyWording: String, visible: Boolean) {
        database.journalActiviteLocalItemDao().setVisible(keyWording, visible)
    }

    //  Method that deletes all notifications in DB
    suspend fun deleteAll() {
        database.journalActiviteLocalItemDao().deleteAll()
    }


    companion object {
        @Volatile
        var INSTANCE: JournalActiviteLocalDataSource? = null

        /**
         * Double-checked locking: the fast path skips the lock once INSTANCE is set, and the
         * second check inside the lock stops two threads from building two instances.
         */
        fun getInstance(context: Context): JournalActiviteLocalDataSource {
            return if (INSTANCE != null) {
                INSTANCE ?: throw NullPointerException("null cannot be cast to non-null type fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteLocalDataSource")
            } else {
                // Only the first caller's context is kept; contexts passed on later calls are
                // ignored.
                synchronized(this) { INSTANCE = INSTANCE ?: JournalActiviteLocalDataSource(context)
                    INSTANCE ?: throw NullPointerException("null cannot be cast to non-null type fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteLocalDataSource") }
            }
        }
    }
}
