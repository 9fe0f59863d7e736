/*
 * Reads an NR cell's PCI; extract throws on a null or non-NR source.
 */
package telephony.nr

import android.telephony.CellIdentity
import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import app.indicator.Extractor

class NrPciExtractor : Extractor {

    fun extractPci(source: CellInfoNr): Int? {
        val cellIdentityNr: CellIdentity = source.cellIdentity
        // Null only for a non-NR identity; an unknown value stays CellInfo.UNAVAILABLE.
        return (cellIdentityNr as? CellIdentityNr)?.pci
    }

    override fun extract(source: Any?): Any? {
        return extractPci(source as CellInfoNr)
    }
}
