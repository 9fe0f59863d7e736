/*
 * Adapts SignalStrength to Extractor by returning its GSM signal strength. extract expects a
 * SignalStrength, and its unchecked cast throws for null or any other type.
 */
package telephony.signal

import android.telephony.SignalStrength
import app.indicator.Extractor

class SignalStrengthExtractor : Extractor {
    fun extractGsmStrength(source: SignalStrength): Int? =
        source.gsmSignalStrength

    override fun extract(o: Any?): Any? {
        return extractGsmStrength(o as SignalStrength)
    }
}
