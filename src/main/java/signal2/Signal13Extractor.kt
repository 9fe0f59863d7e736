/*
 * Extracts the SignalStrength value that the inherited parseSignalField reads at field index 13.
 */
package signal2

import android.telephony.SignalStrength
import telephony.parse.SignalStrengthParser

internal open class Signal13Extractor : SignalStrengthParser() {

    override fun extract(source: SignalStrength): Int? {
        return parseSignalField(source, 13)
    }

    companion object

}
