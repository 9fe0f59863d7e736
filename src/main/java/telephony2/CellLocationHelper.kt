package telephony2

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.cellinfo.CellInformation
import app.cellinfo.NetworkGeneration
import device.ReflectionProviderRegistry
import request.CellLocationRequest

/**
 * Helper object for processing CellLocation objects.
 */
object CellLocationHelper {
    /**
     * Processes a CellLocation object and returns a CellInformation object.
     *
     * @param location The CellLocation object to process.
     * @param signalStrength The SignalStrength object associated with the CellLocation.
     * @param serviceState The ServiceState object associated with the CellLocation.
     * @param generation The NetworkGeneration associated with the CellLocation.
     * @param providerLabel The label of the provider.
     * @param radioProcessorRepository The ReflectionProviderRegistry object used for processing.
     * @return The processed CellInformation object, or null if the CellLocation is invalid.
     */
    fun processLocation(
        location: CellLocation?,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?,
        generation: NetworkGeneration,
        providerLabel: String?,
        radioProcessorRepository: ReflectionProviderRegistry
    ): CellInformation? {
        var serving: CellInformation? = null
        // With no signal strength, no request is built and null is returned even when a location
        // exists. serviceState and providerLabel may still be null.
        if (location != null && signalStrength != null) {
            val request: CellLocationRequest = location.let {
                CellLocationRequest(it, signalStrength, serviceState, providerLabel, generation)
            }
            // A registry without a radioProcessor yields null here.
            serving = radioProcessorRepository.radioProcessor?.fromCellLocation(request)
            // A cell that reports itself invalid is replaced by null, so callers never get an
            // invalid cell. A null result stays null.
            if (serving?.isValid()?.not() == true) {
                serving = null
            }
        }
        return serving
    }
}
