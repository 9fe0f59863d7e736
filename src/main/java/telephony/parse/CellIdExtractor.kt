/*
 * Reads the GSM cell id; extract casts its untyped input, so a null source or any
 * non-GsmCellLocation source throws.
 */
package telephony.parse

import android.telephony.gsm.GsmCellLocation
import app.indicator.Extractor

class CellIdExtractor : Extractor {
    fun cellId(source: GsmCellLocation): Int? {
        return source.cid
    }

    override fun extract(source: Any?): Any? {
        return cellId(source as GsmCellLocation)
    }
}
