/*
 * Parses configured filter names into AnonymousFilter values and decides whether data of a given
 * kind should be anonymized. When anonymization is on, the listed filters act as exemptions: data
 * of a listed kind is left as is.
 */
package com.v3d.android.library.core.anonymous

import com.v3d.android.library.logger.EQLog

class KpiAnonymousFilter(private val anonymous: Boolean, filters: List<String>) {

    private val _anonymousFilters = mutableListOf<AnonymousFilter>()
    /**
     * Each read returns a new copy, so callers cannot change the parsed list.
     */
    val anonymousFilters get() = _anonymousFilters.toList()

    init {
        filters.forEach {
            // Names must match exactly, including case. Unknown names are only logged and dropped.
            // A repeated name is added twice, which does not change the result of contains.
            when (it) {
                "ip_private" -> _anonymousFilters.add(AnonymousFilter.IP_PRIVATE)
                "ip_public" -> _anonymousFilters.add(AnonymousFilter.IP_PUBLIC)
                "msisdn" -> _anonymousFilters.add(AnonymousFilter.MSISDN)
                "phone_number" -> _anonymousFilters.add(AnonymousFilter.PHONE_NUMBER)
                "uid" -> _anonymousFilters.add(AnonymousFilter.UID)
                "imei" -> _anonymousFilters.add(AnonymousFilter.IMEI)
                "imsi" -> _anonymousFilters.add(AnonymousFilter.IMSI)
                "ssid" -> _anonymousFilters.add(AnonymousFilter.SSID)
                "bssid" -> _anonymousFilters.add(AnonymousFilter.BSSID)
                "wifi_device_mac_address" -> _anonymousFilters.add(AnonymousFilter.WIFI_DEVICE_MAC_ADDRESS)
                "short_code" -> _anonymousFilters.add(AnonymousFilter.SHORT_CODE)
                "advertising_id" -> _anonymousFilters.add(AnonymousFilter.ADVERTISING_ID)
                else -> EQLog.d("KpiAnonymousFilter", "$it is not a anonymous filter")
            }
        }
    }

    /**
     * Example: anonymous=true with filters ["ssid"]. shouldBeAnonymous(SSID, BSSID) returns false,
     * while shouldBeAnonymous(IMEI) or a call with no arguments returns true. With anonymous=false
     * the result is always false.
     */
    fun shouldBeAnonymous(vararg filters: AnonymousFilter): Boolean {
        if (anonymous) {
            filters.forEach { filter ->
                if (anonymousFilters.contains(filter)) {
                    return false
                }
            }
        }
        return anonymous
    }
}
