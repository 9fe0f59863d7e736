package com.v3d.android.library.radio.sim

/**
 * Enumeration : SIM Status
 */
@Suppress("MagicNumber")
enum class SimStatus {

    UNKNOWN,

    /**
     * No SIM in Device.
     */
    ABSENT,

    /**
     * NETWORK LOCKED.
     */
    NETWORK_LOCKED,

    /**
     * PIN REQUIRED.
     */
    PIN_REQUIRE,

    /**
     * PUK REQUIRED.
     */
    PUK_REQUIRE,

    /**
     * SIM READY.
     */
    READY,

    /**
     * SIM NOT READY.
     */
    NOT_READY,

    /**
     * SIM PERMANENTLY DISABLED.
     */
    PERMANENTLY_DISABLED,

    /**
     * SIM CARD IO ERROR.
     */
    CARD_IO_ERROR,

    /**
     * SIM RESTRICTED.
     */
    CARD_RESTRICTED;

    /**
     * Empty companion object, so extension members can be declared on SimStatus.Companion and
     * called as SimStatus.name.
     */
    companion object
}
