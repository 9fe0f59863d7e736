/*
 * Reads signal field 3 of a SignalStrength through the inherited parseSignalField.
 */
package app.telephony

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

class CdmaDbmExtractor : SignalStrengthParser() {
    override fun extract(source: SignalStrength) = parseSignalField(source, 3)

    companion object
}
