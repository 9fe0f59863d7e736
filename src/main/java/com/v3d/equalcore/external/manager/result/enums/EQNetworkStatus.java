package com.v3d.equalcore.external.manager.result.enums;

/**
 * Registration state of the serving network.
 */
public enum EQNetworkStatus {
    UNKNOWN,
    ROAMING,
    ROAMING_INTERNATIONAL,
    AIRPLANE,
    NO_SERVICE
}
