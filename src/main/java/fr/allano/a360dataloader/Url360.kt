package fr.allano.a360dataloader

import android.content.Context
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording

/**
 * The bases of the "API 360" and of Picasso (CAS), and the absolute URLs of the API's links.
 * The bases come from the wording's URLs "url_api_360_base" and "url_picasso_base"; in the debug variant, a test
 * bench chosen in the settings (S_API_BASE, S_PICASSO_BASE, S_BANC_TYPE) replaces them. A base without a scheme
 * takes [PROTOCOL].
 */
object Url360 {

    @JvmField
    var PROTOCOL: String = "https://"

    private const val ACCESS_KEY_ID = "YOUR_PICASSO_ACCESS_KEY_ID"
    private const val PRIVATE_KEY = "YOUR_PICASSO_PRIVATE_KEY"

    private var apiBase: String? = null
    private var picassoBase: String? = null

    fun protocolSSL(ssl: Boolean) {
        PROTOCOL = if (ssl) "https://" else "http://"
    }

    /**
     * Reads the test bench of the settings: its bases, and its number in [Authentification.bancChoosen]
     * (0 production, 1 to 3 the benches "AP1" to "AP3").
     */
    fun banc(context: Context?) {
        apiBase = null
        picassoBase = null
        Authentification.bancChoosen = 0
        if (context == null || !ExceptionLogger.isDebug()) return
        apiBase = SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_API_BASE, "") as String?
        picassoBase = SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_PICASSO_BASE, "") as String?
        val type = SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_BANC_TYPE, "") as String?
        Authentification.bancChoosen = when {
            type == null -> 0
            type.contains("AP1") -> 1
            type.contains("AP2") -> 2
            type.contains("AP3") -> 3
            else -> 0
        }
    }

    private fun withProtocol(base: String?): String {
        val value = base.orEmpty().trimEnd('/')
        return if (value.isEmpty() || value.contains("://")) value else PROTOCOL + value
    }

    fun getSimplePlayApiBase(): String =
        withProtocol(if (apiBase.isNullOrEmpty()) Wording.getUrl("url_api_360_base", "") else apiBase)

    fun getPicassoBase(): String =
        withProtocol(if (picassoBase.isNullOrEmpty()) Wording.getUrl("url_picasso_base", "") else picassoBase)

    fun getAccessKeyId(): String = ACCESS_KEY_ID

    fun getPrivateKeyEncrypt(): String = PRIVATE_KEY

    /**
     * The URL of a link of the API: a path gets the API's base, an absolute URL stays as it is.
     */
    fun absulotPath(path: String?): String {
        val link = path.orEmpty()
        if (link.contains("://")) return link
        return getSimplePlayApiBase() + (if (link.startsWith("/") || link.isEmpty()) link else "/$link")
    }

    @JvmStatic
    fun getAbsolutePath(path: String?): String = absulotPath(path)

    fun urlPersonne(context: Context?, idPersonne: String?): String = absulotPath("/personnes/$idPersonne")
}
