package com.v3d.android.library.radio.radio.processing.validators.gsm

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Check if the GSM RSSI is correct
 */
open class GsmRssiDbmValidator<S> : IndicatorValidator<S, Int> {
    override fun isValid(value: Int, subject: S): Boolean {

        // Values above -51 pass only up to -44, and the rest pass down to -113, so the whole range
        // is -113..-44: -48 passes, -40 and -120 fail.
        return if (value > maxRssi) value <= maxRsrp else value >= minRssi
    }

    private val minRssi = -113

    //Maximum value to be returned by rsrp
    private val maxRsrp = -44

    //Maximum value to be returned by general rssi
    private val maxRssi = -51

}
