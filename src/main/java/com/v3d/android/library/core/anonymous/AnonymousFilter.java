package com.v3d.android.library.core.anonymous;

/**
 * List of known filter we can ask anonymise
 */
public enum AnonymousFilter {

    BSSID,
    SSID,
    IP_PUBLIC,
    IP_PRIVATE,
    PHONE_NUMBER,
    SHORT_CODE,
    IMSI,
    MSISDN,
    UID,
    IMEI,
    /**
     * The device's own Wi-Fi MAC, kept apart from the access point BSSID.
     */
    WIFI_DEVICE_MAC_ADDRESS,
    ADVERTISING_ID
}
