/*
 * Exposes mobile-line data from LigneRepository as LiveData: equipment with its product, renewal
 * eligibilities, partner products, and SIM and Yosemite alerts for a contract. getProduitMobile
 * chains two repository calls with switchMap, passing a successful equipment result on to the
 * product lookup and turning an error into a new Error. Each alert getter maps the repository's
 * alert list to the one item that matches a contract id, and Yosemite alerts get their link and
 * message filled in from Wording. The alert getters return null when the repository gives no
 * LiveData or when setting up the mapping throws.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem
import fr.allano.a360dataloader.objetjson.EligibilitesRenouvellement
import fr.allano.a360dataloader.objetjson.EquipementsMobiles
import fr.allano.a360dataloader.objetjson.Produits
import fr.allano.a360dataloader.objetjson.ProduitsPartenaire
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.meslignes.repository.LigneRepository

import kotlin.Pair

class MobileLigneViewModel(application: Application) : AndroidViewModel(application) {

    private val mApplication: Application = application
    private val repository = LigneRepository.getInstance(mApplication)

    private fun getEquipementProduitLigneMobile(result: Result<EquipementsMobiles>): LiveData<Result<Pair<EquipementsMobiles, Produits?>>> {


        // Used only in the error branch, so the switchMap output reports the failure instead of
        // staying silent.
        val liveData: MutableLiveData<Result<Pair<EquipementsMobiles, Produits?>>> = MutableLiveData()
        when (result) {
            is Result.Success -> {
                return repository.getEquipementProduitLigneMobile(result.data,mApplication)
            }
            is Result.Error -> {
                // The original exception is not passed on; observers receive a new exception with
                // a fixed message.
                liveData.postValue(Result.Error(Exception(" Equipement empty")))
            }
        }
        return liveData
    }

    /**
     * Fills in the link and the message from the wording when they are missing
     */
    private fun setAlertYosemiteLink(item: JournalActiviteLocalItem?): JournalActiviteLocalItem? {

        try {
            if (item != null) {

                // The wording entry is found by keyWording. Only a null link or null message is
                // filled in, so values already set on the item are kept, and the item is changed
                // in place.
                val journalActiviteItem = Wording.getInstance().journalActiviteItems.firstOrNull { it.keyWording.equals(item.keyWording) }
                if (journalActiviteItem != null) {
                    if (item.link == null) item.link = journalActiviteItem.url
                    if (item.message == null) item.message = journalActiviteItem.titreWebview
                }

            }
        } catch (ex: Exception) {
            ExceptionLogger.e(ex)
            // Any failure during the lookup makes the mapped LiveData emit null instead of the
            // item.
            return null
        }

        return item
    }

    fun getAlertSim (idContrat: String): LiveData<JournalActiviteLocalItem?>? {
        return try {
            // A null repository LiveData passes through ?.let as null. The map runs on each
            // emission and yields the first alert whose idContrat equals the argument, or null
            // when none matches or the list is null.
            repository.getAlertSim(mApplication)?.let { alertSim ->
                Transformations.map(alertSim) {
                    _alertMessage ->
                    val alert = _alertMessage?.find { it?.idContrat == idContrat }
                    alert
                }
            }
        } catch (exception: Exception) {
            // Only exceptions raised while building the mapping are caught here, because the map
            // lambda runs later on each emission.
            ExceptionLogger.e(exception)
            null
        }
    }
    fun getAlertYosemite (idContrat: String): LiveData<JournalActiviteLocalItem?>? {
        return try {

          // Same per-contract selection as getAlertSim, with the match then completed by
          // setAlertYosemiteLink.
          repository.getAlertYosemite(mApplication)?.let { alertYosemite ->
              Transformations.map(alertYosemite) {
                   _alertMessage ->
                   setAlertYosemiteLink( _alertMessage?.find { it?.idContrat == idContrat })
              }
          }
        } catch (exception: Exception) {
            ExceptionLogger.e(exception)
            null
        }
    }

    fun getEligibilitesRenouvellement(href: String): LiveData<Result<EligibilitesRenouvellement>> {
        val eligibilitesRenouvellement = repository.getEligibilitesRenouvellement(href, mApplication)
        return  eligibilitesRenouvellement
    }

    fun getProduitMobile(href: String): LiveData<Result<Pair<EquipementsMobiles, Produits?>>> {
        val ligneMobile = repository.getEquipementsMobiles(href, mApplication)
        // Each new equipment result replaces the previous product lookup, so only the latest
        // equipment's product reaches observers.
        val uiModel = Transformations.switchMap(ligneMobile) { equipement ->
            getEquipementProduitLigneMobile(equipement)
        }
        return uiModel
    }

    fun getProduitsPartenaire(href: String): LiveData<Result<ProduitsPartenaire>> {
        val produitsPartenaire = repository.getProduitsPartenaire(href, mApplication)

        return  produitsPartenaire
    }
}
