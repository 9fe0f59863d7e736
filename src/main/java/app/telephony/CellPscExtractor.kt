/*
 * Returns a GsmCellLocation's primary scrambling code; the platform gives -1 when unknown.
 */
package app.telephony

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.gsm.GsmCellLocation

class CellPscExtractor : IndicatorExtractor<GsmCellLocation, Int?> {
    override fun extract(source: GsmCellLocation) = source.psc
}
