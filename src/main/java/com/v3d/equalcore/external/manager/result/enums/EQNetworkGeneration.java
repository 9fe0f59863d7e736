package com.v3d.equalcore.external.manager.result.enums;

/**
 * Generation of the network that carried a KPI, Wi-Fi included.
 */
public enum EQNetworkGeneration {
    UNKNOWN,
    NORM_GSM,
    NORM_2G,
    NORM_3G,
    NORM_4G,
    NORM_5G,
    WIFI
}
