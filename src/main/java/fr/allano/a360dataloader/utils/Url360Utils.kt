/*
 * Builds request URLs from entries that Wording returns by key, putting in front of each the
 * cached base URL picked by the entry's Config. The bases live in private fields written by
 * buildBaseUrl and setWebEnveronnement and read by buildUrl and getUrl, so setWebEnveronnement has
 * to run before URLs carry their bases. When ExceptionLogger.isDebug() holds and the stored
 * preferences exist, the ACO, ECCO, MAGENTO and APIMC bases come from those preferences; otherwise
 * every base comes from Wording. SMARTFIX is the only base built without Url360.PROTOCOL, and it
 * depends on Authentification.bancChoosen.
 */
package fr.allano.a360dataloader.utils

import android.content.Context
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.ConvertUtility
import fr.allano.a360dataloader.objetjson.ContratsList
import fr.allano.a360dataloader.SharedPreferencesManager
import fr.allano.a360dataloader.Url360
import fr.allano.a360dataloader.wording.Wording
import java.util.MissingFormatArgumentException

object Url360Utils {
    /**
     * There is one cached base per Config other than FULL; each keeps its value until buildBaseUrl
     * or setWebEnveronnement writes it again.
     */
    private var acoBase: String = ""
    private var eccoBase: String = ""
    private var magentoBase: String = ""
    private var apimcBase: String = ""
    private var rRdvBase: String = ""
    private var smartfixBase: String = ""

    /**
     * Initialise l'url de base de la data source `config`.
     * Pour SMARTFIX, l'url dépend du banc choisi et ne porte pas
     * le [Url360.PROTOCOL].
     */
    private fun buildBaseUrl(config: Config) {
        // FULL falls to the else branch and leaves every base unchanged.
        when (config) {
            Config.ACO -> acoBase = Url360.PROTOCOL +
                    Wording.getUrl("url_aco_base_prod")
            Config.ECCO -> eccoBase = Url360.PROTOCOL +
                    Wording.getUrl("url_ecco_base")
            Config.APIMC -> apimcBase = Url360.PROTOCOL +
                    Wording.getUrl("url_apimc_base_prod")
            Config.MAGENTO -> magentoBase = Url360.PROTOCOL +
                    Wording.getUrl("url_magento_base_prod")
            Config.RRDV -> rRdvBase = Url360.PROTOCOL +
                    Wording.getUrl("url_api_base_bouygues")

            // Un banc inconnu laisse l'url SMARTFIX inchangée
            Config.SMARTFIX -> when (Authentification.bancChoosen) {
                // Bench 0 reads the same key as SMARTFIX's keyProd in Config, and benches 1 to 3
                // read the key of its keyDev.
                0 -> smartfixBase = Wording.getUrl("url_smartfix_base_prod")
                1, 2, 3 -> smartfixBase = Wording.getUrl("url_smartfix_base_dev")
            }
            else -> null
        }
    }



    /**
     * Initialise les différentes Urls
     */
    private fun initUrls() {
        // This rebuilds every base from Wording and replaces any value that setWebEnveronnement
        // took from preferences earlier.
        buildBaseUrl(Config.ACO)
        buildBaseUrl(Config.ECCO)
        buildBaseUrl(Config.SMARTFIX)
        buildBaseUrl(Config.APIMC)
        buildBaseUrl(Config.MAGENTO)
        buildBaseUrl(Config.RRDV)
    }

    /**
     * Construit et renvoie l'url complete associé à la clé `key`
     */
    fun buildUrl(key: String, vararg ids: String): String {
        // When Wording has no entry for key, the result is an empty string, whereas getUrl gives
        // null in that case.
        val urlBase = Wording.getUrlBase(key) ?: return ""

        // The entry value is a format pattern filled with ids in order. For example, an ACO entry
        // "/contrats/%s" with ids ("42") gives acoBase + "/contrats/42".
        return try {
            // A null base goes to the else branch and, like FULL, gets no prefix.
            when (urlBase.base) {
                Config.FULL -> String.format(urlBase.value!!, *ids)
                Config.ACO -> acoBase + String.format(urlBase.value!!, *ids)
                Config.ECCO -> eccoBase + String.format(urlBase.value!!, *ids)
                Config.MAGENTO -> magentoBase + String.format(urlBase.value!!, *ids)
                Config.SMARTFIX -> smartfixBase + String.format(urlBase.value!!, *ids)
                Config.APIMC -> apimcBase + String.format(urlBase.value!!, *ids)
                Config.RRDV -> rRdvBase + String.format(urlBase.value!!, *ids)
                else -> String.format(urlBase.value!!, *ids)
            }
        } catch (e: MissingFormatArgumentException) {
            // With fewer ids than the pattern needs, the raw unformatted value is returned without
            // any base, even for an entry tied to a base.
            urlBase.value!!
        }
    }

