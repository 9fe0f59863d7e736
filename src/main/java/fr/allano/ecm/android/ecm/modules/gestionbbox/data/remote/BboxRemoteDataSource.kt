/*
 * Gives one entry point to the Bbox router's remote operations, in two styles. Callback methods
 * delegate to per-feature objects fetched with getInstance(context) and return nothing themselves.
 * Suspend methods call the get and put extensions of a shared RequestManager on fixed paths.
 * Enable flags are sent as the strings "1" or "0". Errors from the suspend writes reach the
 * caller, except in setParentalHosts.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.data.remote

import android.content.Context

import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWireless
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWps
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.ParentalControlScheduler
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WirelessControlScheduler
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.AuthentificationApi
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.ConfigureWiFi
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.RemoteAccess
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.RequestManager
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.WPS
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.get
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.put
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils

class BboxRemoteDataSource(val context: Context) {

    /**
     * The shared RequestManager is fetched on the first suspend call, not at construction.
     */
    val request: RequestManager by lazy {
        RequestManager.getInstance(context)
    }

    /**
     * The outcome arrives through the callback, not as a return value.
     */
    fun activateAndStartWps(callback: BboxCallback<Boolean>) {
        WPS.getInstance(context).activateAndStart(callback)
    }

    /**
     * The raw response from the scheduler path is handed to BboxStringUtils. Exceptions from the
     * request or the parsing propagate to the caller.
     */
    suspend fun getParentalScheduler(): ParentalControlScheduler = BboxStringUtils.parseParentalControl(request
            .get("/parentalcontrol/scheduler"))

    /**
     * A null callback is passed through unchanged to ConfigureWiFi.
     */
    fun getWireless(callback: BboxCallback<BboxWireless?>?) {
        ConfigureWiFi.getInstance(context).getWireless(callback)
    }

    suspend fun getWirelessScheduler(): WirelessControlScheduler = BboxStringUtils.parseWirelessControl(request
            .get("/wireless/scheduler"))

    fun getWps(callback: BboxCallback<BboxWps>) {
        WPS.getInstance(context).get(callback)
    }

    /**
     * The password is forwarded as given, null included, to AuthentificationApi.
     */
    fun reboot(password: String?, callback: BboxCallback<Boolean>) {
        AuthentificationApi.getInstance(context).reboot(password, callback)
    }

    /**
     * Returns true if the put finishes, and false for any Exception it throws. The macaddress goes
     * into the body map as given, even when it is null.
     */
    suspend fun setParentalHosts(enable: Boolean, macaddress: String?) = try {
        request.put(
                "/parentalcontrol/hosts",
                mapOf(
                        "enable" to if (enable) "1" else "0",
                        "macaddress" to macaddress))
        true
    } catch (e: Exception) {
        false
    }

    /**
     * Toggles parental control as a whole on /parentalcontrol, a different path from the scheduler
     * read by getParentalScheduler.
     */
    suspend fun setParentalScheduler(enable: Boolean) {
        request.put("/parentalcontrol", mapOf("enable" to if (enable) "1" else "0"))
    }

    fun setRemote(enable: Boolean, callback: BboxCallback<Boolean>) {
        RemoteAccess.getInstance(context).setRemote(enable, callback)
    }

    /**
     * Writes to the same path that getWirelessScheduler reads.
     */
    suspend fun setWirelessScheduler(enable: Boolean) {
        request.put("/wireless/scheduler", mapOf("enable" to if (enable) "1" else "0"))
    }
}
