/*
 * Translates between the app.provider2 identifier enum and the app.dispatch identifier enum,
 * matching constants by the same name in both directions. Twelve constants are handled each way.
 * Switching on a null enum throws NullPointerException, and any constant not listed returns null.
 */
package app.kpi3;

import app.dispatch.IdentifierType;

public abstract class PrivacyTypeMapper {
    public static IdentifierType toIdentifierType(app.provider2.IdentifierType type) {
        // Each case maps to the same-named constant; the two methods must list the same constants,
        // so a value can round-trip.
        switch (type) {
            case BSSID:
                return IdentifierType.BSSID;
            case SSID:
                return IdentifierType.SSID;
            case IP_PUBLIC:
                return IdentifierType.IP_PUBLIC;
            case IP_PRIVATE:
                return IdentifierType.IP_PRIVATE;
            case PHONE_NUMBER:
                return IdentifierType.PHONE_NUMBER;
            case SHORT_CODE:
                return IdentifierType.SHORT_CODE;
            case IMSI:
                return IdentifierType.IMSI;
            case MSISDN:
                return IdentifierType.MSISDN;
            case UID:
                return IdentifierType.UID;
            case IMEI:
                return IdentifierType.IMEI;
            case WIFI_DEVICE_MAC_ADDRESS:
                return IdentifierType.WIFI_DEVICE_MAC_ADDRESS;
            case ADVERTISING_ID:
                return IdentifierType.ADVERTISING_ID;
        }
        // Reached only for constants not listed above.
        return null;
    }

    public static app.provider2.IdentifierType toExternalType(IdentifierType type) {
        // Mirror of toIdentifierType.
        switch (type) {
            case BSSID:
                return app.provider2.IdentifierType.BSSID;
            case SSID:
                return app.provider2.IdentifierType.SSID;
            case IP_PUBLIC:
                return app.provider2.IdentifierType.IP_PUBLIC;
            case IP_PRIVATE:
                return app.provider2.IdentifierType.IP_PRIVATE;
            case PHONE_NUMBER:
                return app.provider2.IdentifierType.PHONE_NUMBER;
            case SHORT_CODE:
                return app.provider2.IdentifierType.SHORT_CODE;
            case IMSI:
                return app.provider2.IdentifierType.IMSI;
            case MSISDN:
                return app.provider2.IdentifierType.MSISDN;
            case UID:
                return app.provider2.IdentifierType.UID;
            case IMEI:
                return app.provider2.IdentifierType.IMEI;
            case WIFI_DEVICE_MAC_ADDRESS:
                return app.provider2.IdentifierType.WIFI_DEVICE_MAC_ADDRESS;
            case ADVERTISING_ID:
                return app.provider2.IdentifierType.ADVERTISING_ID;
        }
        // Reached only for constants not listed above.
        return null;
    }
}
