package com.v3d.android.library.radio.radio.processing.validators.wcdma.exceptions

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

/**
 * Validator for Wcdma RSSI dbm gw huawei.
 * This class checks if the RSSI value is in the dbm range
 */
open class WcdmaRssiDbmGwHuaweiValidator<in S> : IndicatorValidator<S, Int> {
    /**
     * Lower bound of the accepted range. isValid also caps at -44, so both -113 and -44 dBm pass
     * and -112 to -45 sit inside.
     */
    protected val minRssi: Int = -113

    /**
     * @param rssi             the rssi
     * @param provisionalValue the provisional value
     * @return true if valid, false otherwise
     */
    override fun isValid(rssi: Int,
                         provisionalValue: S): Boolean = minRssi <= rssi && -44 >= rssi
}
