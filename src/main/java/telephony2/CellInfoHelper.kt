/*
 * Converts platform CellInfo entries into CellInformation objects. processCells calls processCell
 * once per entry, passing the same signal strength, service state and network context each time.
 * processCell wraps them in a CellInfoRequest and delegates the conversion to the registry's
 * hiddenApiPolicy.
 */
package telephony2

import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.cellinfo.CellInformation
import app.cellinfo.NetworkContext
import device.ReflectionProviderRegistry
import request.CellInfoRequest
import util.log.Log2

/**
 * Helper class for processing CellInfo objects.
 */
object CellInfoHelper {

    /**
     * Processes a single CellInfo object and returns a CellInformation object.
     */
    private fun processCell(
        info: CellInfo,
        strength: SignalStrength?,
        state: ServiceState?,
        networkType: NetworkContext,
        radioProcessorRepository: ReflectionProviderRegistry
    ): CellInformation? {
        val request = CellInfoRequest(info, strength, state, networkType)
        // The conversion may return null; the caller decides what to do with a null result.
        val result = radioProcessorRepository.hiddenApiPolicy.fromCellInfo(request)
        Log2.verbose("CellInfoHelper", "From $info, $strength, $state, $networkType to $result")
        return result
    }

    /**
     * Processes a list of CellInfo objects and returns a list of CellInformation objects.
     */
    fun processCells(
        cellInfos: List<CellInfo>,
        strength: SignalStrength?,
        state: ServiceState?,
        networkType: NetworkContext,
        radioProcessorRepository: ReflectionProviderRegistry
    ): List<CellInformation> {
        // A new list is returned on each call, and it is empty when cellInfos is empty.
        val result = mutableListOf<CellInformation>()
        for (info in cellInfos) {
            val cell = processCell(info, strength, state, networkType, radioProcessorRepository)
            // Null results are dropped, so the output can be shorter than the input but keeps the
            // input order.
            if (cell != null) {
                result.add(cell)
            }
        }
        return result
    }
}
