/*
 * Returns SignalStrength's GSM signal strength in ASU, 0 to 31, with 99 meaning unknown.
 */
package app.telephony

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import android.telephony.SignalStrength

class GsmSignalStrengthExtractor : IndicatorExtractor<SignalStrength, Int?> {
    override fun extract(source: SignalStrength) = source.gsmSignalStrength
}
