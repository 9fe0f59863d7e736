/*
 * Extracts the SignalStrength value that the inherited parseSignalField reads at field index 14.
 */
package signal2

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

internal open class Signal14Extractor : SignalStrengthParser() {

    override fun extract(source: SignalStrength): Int? {
        return parseSignalField(source, 14)
    }

    companion object

}
