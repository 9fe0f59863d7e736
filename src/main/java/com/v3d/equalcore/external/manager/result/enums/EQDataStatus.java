package com.v3d.equalcore.external.manager.result.enums;

/**
 * State of a data connection. The KPIs carry a mobile data state as its position, the code that
 * EnumMappers.connectionStateToCode gives, so the first seven keep that order.
 */
public enum EQDataStatus {
    UNKNOWN,
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING,
    DISCONNECTED,
    DISABLED_BY_USER,
    DISABLED,
    SEARCHING
}
