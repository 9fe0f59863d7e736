package com.v3d.equalcore.internal.scenario.doctor;

/**
 * Why a scenario was rejected.
 */
public enum RejectedReason {
    CANCELED,
    NO_EVENT_RECEIVED
}
