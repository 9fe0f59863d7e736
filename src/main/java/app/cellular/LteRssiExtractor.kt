/*
 * Returns the RSSI from the LTE cell's signal strength object, with the platform value passed
 * through unchanged.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE RSSI Extractor.
 */
internal class LteRssiExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.rssi
}
