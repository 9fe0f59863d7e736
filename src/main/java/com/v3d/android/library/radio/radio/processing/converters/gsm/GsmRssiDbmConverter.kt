/*
 * Maps a GSM reading to dBm and falls back to the parent's divide-by-ten rule for values above 31.
 */
package com.v3d.android.library.radio.radio.processing.converters.gsm

internal open class GsmRssiDbmConverter<S> : GsmRssiDbmNegativeConverter<S>() {

    override fun convert(initialValue: Int, extra: S): Int? =
        if (initialValue != 99 && initialValue >= 0) {
            if (initialValue <= 31) {
                (2 * initialValue) - 113
            } else {
                super.convert(initialValue, extra)
            }
        } else {
            null
        }
}
