package com.v3d.android.library.radio.radio.model;

public enum DataStatus {
    /**
     * Status is unknown (default)
     */
	UNKNOWN,
    /**
     * Data is connecting
     */
	CONNECTING,
    /**
     * Data is connected
     */
	CONNECTED,
	SUSPENDED,
	DISCONNECTING,
    /**
     * Data is disconnected
     */
	DISCONNECTED,
	/**
     * Data is disabled by user configuration
	 */
	DISABLED_BY_USER,
/**
 * This semicolon ends the constant list, so members can be added after it.
 */
;
}
