/*
 * Lists five Wi-Fi states and builds their EnumEntries list once at class load, so getEntries
 * returns the same shared instance on every call.
 */
package com.v3d.equalcore.external.manager.result.enums;

import kotlin.enums.EnumEntries;

public enum EQWiFiStatus {
    UNKNOWN,
    DISABLED,
    SEARCHING,
    CONNECTED,
    DISCONNECTED;

    private static final EnumEntries<EQWiFiStatus> ENTRIES = enums.EnumEntriesFactory.create(values());

    public static EnumEntries<EQWiFiStatus> getEntries() {
        return ENTRIES;
    }
}
