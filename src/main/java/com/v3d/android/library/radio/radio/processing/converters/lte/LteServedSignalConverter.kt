/*
 * Turns an LTE signal reading into dBm. It first accepts the value as an RSRP, then tries rx-level
 * rules that a subclass can override.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorConverter

internal open class LteServedSignalConverter<S> : IndicatorConverter<S, Int, Int> {

    override fun convert(initialValue: Int, extra: S): Int? {
        // Any value from -200 to -2 is returned unchanged, so formatAsRxLevel only sees values
        // below -200, -1, or non-negative values.
        return formatAsRsrp(initialValue) ?: formatAsRxLevel(initialValue)
    }

    private fun formatAsRsrp(dbm: Int) = if (dbm < -200 || dbm > -2) null else dbm

    /**
     * 99 gives null, below -140 is read as tenths (-1050 gives -105), above 140 is read as negated
     * tenths (950 gives -95), 44..140 is negated (85 gives -85), 0..43 gives null, and -1 stays
     * -1.
     */
    protected open fun formatAsRxLevel(rxLevel: Int) =
        if (rxLevel == 99) {
            null
        } else if (rxLevel < 0) {
            if (rxLevel < -140) (rxLevel / 10.0).toInt() else rxLevel
        } else if (rxLevel > 140) {
            (rxLevel / -10.0).toInt()
        } else {
            val dbm = rxLevel * -1
            if (dbm >= -140 && dbm <= -44) -rxLevel else null
        }
}
