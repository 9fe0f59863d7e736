package com.v3d.equalcore.external.manager.result.enums;

/**
 * State of the mobile data connection.
 */
public enum EQDataStatus {
    UNKNOWN,
    CONNECTED,
    DISABLED,
    DISCONNECTED,
    SEARCHING
}
