/*
 * Holds the home dashboard's state as LiveData, counts contract lines by kind, and decides which
 * shortcut buttons to show. It gets repository singletons when constructed and exposes their
 * LiveData, mapping donation results to a boolean or a status string. The counting helpers filter
 * the contract items they are given and return 0 for a null list. The shortcut helpers keep or
 * drop button 24 depending on the mobile network repository's status and the fixed and FAIM line
 * counts, and drop button 15 when its type is "bbox". Some methods open screens: a webview for
 * order tracking and the mobile network activity.
 */
package fr.allano.ecm.android.ecm.modules.home.viewModel

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem
import fr.allano.a360dataloader.objetjson.AccueilBouton
import fr.allano.a360dataloader.objetjson.ContratsList
import fr.allano.a360dataloader.objetjson.Personnes
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsRepository
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteRepository
import fr.allano.ecm.android.ecm.modules.reseauMobile.ResauMobileRepository
import fr.allano.ecm.android.ecm.modules.reseauMobile.ui.ReseauMobileActivity
import fr.allano.ecm.android.ecm.modules.uberisation.UberisationRepository
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkObject
import fr.allano.ecm.android.ecm.modules.utils.UtilsRepository

class ViewModelDashboard(application: Application) : AndroidViewModel(application) {

    private val mApplication: Application = application
    /**
     * Written only by setfullListContrats, which uses setValue, so that call must run on the main
     * thread.
     */
    private val fullListContrats: MutableLiveData<ContratsList> = MutableLiveData()
    private val journalActiviteRepository: JournalActiviteRepository =
        JournalActiviteRepository.getInstance(application)
    private val utilsRepository: UtilsRepository = UtilsRepository.getInstance(mApplication)
    private val donationRepository = DonationsRepository.getInstance(mApplication)
    private val reseauMobileRepository: ResauMobileRepository = ResauMobileRepository.getInstance(
        mApplication
    )
    /**
     * Read once from DeepLinkObject when the view model is created, so a deep link set later is
     * not seen here.
     */
    var deepLink: String? = null
        private set
    /**
     * Filled with postValue in setRaccourciLiveData, so callers may set it from any thread.
     */
    var raccourciLiveData: MutableLiveData<List<AccueilBouton>> = MutableLiveData()
        private set


    init {
        deepLink = DeepLinkObject.deeplink
        UberisationRepository.getInstance()
    }


    fun getfullListContrats(): LiveData<ContratsList> {
        return fullListContrats
    }

    fun setfullListContrats(contrat: ContratsList) {
        fullListContrats.value = contrat
    }


    fun getLamdaPreuveMarqueDon(): LiveData<Boolean> {
        // Each call builds a new mapped LiveData over the donation result, so observers should
        // keep one instance rather than calling this again for each observation.
        return Transformations.map(donationRepository.getResult()) { it.hasAtLeastOneEligibleLine() }
    }

    fun getLamdaPreuveMarqueDonFromDeepLink(): LiveData<String> {
        return Transformations.map(donationRepository.getResult()) { it.getStatuFromDeepLink() }
    }

    fun isFlagJournalActivite(): Boolean {
        return journalActiviteRepository.isFlagJournal()

    }

    fun checkIsNewNotif(): LiveData<Pair<Boolean, List<JournalActiviteLocalItem>>> {
        return journalActiviteRepository.checkIsNewNotif(mApplication)
    }


    fun getStatutPastilleReseauMobile(): Boolean {
        return reseauMobileRepository.getSatuts()
    }


    fun nbMobileonlymulti(contratList: List<ContratsList.Item>?): Int {
        // Counts items that are mobile or BBox4G. For example, a list of one mobile, one BBox4G
        // and one fixed item gives 2, and a null list gives 0.
        var mobilContrat = contratList?.filter { it.isMobile || it.isBBox4G } as ArrayList<ContratsList.Item>?
        return mobilContrat?.size ?: 0
    }

    fun nbLigneMobile(contratList: List<ContratsList.Item>?): Int {
        var mobilContrat = contratList?.filter { it.isMobile } as ArrayList<ContratsList.Item>?
        return mobilContrat?.size ?: 0
    }

