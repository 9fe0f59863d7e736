package com.v3d.equalcore.internal.kpi.enums;

/**
 * Kind of the data connection.
 */
public enum EQConnectionType {
    UNKNOWN,
    ETHERNET,
    RADIO,
    WIFI
}
