/*
 * Reads signal field 5 of a SignalStrength through the inherited parseSignalField.
 */
package app.telephony

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

class LteSignalExtractor : SignalStrengthParser() {
    override fun extract(source: SignalStrength) = parseSignalField(source, 5)

    companion object
}
