/*
 * Lists MCS rates by their upper index. It decodes indices 0 to 3 through separate one-stream and
 * two-stream tables, and any other index yields null.
 */
package app.wifi2

/**
 * Modulation and Coding Scheme rate.
 */
public enum class McsRate(public val value: Int) {
    MCS_NOT_SUPPORTED(0),
    MCS_0_7(7),
    MCS_0_8(8),
    MCS_0_9(9),
    MCS_0_10(10),
    MCS_0_11(11);

    public companion object {

        public fun ofOneStream(index: Int): McsRate? = when (index) {
            0x0 -> MCS_0_7
            // The tables differ here: index 1 gives MCS_0_9 for one stream but MCS_0_8 for two
            // streams.
            0x1 -> MCS_0_9
            0x2 -> MCS_0_11
            // Index 3 maps to MCS_NOT_SUPPORTED in both tables rather than to null.
            0x3 -> MCS_NOT_SUPPORTED
            else -> null
        }

        public fun ofTwoStreams(index: Int): McsRate? = when (index) {
            0x0 -> MCS_0_7
            0x1 -> MCS_0_8
            0x2 -> MCS_0_9
            0x3 -> MCS_NOT_SUPPORTED
            else -> null
        }
    }
}
