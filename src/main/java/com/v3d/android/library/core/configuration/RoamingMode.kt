package com.v3d.android.library.core.configuration

/**
 * When the measurements may run while the SIM roams: never, always, or only over Wi-Fi.
 */
enum class RoamingMode {
    OFF,
    ON,
    WIFI_ONLY
}
