/*
 * Chooses between parsing a positional field of the SignalStrength string and the inherited
 * Signal13Extractor result, keyed on a text token.
 */
package signal

import android.telephony.SignalStrength
import signal2.Signal13Extractor

// Same logic as NonGwRsrpFallback but uses field index 11.
internal class NonGwRssnrFallback : Signal13Extractor() {

    override fun getSignalStrength(strength: SignalStrength): Int? {
        val string = strength.toString()
        // 11 is the field index passed to the inherited parser when "gw" is absent; the match is
        // case-sensitive.
        return if (!string.contains(GW_TOKEN)) parseSignalField(strength, 11) else super.getSignalStrength(strength)
    }

    override fun extract(source: Any): Int? {
        // The cast throws ClassCastException when the source is not a SignalStrength.
        val strength = source as SignalStrength
        return getSignalStrength(strength)
    }

    companion object {
        private const val GW_TOKEN = "gw"
    }
}
