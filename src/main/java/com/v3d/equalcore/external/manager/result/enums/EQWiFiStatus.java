package com.v3d.equalcore.external.manager.result.enums;

import kotlin.enums.EnumEntries;

public enum EQWiFiStatus {
    UNKNOWN,
    DISABLED,
    SEARCHING,
    CONNECTED,
    DISCONNECTED;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final EnumEntries ENTRIES = enums.EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
