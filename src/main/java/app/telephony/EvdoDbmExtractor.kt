/*
 * Reads signal field 4 of a SignalStrength through the inherited parseSignalField.
 */
package app.telephony

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

class EvdoDbmExtractor : SignalStrengthParser() {
    override fun extract(source: SignalStrength) = parseSignalField(source, 4)

    companion object
}
