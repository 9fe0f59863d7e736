package com.v3d.equalcore.internal.kpi.enums;

/**
 * Data activity during a voice call.
 */
public enum EQMultiRabStatus {
    DATA_DETECTED,
    DATA_DISABLED_BY_USER
}
