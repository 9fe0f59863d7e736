package com.v3d.equalcore.internal.kpi.enums;

/**
 * What the aggregated technology follows: the bearer only, or the bearer and Wi-Fi.
 */
public enum EQPriorirtyAggregate {
    BEARER,
    BEARER_AND_WIFI
}
