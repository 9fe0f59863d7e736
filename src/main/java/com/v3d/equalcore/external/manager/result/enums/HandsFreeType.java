package com.v3d.equalcore.external.manager.result.enums;

/**
 * Kind of hands-free device in use.
 */
public enum HandsFreeType {
    BLUETOOTH_A2DP,
    BLUETOOTH_HEADSET,
    NONE,
    SPEAKER,
    WIRED_HEADSET
}
