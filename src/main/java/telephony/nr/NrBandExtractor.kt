/*
 * Returns the first band listed by an NR cell's identity; extract throws on a null or non-NR
 * source.
 */
package telephony.nr

import android.telephony.CellIdentity
import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import app.indicator.Extractor

class NrBandExtractor : Extractor {
    fun extractBand(source: CellInfoNr): Int? {
        val identity: CellIdentity = source.cellIdentity
        // Null when the identity is not CellIdentityNr or its bands array is empty.
        return (identity as? CellIdentityNr)?.bands?.firstOrNull()
    }

    override fun extract(source: Any?): Any? {
        return extractBand(source as CellInfoNr)
    }
}
