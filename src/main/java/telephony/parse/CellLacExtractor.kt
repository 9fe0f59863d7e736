/*
 * Reads the GSM location area code; extract throws on null or on any non-GsmCellLocation input.
 */
package telephony.parse

import android.telephony.gsm.GsmCellLocation
import app.indicator.Extractor

class CellLacExtractor : Extractor {
    fun lac(source: GsmCellLocation): Int? {
        return source.lac
    }

    override fun extract(source: Any?): Any? {
        return lac(source as GsmCellLocation)
    }
}
