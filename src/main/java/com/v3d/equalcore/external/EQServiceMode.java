package com.v3d.equalcore.external;

/**
 * How a service runs: on the user's click (OCM), scheduled (SSM) or from the configuration's service level (SLM).
 */
public enum EQServiceMode {
    OCM,
    SLM,
    SSM
}
