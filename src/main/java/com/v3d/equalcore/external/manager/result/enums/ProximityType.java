package com.v3d.equalcore.external.manager.result.enums;

/**
 * Proximity sensor reading.
 */
public enum ProximityType {
    FAR,
    NEAR,
    UNKNOWKN
}
