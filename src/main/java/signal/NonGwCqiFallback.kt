/*
 * Picks a value source by a text check: when the SignalStrength string lacks a token, it parses
 * one positional field; otherwise it uses the inherited Signal14Extractor logic.
 */
package signal

import android.telephony.SignalStrength
import signal2.Signal14Extractor

// Parses field 12 when the SignalStrength string does not contain "gw".
internal class NonGwCqiFallback : Signal14Extractor() {

    companion object {
        private const val GW_TOKEN = "gw"
        private const val CQI_FIELD_INDEX = 12
    }

    override fun getSignalStrength(strength: SignalStrength): Int? {
        val s = strength.toString()
        // The match is case-sensitive and can fall anywhere in the text, so any string that
        // contains "gw" goes to the parent.
        return if (!s.contains(GW_TOKEN)) parseSignalField(strength, CQI_FIELD_INDEX) else super.getSignalStrength(strength)
    }

    override fun extract(source: Any): Int? {
        val strength = source as SignalStrength
        return getSignalStrength(strength)
    }
}
