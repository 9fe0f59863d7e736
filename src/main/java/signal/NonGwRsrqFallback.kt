/*
 * Chooses between parsing field 8 of the SignalStrength string and the inherited Signal10Extractor
 * result, depending on whether the string contains a token.
 */
package signal

import android.telephony.SignalStrength
import signal2.Signal10Extractor

/**
 * Same as NonGwRsrpFallback but uses field index 8
 */
internal class NonGwRsrqFallback : Signal10Extractor() {

    companion object {
        private const val GW_TOKEN = "gw"
        private const val RSRQ_FIELD_INDEX = 8
    }

    override fun getSignalStrength(strength: SignalStrength): Int? {
        val s = strength.toString()
        // The match is case-sensitive and can fall anywhere in the text; a string with no "gw" is
        // parsed here, and any other string goes to the parent.
        if (!s.contains(GW_TOKEN)) {
            return parseSignalField(strength, RSRQ_FIELD_INDEX)
        }
        return super.getSignalStrength(strength)
    }

    override fun extract(source: Any): Int? {
        // The cast throws ClassCastException when the source is not a SignalStrength.
        val strength = source as SignalStrength
        return getSignalStrength(strength)
    }
}
