/*
 * Reads an NR cell's NCI as a Long; extract throws on a null or non-NR source.
 */
package telephony.nr

import android.telephony.CellIdentity
import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import app.indicator.Extractor

class NrNciExtractor : Extractor {
    fun extractNci(source: CellInfoNr): Long? {
        val identity: CellIdentity = source.cellIdentity
        // Null only for a non-NR identity; an unknown value stays CellInfo.UNAVAILABLE_LONG.
        return (identity as? CellIdentityNr)?.nci
    }

    override fun extract(source: Any?): Any? {
        return extractNci(source as CellInfoNr)
    }
}
