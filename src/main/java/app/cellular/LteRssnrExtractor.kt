package app.cellular

import android.telephony.CellInfoLte
import app.indicator.Extractor

/**
 * LTE RSSNR Extractor.
 */
internal class LteRssnrExtractor : Extractor<CellInfoLte, Int?> {
    /**
     * RSSNR is in dB; an unknown value is reported as CellInfo.UNAVAILABLE, never null.
     */
    override fun extract(source: CellInfoLte): Int? = source.cellSignalStrength.rssnr
}
