package com.v3d.equalcore.internal.kpi.enums;

/**
 * Activity of the user that the activity recognition reports.
 */
public enum EQActivityType {
    UNKNOWN,
    IN_BICYCLE,
    IN_VEHICLE,
    ON_FOOT,
    RUNNING,
    STILL,
    TILTING,
    WALKING
}