    /**
     * The forms of [buildUrl] that older callers use: each entry carries its own base.
     */
    @JvmStatic
    fun buildUrlFromBase(key: String): String = buildUrl(key)

    /**
     * A null id becomes an empty string, so the pattern still receives one argument for each id
     * parameter.
     */
    @JvmStatic
    fun buildUrlFromBaseWithId(key: String, id: String?): String = buildUrl(key, id.orEmpty())

    @JvmStatic
    fun buildUrlFromBaseWithTwoId(key: String, id: String?, secondId: String?): String =
        buildUrl(key, id.orEmpty(), secondId.orEmpty())

    /**
     * Despite their names, the Ecco and Aco forms use whatever base the entry's Config gives.
     */
    @JvmStatic
    fun buildUrlEccoWithId(key: String, id: String?): String = buildUrlFromBaseWithId(key, id)

    @JvmStatic
    fun buildUrlAcoWithId(key: String, id: String?): String = buildUrlFromBaseWithId(key, id)

    /**
     * The follow-up of a line's requests: "url_alerting_suivi_activation" with the line's number
     * (+33...) in its national form (0...) without spaces, as the line's page asks it.
     */
    @JvmStatic
    fun constructApiMcUrl(item: ContratsList.Item): String =
        buildUrl("url_alerting_suivi_activation", ConvertUtility.stringNumTel(item.numeroTel.substring(1)).replace(" ", ""))

    /**
     * Construit et renvoie l'url complete associé à la clé `key`
     */
    fun getUrl(key: String): String? {
        // No formatting is applied, so format specifiers in the value stay in the URL as written;
        // a null base gives null.
        val urlBase = Wording.getUrlBase(key) ?: return null
        return when (urlBase.base) {
            Config.FULL -> urlBase.value
            Config.ACO -> acoBase + urlBase.value
            Config.ECCO -> eccoBase + urlBase.value
            Config.MAGENTO -> magentoBase + urlBase.value
            Config.SMARTFIX -> smartfixBase + urlBase.value
            Config.APIMC -> apimcBase + urlBase.value
            Config.RRDV -> rRdvBase + urlBase.value
            else -> null
        }
    }

    /**
     * Every condition must hold for the preference branch: debug mode, a non-null context, and all
     * five preference keys present.
     */
    fun setWebEnveronnement(context: Context?) {

        if (ExceptionLogger.isDebug() && context != null &&
            SharedPreferencesManager.existValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_WEB_TYPE
            ) &&
            SharedPreferencesManager.existValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_ACO_BASE
            )
            &&
            SharedPreferencesManager.existValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_ECCO_BASE
            )
            &&
            SharedPreferencesManager.existValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_MAGENTO_BASE
            )
            &&
            SharedPreferencesManager.existValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_API_MC_BASE
            )
        ) {
            // Stored hosts get the same Url360.PROTOCOL prefix as the Wording ones, and each
            // stored value is cast to String.
            acoBase = Url360.PROTOCOL + SharedPreferencesManager.getValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_ACO_BASE
            ) as String

            eccoBase = Url360.PROTOCOL + SharedPreferencesManager.getValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_ECCO_BASE
            ) as String

            magentoBase = Url360.PROTOCOL + SharedPreferencesManager.getValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_MAGENTO_BASE
            ) as String

            // RRDV has no stored override and keeps its Wording base.
            buildBaseUrl(Config.RRDV)

            apimcBase = Url360.PROTOCOL + SharedPreferencesManager.getValue(
                context,
                SharedPreferencesManager.SharedPrefKey.S_API_MC_BASE
            ) as String
            // Both branches rebuild SMARTFIX from the chosen bench, since it has no stored
            // override.
            buildBaseUrl(Config.SMARTFIX)
        } else {
            initUrls();
        }
    }
}
