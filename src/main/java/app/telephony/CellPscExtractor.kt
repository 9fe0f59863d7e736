package app.telephony

import android.telephony.gsm.GsmCellLocation
import app.indicator.Extractor

class CellPscExtractor : Extractor<GsmCellLocation, Int?> {
    /**
     * Passed through as reported; GsmCellLocation gives -1 when the code is unknown.
     */
    override fun extract(source: GsmCellLocation) = source.psc
}
