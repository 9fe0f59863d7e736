package com.v3d.equalcore.internal.kpi.enums;

/**
 * IP version of an address.
 */
public enum EQIpProtocol {
    UNKNOWN,
    VERSION_4,
    VERSION_6
}
