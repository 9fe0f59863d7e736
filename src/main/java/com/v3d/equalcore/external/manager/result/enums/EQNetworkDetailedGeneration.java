package com.v3d.equalcore.external.manager.result.enums;

/**
 * The network generation that a step's detailed settings are given for, and that a throughput
 * step runs on: the kernel's bearer families (technology.ProtoTechnologyBearer), under their names.
 */
public enum EQNetworkDetailedGeneration {
    UNKNOWN,
    NORM_GSM,
    NORM_2G,
    NORM_2GP,
    NORM_3G,
    NORM_3GP,
    NORM_4G,
    NORM_4GP,
    NORM_5G,
    WIFI
}
