/*
 * Lists Wi-Fi standards and converts integer codes to them.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep

@Keep
enum class WifiStandard {
    WIFI_STANDARD_B, // 11b
    WIFI_STANDARD_G, // 11g
    WIFI_STANDARD_N, // 11n
    WIFI_STANDARD_AC, // 11ac
    WIFI_STANDARD_AD, // 11ad
    WIFI_STANDARD_AX; // 11ax

    companion object {
        /**
         * Any other code, including 0, 2 and 3, gives null, and no code maps to WIFI_STANDARD_B.
         */
        fun fromCode(code: Int): WifiStandard? {
            return when (code) {
                1 -> WIFI_STANDARD_G
                4 -> WIFI_STANDARD_N
                5 -> WIFI_STANDARD_AC
                6 -> WIFI_STANDARD_AX
                7 -> WIFI_STANDARD_AD
                else -> null
            }
        }
    }
}
