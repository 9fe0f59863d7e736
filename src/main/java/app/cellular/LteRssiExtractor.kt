package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE RSSI Extractor.
 */
internal class LteRssiExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * RSSI is in dBm; an unknown value is CellInfo.UNAVAILABLE, so the result is never null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.rssi
}
