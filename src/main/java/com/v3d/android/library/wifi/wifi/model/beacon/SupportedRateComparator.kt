/*
 * Sorts rates in ascending order of their rate value; used for the non-basic rates.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

internal class SupportedRateComparator : Comparator<SupportedRates.Rate> {
    override fun compare(o1: SupportedRates.Rate, o2: SupportedRates.Rate): Int {
        return compareValues(o1.rate, o2.rate)
    }
}
