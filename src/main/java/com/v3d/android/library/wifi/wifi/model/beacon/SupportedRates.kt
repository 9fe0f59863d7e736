/*
 * Holds a set of rates and splits it into a basic list and a non-basic list. Each list is sorted
 * by rate with a stable sort, so equal rates keep their input order. Each Rate looks up a
 * WifiStandard from its rate value.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

class SupportedRates(val rates: Array<Rate>) {
    class Rate(val rate: Int, val basic: Boolean) {
        /**
         * Null for any rate value that is not a key in standardByRate.
         */
        val standard = standardByRate[rate]

        /**
         * Equality and hashing use only rate and basic, since standard is derived from rate.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Rate
            if (rate != other.rate) return false
            return basic == other.basic
        }

        override fun hashCode(): Int {
            return rate * 31 + basic.hashCode()
        }

        override fun toString(): String {
            return "Rate(rate=$rate, basic=$basic)"
        }

        companion object {
            private val standardByRate: Map<Int, WifiStandard> = mapOf(
                5500 to WifiStandard.WIFI_STANDARD_B,
                6000 to WifiStandard.WIFI_STANDARD_G,
                9000 to WifiStandard.WIFI_STANDARD_G,
                11000 to WifiStandard.WIFI_STANDARD_B,
                12000 to WifiStandard.WIFI_STANDARD_G,
                18000 to WifiStandard.WIFI_STANDARD_G,
                22000 to WifiStandard.WIFI_STANDARD_G,
                24000 to WifiStandard.WIFI_STANDARD_G,
                33000 to WifiStandard.WIFI_STANDARD_G,
                36000 to WifiStandard.WIFI_STANDARD_G,
                48000 to WifiStandard.WIFI_STANDARD_G,
                54000 to WifiStandard.WIFI_STANDARD_G
            )
        }
    }

    /**
     * Computed once at construction, so later changes to elements of the rates array do not show
     * up here.
     */
    val basicRates: List<Rate> =
        rates.filter { it.basic }.sortedWith(BasicRateComparator())

    val supportedRates = rates.filter { !it.basic }.sortedWith(SupportedRateComparator())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SupportedRates
        // Compares the arrays element by element in order, so the same rates in a different order
        // are unequal even though the sorted lists match.
        if (!rates.contentEquals(other.rates)) return false
        if (basicRates != other.basicRates) return false
        if (supportedRates != other.supportedRates) return false
        return true
    }

    override fun hashCode(): Int {
        return (rates.contentHashCode() * 31 + basicRates.hashCode()) * 31 + supportedRates.hashCode()
    }

    override fun toString(): String {
        return "SupportedRates(rates=${rates.contentToString()}, basicRates=$basicRates, supportedRates=$supportedRates)"
    }
}
