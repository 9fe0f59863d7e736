package com.v3d.equalcore.external.manager.result.enums;

/**
 * State of the SIM card.
 */
public enum EQSimStatus {
    UNKNOWN,
    READY,
    ABSENT,
    NETWORK_LOCKED,
    PIN_REQUIRE,
    PUK_REQUIRE
}
