/*
 * Extracts the SignalStrength value that the inherited parseSignalField reads at field index 10.
 */
package signal2

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

internal open class Signal10Extractor : SignalStrengthParser() {

    override fun extract(source: SignalStrength): Int? {
        return parseSignalField(source, 10)
    }

    companion object

}