    fun nbBboxNonTokyo(contratList: List<ContratsList.Item>?): Int {
        var mobilBbox = contratList?.filter { it.isbboxNonTokyo() } as ArrayList<ContratsList.Item>?
        return mobilBbox?.size ?: 0
    }


    fun nbLigneBbox(contratList: List<ContratsList.Item>?): Int {
        // BBox4G items are counted here as well as in nbMobileonlymulti, so one item can add to
        // both totals.
        var mobilContrat = contratList?.filter { it.isFixe || it.isFAIM || it.isBBox4G } as ArrayList<ContratsList.Item>?
        return mobilContrat?.size ?: 0
    }

    fun urlInstantGagnant(p: Personnes): LiveData<String> {
        return utilsRepository.handleUrlInstantGagnant(p)
    }

    fun setRaccourciLiveData(listRaccourci: List<AccueilBouton>) {
        raccourciLiveData.postValue(listRaccourci)
    }

    fun rubriqueCommandes(itemHome: String) {
        AdjustManager.trackEvent("page_suivi_de_commande")
        val url: String = Url360Utils.buildUrl(itemHome)
        val title = Wording.getString("suivie_demande_lable_webview")
        // Starts the webview from the application context, using the wording entry as the screen
        // title.
        WebviewActivity.showWebViewActivity(mApplication, url, title)
    }

    /**
     * Converts the system status bar height from pixels to dp by dividing by density and
     * truncating. For example, 63 px at density 2.625 gives 24. Returns 0 if the resource is
     * missing or the lookup throws.
     */
    fun getStatusBarHeight(activity: Activity): Int {
        var statusHeight = 0
        try {
            val resourceId = activity.resources
                .getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                val dm = activity.resources.displayMetrics
                statusHeight = (
                    activity.resources.getDimensionPixelSize(resourceId) / dm.density
                ).toInt()

            }
        } catch (e: java.lang.Exception) {
        }
        return statusHeight
    }

    fun setResauMobileShowAssistance(nbFixe: Int, nbFAIM: Int) {
        // Assistance is enabled only when both the fixed and the FAIM counts are above zero.
        var canShowAssiatnce = nbFixe > 0 && nbFAIM > 0
        reseauMobileRepository.isAssistanceMobile = canShowAssiatnce
    }

    fun addRaccourciPastilleReseauMobile(
        listRaccourci: List<AccueilBouton>,
        nbFixe: Int,
        nbFAIM: Int
    ): AccueilBouton? {
        // Returns null whenever the mobile network status is off.
        if (!reseauMobileRepository.getSatuts()) return null
        var res = listRaccourci.firstOrNull { it.id == 24 }
        // Button 24 is returned only when both counts are positive. Otherwise the result is null,
        // even if the button is in the list.
        if (nbFixe > 0 && nbFAIM > 0) {
            return res
        }
        return null
    }

    fun flagGestionReseauMobile(listRaccourci: List<AccueilBouton>): List<AccueilBouton> {
        return if (!reseauMobileRepository.getSatuts()) {
            // With the status off, every button with id 24 is removed; with it on, the list is
            // returned unchanged.
            listRaccourci.filter { it?.id != 24 }
        } else {
            listRaccourci
        }
    }

    fun getAccueilBoutonFromList(listRaccourci: List<AccueilBouton>?, b: AccueilBouton): AccueilBouton? {
        // Copies b's position onto the matching entry, which changes that shared object. Returns
        // null if the list is null or no id matches.
        var accueilBouton = listRaccourci?.firstOrNull { it.id == b.id }
        accueilBouton?.position = b.position
        return accueilBouton
    }

    fun gestionBboxIcon(item: List<AccueilBouton>?): List<AccueilBouton>? {
        return try {
            // If the first button with id 15 has type "bbox", all id 15 entries are removed.
            // Otherwise, including when there is no match or the list is null, the input is
            // returned as it is.
            item?.firstOrNull { it?.id == 15 }?.also {
                if (it.type == "bbox") {
                    return item.filter { it?.id != 15 }
                }
            }
            return item
        } catch (e: Exception) {
            return item

        }

    }

    fun openMeteoResau(activity: Activity) {
        // Starts the mobile network screen from the given activity's context.
        val intent = Intent(activity, ReseauMobileActivity::class.java)
        activity.startActivity(intent)
    }


}
