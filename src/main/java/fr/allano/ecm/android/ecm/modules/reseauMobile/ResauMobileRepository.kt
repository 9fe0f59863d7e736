/*
 * Keeps one shared repository that reads live network conditions from the EQualOneClient agent and
 * reads a wording flag for the mobile network assistance feature. getInstance creates the instance
 * lazily under a lock and keeps the Context from the first call, so Contexts passed by later
 * callers are ignored. getCurrentCoditonRadio fetches radio, SIM, location, Wi-Fi and battery data
 * in one request on each call.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile

import android.content.Context

import com.v3d.equalcore.external.manager.result.data.full.EQLiveData
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient

class ResauMobileRepository(
        private val context: Context,
) {
    var isAssistanceMobile = false

    companion object {
        @Volatile
        private var instance: ResauMobileRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(
                context: Context,
        ): ResauMobileRepository {
            if (instance == null) {
                instance = ResauMobileRepository(context)
            }
            return instance!!
        }

    }

    fun getCurrentCoditonRadio(): EQLiveData {
        EcmLog.i("EcmLog:", "  getCurrentCoditonRadio   ")
        val client = EQualOneClient.getInstance(context)
        return client.agentInformationManager.getCurrentConditions(
                0, EQLiveDataEnum.RADIO, EQLiveDataEnum.SIM, EQLiveDataEnum.LOCATION,
                EQLiveDataEnum.WIFI, EQLiveDataEnum.BATTERY
        )
    }

    fun getSatuts() : Boolean {
        return try {
            // Any exception from the wording lookup is treated as the flag being off.
            Wording.`is`("flag_activer_reseau_mobile_home_assistance")
        } catch (e: Exception) {
            false
        }
    }

    fun getModuleMeteoReseau() = false

}
