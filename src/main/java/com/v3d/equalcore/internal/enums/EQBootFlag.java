package com.v3d.equalcore.internal.enums;

/**
 * Flags of a boot KPI.
 */
public enum EQBootFlag {
    SIM_INFORMATION_CHANGED
}
