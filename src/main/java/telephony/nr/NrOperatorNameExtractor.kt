/*
 * Reads the long operator name from any cell identity, so no NR cast is needed; extract throws on
 * a null or non-NR source.
 */
package telephony.nr

import android.telephony.CellInfoNr
import app.indicator.Extractor

class NrOperatorNameExtractor : Extractor {
    fun extractOperatorName(source: CellInfoNr): CharSequence? {
        return source.cellIdentity.operatorAlphaLong
    }

    override fun extract(source: Any?): Any? {
        return extractOperatorName(source as CellInfoNr)
    }
}
