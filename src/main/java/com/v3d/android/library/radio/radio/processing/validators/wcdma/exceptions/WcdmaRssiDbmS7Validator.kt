package com.v3d.android.library.radio.radio.processing.validators.wcdma.exceptions

import com.v3d.android.library.radio.radio.processing.validators.RssiDbmValidator

/**
 * WCDMA RSSI dbm S7 validator
 * This class checks if the RSSI value is in the dbm range
 */
internal class WcdmaRssiDbmS7Validator<S> : RssiDbmValidator<S>() {
    /**
     * @param rssi             the rssi
     * @param provisionalValue the provisional value
     * @return true if valid, false otherwise
     */
    override fun isValid(rssi: Int, provisionalValue: S): Boolean =
            minRssi <= rssi && maxRssi > rssi
}
