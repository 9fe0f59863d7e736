/*
 * Returns the RSRQ from the LTE cell's signal strength, reading the platform getter directly, not
 * by reflection.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE RSRQ Extractor.
 */
internal class LteRsrqExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.rsrq
}
