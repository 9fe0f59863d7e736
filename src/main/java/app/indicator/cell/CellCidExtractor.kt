/*
 * Extracts the CID of a CellInfoTdscdma; other or null inputs make the cast throw.
 */
package app.indicator.cell

import android.telephony.CellInfoTdscdma
import app.indicator.Extractor

internal class CellCidExtractor : Extractor {

    override fun extract(value: Any?): Any? {
        return (value as CellInfoTdscdma).cellIdentity.cid
    }
}
