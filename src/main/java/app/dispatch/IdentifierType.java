/*
 * Kinds of device and network identifiers; NetworkConfigLoader passes ADVERTISING_ID to
 * AlarmScheduler.isAllowed.
 */
package app.dispatch;

import enums.EnumEntriesFactory;

import kotlin.enums.EnumEntries;

public enum IdentifierType {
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
    ADVERTISING_ID;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
}
