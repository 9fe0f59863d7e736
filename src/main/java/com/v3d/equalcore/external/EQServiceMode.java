package com.v3d.equalcore.external;

/**
 * Declaration order fixes ordinal(). Append new constants to keep existing ordinals stable.
 */
public enum EQServiceMode {
    OCM,
    SLM,
    SSM
}
