package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE Operator Name Extractor.
 */
internal class LteOperatorNameExtractor : Extractor<CellInfoLte, CharSequence?> {
    /**
     * This is the long alphanumeric operator name; it may be null when none is provided.
     */
    override fun extract(source: CellInfoLte): CharSequence? = source.cellIdentity.operatorAlphaLong
}
