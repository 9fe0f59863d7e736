/*
 * Reads RSSNR from the first LTE entry in a SignalStrength's per-cell list, and returns null when
 * there is no LTE entry.
 */
package signal

import android.telephony.CellSignalStrengthLte
import android.telephony.SignalStrength
import app.indicator.Extractor

class CellRssnrReader : Extractor {

    fun readRssnr(strength: SignalStrength): Int? {
        val lteStrengths = strength.cellSignalStrengths.filterIsInstance<CellSignalStrengthLte>()
        // Only the first LTE entry counts; any later LTE entries are ignored.
        val first = lteStrengths.firstOrNull()
        return first?.rssnr
    }

    override fun extract(source: Any): Int? {
        val strength = source as SignalStrength
        return readRssnr(strength)
    }
}
