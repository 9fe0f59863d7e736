/*
 * Extracts the SignalStrength value that the inherited parseSignalField reads at field index 9.
 */
package signal2

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

internal class Signal9Extractor : SignalStrengthParser() {

    override fun extract(source: SignalStrength): Int? {
        return parseSignalField(source, 9)
    }

    companion object

}
