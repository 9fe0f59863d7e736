/*
 * Reads an NR cell's mobile country code as a string; extract throws on a null or non-NR source.
 */
package telephony.nr

import android.telephony.CellIdentity
import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import app.indicator.Extractor

class NrMccExtractor : Extractor {
    fun extractMcc(source: CellInfoNr): String? {
        val identity: CellIdentity = source.cellIdentity
        // Null when the identity is not CellIdentityNr or the code is unknown.
        return (identity as? CellIdentityNr)?.mccString
    }

    override fun extract(source: Any?): Any? {
        return extractMcc(source as CellInfoNr)
    }
}
