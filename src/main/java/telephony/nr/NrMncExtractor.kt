/*
 * Reads an NR cell's mobile network code as a string; extract throws on a null or non-NR source.
 */
package telephony.nr

import android.telephony.CellIdentity
import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import app.indicator.Extractor

class NrMncExtractor : Extractor {
    fun extractMnc(source: CellInfoNr): String? {
        val identity: CellIdentity = source.cellIdentity
        // Null when the identity is not CellIdentityNr or the code is unknown.
        return (identity as? CellIdentityNr)?.mncString
    }

    override fun extract(source: Any?): Any? {
        return extractMnc(source as CellInfoNr)
    }
}
