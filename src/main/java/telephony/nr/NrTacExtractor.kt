/*
 * Reads an NR cell's TAC; extract throws on a null or non-NR source.
 */
package telephony.nr

import android.telephony.CellIdentity
import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import app.indicator.Extractor

class NrTacExtractor : Extractor {
    fun extractTac(source: CellInfoNr): Int? {
        val identity: CellIdentity = source.cellIdentity
        // Null only for a non-NR identity; an unknown value stays CellInfo.UNAVAILABLE.
        return (identity as? CellIdentityNr)?.tac
    }

    override fun extract(source: Any?): Any? {
        return extractTac(source as CellInfoNr)
    }
}
