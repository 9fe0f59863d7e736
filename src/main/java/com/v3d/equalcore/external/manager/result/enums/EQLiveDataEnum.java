package com.v3d.equalcore.external.manager.result.enums;

/**
 * The parts that a live-data request asks for. They cross the process boundary as ordinals, so
 * both sides read the same order.
 */
public enum EQLiveDataEnum {
    RADIO,
    SIM,
    LOCATION,
    WIFI,
    BATTERY,
    WIFI_ACCESS_POINTS,
    GATEWAY,
    NETWORK_INFORMATION,
    BEACON
}
