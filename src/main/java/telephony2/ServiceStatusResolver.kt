package telephony2

import android.content.ContentResolver
import android.provider.Settings
import android.telephony.ServiceState
import app.cellinfo.CellInformation
import app.cellinfo.ServiceState2
import app.provider.OperatorInfo
import app.provider.SimInfo
import app.provider.SimState

/**
 * Provides functionality to check if airplane mode is on and to get the service status.
 */
object ServiceStatusResolver {

    /**
     * Resolves the roaming status of the cell information.
     *
     * @param cellInformation The cell information.
     * @param providerInfo The sim info.
     * @return The ServiceState2 indicating the roaming status.
     */
    private fun resolveRoaming(cellInformation: CellInformation, providerInfo: OperatorInfo): ServiceState2 {
        val currentMcc = cellInformation.getMcc()
        val currentMnc = cellInformation.getMnc()

        // Without both codes of the serving cell there is nothing to compare, so the result is
        // UNKNOWN.
        return if (currentMcc != null && currentMnc != null) {
            val homeMcc = providerInfo.getMcc()
            val homeMnc = providerInfo.getMnc()

            when {
                // The MCC is compared first, so a different country code means international
                // roaming whatever the MNC is. The same MCC with another MNC is national roaming.
                // A missing home country code leaves nothing to compare, so the result is UNKNOWN.
                homeMcc == null -> ServiceState2.UNKNOWN
                currentMcc != homeMcc -> ServiceState2.ROAMING_INTERNATIONAL
                currentMnc != homeMnc -> ServiceState2.ROAMING_NATIONAL
                else -> ServiceState2.HOME_NETWORK
            }
        } else {
            ServiceState2.UNKNOWN
        }
    }

    /**
     * Checks if airplane mode is on.
     *
     * @param contentResolver The ContentResolver to access the system settings.
     * @return True if airplane mode is on, false otherwise.
     */
    private fun isAirplaneModeOn(contentResolver: ContentResolver): Boolean {
        // A missing setting reads as 0, i.e. airplane mode off.
        return Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }

    /**
     * Gets the service status.
     *
     * @param cellInformation The cell information.
     * @param simInfo The sim info.
     * @param serviceState The service state.
     * @param contentResolver The content resolver.
     * @return The ServiceState2 representing the service status.
     */
    fun getServiceStatus(
        cellInformation: CellInformation?,
        simInfo: SimInfo?,
        serviceState: ServiceState?,
        contentResolver: ContentResolver
    ): ServiceState2 {
        return when {
            // Airplane mode is checked first, so it wins over any reported state, including a null
            // serviceState.
            isAirplaneModeOn(contentResolver) -> ServiceState2.AIRPLANE
            serviceState == null -> ServiceState2.UNKNOWN
            else -> when (serviceState.state) {
                // Roaming is only resolved with a serving cell and a READY SIM; otherwise an
                // in-service phone still reports UNKNOWN.
                ServiceState.STATE_IN_SERVICE ->
                    if (cellInformation != null && simInfo != null && (simInfo.getSimState() == SimState.READY)) resolveRoaming(
                        cellInformation,
                        simInfo
                    ) else ServiceState2.UNKNOWN

                ServiceState.STATE_EMERGENCY_ONLY -> ServiceState2.EMERGENCY_ONLY
                // Out of service maps to SEARCHING, while power off maps to NO_SERVICE.
                ServiceState.STATE_OUT_OF_SERVICE -> ServiceState2.SEARCHING
                ServiceState.STATE_POWER_OFF -> ServiceState2.NO_SERVICE
                else -> ServiceState2.UNKNOWN
            }
        }
    }
}
