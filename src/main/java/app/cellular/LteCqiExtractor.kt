/*
 * Returns the CQI from the LTE cell's signal strength, reading the platform getter directly rather
 * than by reflection.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE CQI Extractor.
 */
internal class LteCqiExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.cqi
}
