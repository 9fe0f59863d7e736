package com.v3d.equalcore.internal.kpi.enums;

/**
 * Whether the activity recognition could run.
 */
public enum EQActivityConnectionStatus {
    UNKNOWN,
    NOT_AVAILABLE,
    OS_DISABLED,
    SCENARIO_DISABLED,
    SUCCESS
}
