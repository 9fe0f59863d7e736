package app.telephony

import android.telephony.SignalStrength
import app.indicator.Extractor

class GsmSignalStrengthExtractor : Extractor<SignalStrength, Int?> {
    /**
     * Android reports this as 0–31, with 99 meaning unknown.
     */
    override fun extract(source: SignalStrength) = source.gsmSignalStrength
}
