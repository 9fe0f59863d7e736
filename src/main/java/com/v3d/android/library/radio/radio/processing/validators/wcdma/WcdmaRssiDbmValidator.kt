/*
 * Validates WCDMA RSSI with the parent check when the subject's text contains "gw", otherwise with
 * a range ending at -51.
 */
package com.v3d.android.library.radio.radio.processing.validators.wcdma

import com.v3d.android.library.radio.radio.processing.validators.wcdma.exceptions.WcdmaRssiDbmGwHuaweiValidator

/**
 * Check if the WCDMA RSSI is correct
 */
class WcdmaRssiDbmValidator<S>:WcdmaRssiDbmGwHuaweiValidator<S>(){
    /**
     * For a subject without "gw", -50 fails and -51 passes.
     */
    override fun isValid(value: Int, subject: S) =
        if (subject.toString().contains("gw")) super.isValid(value, subject)
        else value in minRssi..-51

}
