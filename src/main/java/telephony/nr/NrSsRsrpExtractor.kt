/*
 * Reads an NR cell's SS-RSRP; extract throws on a null or non-NR source.
 */
package telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrength
import android.telephony.CellSignalStrengthNr
import app.indicator.Extractor

class NrSsRsrpExtractor : Extractor {
    fun extractSsRsrp(source: CellInfoNr): Int? {
        val signalStrength: CellSignalStrength = source.cellSignalStrength
        // Null only for a non-NR strength; an unreported value stays CellInfo.UNAVAILABLE.
        return (signalStrength as? CellSignalStrengthNr)?.ssRsrp
    }

    override fun extract(source: Any?): Any? {
        return extractSsRsrp(source as CellInfoNr)
    }
}
