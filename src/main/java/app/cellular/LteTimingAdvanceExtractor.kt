/*
 * Returns the timing advance from the LTE cell's signal strength; the class is open, so a subclass
 * may override extract.
 */
package app.cellular

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.CellInfoLte

/**
 * LTE Timing Advance Extractor.
 */
internal open class LteTimingAdvanceExtractor : IndicatorExtractor<CellInfoLte, Int?> {
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.timingAdvance
}
