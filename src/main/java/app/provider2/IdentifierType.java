/*
 * Serializable kinds of network, subscriber and device identifiers: twelve constants carrying no
 * extra data.
 */
package app.provider2;

import java.io.Serializable;

public enum IdentifierType implements Serializable {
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
    WIFI_DEVICE_MAC_ADDRESS,
    ADVERTISING_ID
}
