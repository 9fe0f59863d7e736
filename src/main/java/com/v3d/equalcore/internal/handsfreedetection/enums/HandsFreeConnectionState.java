package com.v3d.equalcore.internal.handsfreedetection.enums;

/**
 * Connection state of a hands-free device.
 */
public enum HandsFreeConnectionState {
    DISCONNECTED,
    CONNECTED
}
