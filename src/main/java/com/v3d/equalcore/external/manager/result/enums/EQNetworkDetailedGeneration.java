package com.v3d.equalcore.external.manager.result.enums;

/**
 * The network generation that a step's detailed settings are given for. The configuration
 * names no value yet.
 */
public enum EQNetworkDetailedGeneration {
}
