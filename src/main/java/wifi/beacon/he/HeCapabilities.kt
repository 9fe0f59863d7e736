/*
 * Holds optional PHY capabilities plus MCS rate arrays for receive and transmit at 80 MHz and 160
 * MHz, and derives the stream counts from the array lengths once, at construction. Equality,
 * hashing and text go through java.util.Arrays so the arrays are compared by content. Without
 * that, Kotlin arrays compare by reference.
 */
package wifi.beacon.he

import app.wifi2.McsRate
import java.util.Arrays

class HeCapabilities(
    val phyCapabilities: PhyCapabilities?,
    val rxMcs80MHz: Array<McsRate>,
    val txMcs80MHz: Array<McsRate>,
    val rxMcs160MHz: Array<McsRate>,
    val txMcs160MHz: Array<McsRate>,
) {
    val rxSpatialStreams: Int
    val txSpatialStreams: Int

    init {
        // The count is the longer of the two widths' arrays: 4 entries at 80 MHz and 2 at 160 MHz
        // give 4 receive streams, and two empty arrays give 0.
        rxSpatialStreams = Math.max(rxMcs80MHz.size, rxMcs160MHz.size)
        txSpatialStreams = Math.max(txMcs80MHz.size, txMcs160MHz.size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass == HeCapabilities::class.java) {
            val that = other as HeCapabilities
            if (phyCapabilities != that.phyCapabilities) {
                return false
            }
            if (!Arrays.equals(rxMcs80MHz, that.rxMcs80MHz)) {
                return false
            }
            if (!Arrays.equals(txMcs80MHz, that.txMcs80MHz)) {
                return false
            }
            if (!Arrays.equals(rxMcs160MHz, that.rxMcs160MHz)) {
                return false
            }
            if (!Arrays.equals(txMcs160MHz, that.txMcs160MHz)) {
                return false
            }
            // Both counts follow from the array lengths, so once all four arrays match, these
            // checks cannot fail.
            if (rxSpatialStreams != that.rxSpatialStreams) {
                return false
            } else {
                return txSpatialStreams == that.txSpatialStreams
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // A null phyCapabilities contributes 0 before the 31-based folding.
        return (((((((phyCapabilities?.hashCode() ?: 0) * 31 + Arrays.hashCode(rxMcs80MHz)) * 31
            + Arrays.hashCode(txMcs80MHz)) * 31
            + Arrays.hashCode(rxMcs160MHz)) * 31
            + Arrays.hashCode(txMcs160MHz)) * 31
            + rxSpatialStreams) * 31
            + txSpatialStreams)
    }

    override fun toString(): String {
        return "HeCapabilities(phyCapabilities=" + phyCapabilities +
            ", rxMcs80MHz=" + Arrays.toString(rxMcs80MHz) +
            ", txMcs80MHz=" + Arrays.toString(txMcs80MHz) +
            ", rxMcs160MHz=" + Arrays.toString(rxMcs160MHz) +
            ", txMcs160MHz=" + Arrays.toString(txMcs160MHz) +
            ", rxSpatialStreams=" + rxSpatialStreams +
            ", txSpatialStreams=" + txSpatialStreams + ")"
    }

}
