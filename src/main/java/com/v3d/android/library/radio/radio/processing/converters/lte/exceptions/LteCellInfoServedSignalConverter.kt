/*
 * Changes the LTE signal rx-level rule for cell info. It reads values above 140 first as quarters
 * and keeps that reading only when it lies strictly between -140 and -44. Otherwise it uses
 * tenths, as the parent does.
 */
package com.v3d.android.library.radio.radio.processing.converters.lte.exceptions

import com.v3d.android.library.radio.radio.processing.converters.lte.LteServedSignalConverter

internal class LteCellInfoServedSignalConverter<S> : LteServedSignalConverter<S>() {

    override fun formatAsRxLevel(rxLevel: Int) =
        if (rxLevel == 99) {
            null
        } else if (rxLevel < 0) {
            if (rxLevel < -140) (rxLevel / 10.0).toInt() else rxLevel
        } else if (rxLevel > 140) {
            // 400 gives -100. 600 gives -150, which is outside the bounds, so it falls back to
            // tenths and gives -60. 141..176 also fall back because their quarter reading is -44
            // or higher.
            val sinr = rxLevel / -4.0
            if (isStrictlyInTheoricalRangePrivate(sinr)) {
                sinr.toInt()
            } else {
                (rxLevel / -10.0).toInt()
            }
        } else {
            val dbm = rxLevel * -1
            if (dbm >= -140 && dbm <= -44) (-rxLevel).toInt() else null
        }

    /**
     * This check is public, unlike the quality converter's check of the same name, and its bounds
     * differ from that one's.
     */
    fun isStrictlyInTheoricalRangePrivate(sinr: Double): Boolean = sinr > -140 && sinr < -44
}
