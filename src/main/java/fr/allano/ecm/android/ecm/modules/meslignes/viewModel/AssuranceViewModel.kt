/*
 * Fetches assurance items from the 360 API and narrows an assurance list down to the items that
 * concern one contract. getListResult builds a RequeteurApi360Utils whose listener posts either
 * Success with the items or Error into resultAssurances. It returns that LiveData at once, so
 * observers get the outcome only when the request completes. getListAssuanceByIdContrat works only
 * on the list it is given and does not touch resultAssurances.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.viewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import fr.allano.a360dataloader.RequeteurApi360Utils
import fr.allano.a360dataloader.objetjson.Assurances
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.ecm.android.ecm.modules.extensions.Result

class AssuranceViewModel(application: Application) : AndroidViewModel(application) {


    private var context: Context = application
    private val TAG: String = "AssuranceViewModel"
    /**
     * One instance is shared by every getListResult call, so each fetch posts into the same
     * LiveData and a later response replaces an earlier one for all observers.
     */
    var resultAssurances: MutableLiveData<Result<List<Assurances.AssuranceItem?>>> = MutableLiveData()
        private set

    /**
     * Active assurances without covered equipment, plus the active ones whose covered
     * equipment references the given contract
     */
    fun getListAssuanceByIdContrat(idicicontrat: String? , listAssurance: List<Assurances.AssuranceItem?>): List<Assurances.AssuranceItem?>? {
        var listResult = ArrayList<Assurances.AssuranceItem?>()
        // The base result holds the active items whose equipementsCouverts is null or empty. It is
        // mutable so that covered matches can be appended after these items.
        val listHousseContrat = listAssurance.filter { it?.statut == "ACTIVE" && it?.equipementsCouverts.isNullOrEmpty() }.toMutableList()


        // A null or empty contract id returns only the uncovered active assurances.
        if (idicicontrat.isNullOrEmpty())
        {
            return listHousseContrat
        }
        else{
            // Only active items that do have covered equipment are checked against the id.
            val listAssuranceFilter = listAssurance.filter { it?.statut == "ACTIVE" && !it?.equipementsCouverts.isNullOrEmpty() }
            listAssuranceFilter.forEach{
                assurance->
                        if (assurance != null) {
                            for (equipemetCouverts in assurance.equipementsCouverts) {
                                // An assurance matches when any of its covered equipments has a
                                // non-null contratServices.noReference equal to the id. The break
                                // stops at the first match, so each assurance is appended at most
                                // once.
                                if (null != equipemetCouverts?.contratServices?.noReference
                                    && equipemetCouverts?.contratServices?.noReference == idicicontrat) {
                                    listHousseContrat.add(assurance)
                                    break
                                }
                            }
                        }
            }

            return  listHousseContrat
        }
    }



    /**
     * Get list of assurance
     */
    fun getListResult(href: String): LiveData<Result<List<Assurances.AssuranceItem?>>>  {

        val requeteurApi360Utils = RequeteurApi360Utils(context, false)
        requeteurApi360Utils.setListenerEcm(object : RequeteurApi360Utils.EcmApi360Interface<Assurances> {
            override fun EcmApi360Error(error: Exception) {
                // Failures reach observers as Result.Error carrying the original exception.
                resultAssurances.postValue(Result.Error(error))
                EcmLog.e(TAG,"error "+error.message)
            }

            override fun EcmApi360Done(result: Assurances) {
               resultAssurances.postValue(Result.Success(result.items))
            }
        })
        requeteurApi360Utils.GetOne360Objet(
                Assurances::class.java,
                href,
                false,
                2,
                false
        )

        // This returns before the request finishes, and postValue delivers the result later.
        return resultAssurances
    }
}
