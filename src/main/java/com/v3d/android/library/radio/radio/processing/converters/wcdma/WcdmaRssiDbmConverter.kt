package com.v3d.android.library.radio.radio.processing.converters.wcdma

// converts an RSSI level (0..31) to dBm; larger values are handled by the negative converter
open class WcdmaRssiDbmConverter<S> : WcdmaRssiDbmNegativeConverter<S>() {
    override fun convert(input: Int, source: S): Int? {
        // 99 is tested before the >31 branch, so it gives null. Level 0 gives -113 dBm and level
        // 31 gives -51 dBm.
        return when {
            input == CELL_INFO_SS_RSSI_UNKNOWN || input < 0 -> null
            input > INT_MAX_SIGNAL_LEVEL -> super.convert(input, source)
            else -> 2 * input - 113
        }
    }
}

private const val CELL_INFO_SS_RSSI_UNKNOWN = 99
private const val INT_MAX_SIGNAL_LEVEL = 31
