package com.v3d.android.library.radio.radio.model;

/**
 * Enum Network Status
 */
public enum NetworkStatus {

    /**
     * Status is unknown (default)
     */
    UNKNOWN,
    /**
     * No service
     */
    NO_SERVICE,
    /**
     * Emergency only
     */
    EMERGENCY_ONLY,
    /**
     * Searching
     */
    SEARCHING,
    /**
     *  Busy
     */
    BUSY,
    /**
     * Connected
     */
    HOME_NETWORK,
    /**
     * Denied
     */
    DENIED,
    /**
     * Roaming International
     */
    ROAMING_INTERNATIONAL,
    /**
     * Airplane
     */
    AIRPLANE,
    /**
     * Roaming National
     */
    ROAMING_NATIONAL,
    /**
     * Roaming
     */
    ROAMING
}
