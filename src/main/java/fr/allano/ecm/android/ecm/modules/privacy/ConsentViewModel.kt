/*
 * Loads the consent screen from the "privacy" JSON asset into a ConsentModel with Gson. It keeps
 * that model in privacyObject and exposes it as a flat list: the global consent first, then the
 * categories. getInitilizedConsentement must run first. The setters change the same Consentement
 * objects in place, so getChangedConsentement reflects every toggle. onClickBtnValider turns the
 * category states into a map, hands it to CommanderUtils and then calls finish on the given
 * context.
 */
package fr.allano.ecm.android.ecm.modules.privacy

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.ecm.android.ecm.modules.extensions.finish
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ConsentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The application context, used by the background advertising-id lookup.
     */
    val context: Context = application
    var otpError = MutableLiveData("")
        private set

    /**
     * Only getInitilizedConsentement sets this; every other method reads or mutates it.
     */
    private var privacyObject : ConsentModel? = null

    fun createEcranConsentement(context: Context): ConsentModel? {
        val jsonFileString: String = UtilsMethod.loadJSONFromAsset(context, "privacy")
        return try {
            // Parsing through JSONObject first means malformed text raises JSONException, which is
            // caught below and turned into null.
            val consentModel = JSONObject(jsonFileString).toString()
            Gson().fromJson(consentModel, ConsentModel::class.java)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    fun getInitilizedConsentement(context: Context) : ArrayList<Consentement> {
        // Throws if the asset did not parse, because a null model is asserted non-null.
        val model = createEcranConsentement(context)!!
        privacyObject = model
        return createListeOfConsent(model)
    }

    fun getChangedConsentement() : ArrayList<Consentement>{
        return createListeOfConsent(privacyObject)
    }

    /**
     * The global consent, when present, comes first, followed by the categories in order. For
     * example, a global consent plus two categories gives three items. A null model or null
     * categories list throws at the assertion.
     */
    private fun createListeOfConsent(model : ConsentModel?) :ArrayList<Consentement> {
        val list = ArrayList<Consentement>()

        if (model?.globalConsent != null) {
            model.globalConsent?.let { list.add(it) }
        }

        val categories = if (model != null) model.categories else null
        for (model in categories!!) {
            list.add(model)
        }

        return list
    }

    fun setAllCategorieCkeckedOrNot(isChecked : Boolean) {
        for (model in privacyObject?.categories!!) {
            model.setConsentChecked(isChecked)
        }
    }

    fun setJustConsentementGlobal(isChecked : Boolean) {
            if (privacyObject != null && privacyObject?.globalConsent != null) {
                privacyObject?.globalConsent?.setConsentChecked(isChecked)
            }
    }

    /**
     * Changes only categories whose id matches, and only when a global consent exists. If several
     * categories share the id, all of them are updated.
     */
    fun setConsentement(id : Int, isChecked : Boolean) {
        if (privacyObject != null && privacyObject?.globalConsent != null) {
            if (privacyObject?.categories != null) {
                for (model in privacyObject?.categories!!) {
                    if (model?.id == id) model.setConsentChecked(isChecked)
                }
            }
        }
    }

    /**
     * Returns false at the first unchecked category. Returns true when there is no model, no
     * global consent or no categories, and also for an empty category list.
     */
    fun isAllCategorieChecked() : Boolean {
        if (privacyObject != null && privacyObject?.globalConsent != null) {
            if (privacyObject?.categories != null) {
                var isGood = true
                for (model in privacyObject?.categories!!) {
                    if (!model.isChecked())  {
                        isGood = false
                        break
                    }
                }
                return isGood
            }
        }

        return true
    }


    /**
     * Updates the global consent and every category, but only when both exist.
     */
    fun setAllConsentement(isChecked: Boolean) {
        if (privacyObject != null && privacyObject?.globalConsent != null) {
            if (privacyObject?.categories != null) {
                privacyObject?.globalConsent?.setConsentChecked(isChecked)
                setAllCategorieCkeckedOrNot(isChecked)
            }
        }
    }

    // Publishes the advertising id (possibly null) through otpError
    fun getValueAdIdFromGoogle() {
        var advertisingId: String? = ""
        // Runs in GlobalScope so the lookup happens off the caller's thread, which is why
        // postValue is used. A failure is logged and nothing is posted.
        GlobalScope.launch {
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context)?.id
                otpError.postValue(advertisingId)
            } catch (e: Exception) {
                ExceptionLogger.e(e)
            }
        }
    }

    fun onClickBtnValider(context: Context) {
        val mapConsent = HashMap<String, String>()

        var valueCheck : String

        // A size - 1 >= 0 check means at least one category, and the loop covers indices 0 to size
        // - 1. For example, ids 3 checked and 5 unchecked give PRIVACY_CAT_3=1 and
        // PRIVACY_CAT_5=0. The global consent is never included, and a null categories list
        // throws.
        if (privacyObject?.categories?.let { it.size - 1 }!! >= 0) {
            for (i in 0 until (privacyObject?.categories?.let { it.size - 1 }!!+1)) {
                val id = privacyObject?.categories?.get(i)?.id
                val isCheckedList = privacyObject?.categories?.get(i)?.isChecked()

                valueCheck = if (isCheckedList!!) "1" else "0"
                mapConsent["PRIVACY_CAT_$id"] = valueCheck
            }
        }

        CommanderUtils.saveConsentementUtilisateur(mapConsent)
         context.finish()
    }
}
