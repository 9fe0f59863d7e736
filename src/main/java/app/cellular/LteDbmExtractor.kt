/*
 * Returns the signal strength in dBm from the LTE cell's signal strength object, with no
 * conversion.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE DBM Extractor.
 */
internal class LteDbmExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.dbm
}
