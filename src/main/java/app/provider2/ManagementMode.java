package app.provider2;

/**
 * Declaration order fixes ordinal(). Append new constants to keep existing ordinals stable.
 */
public enum ManagementMode {
    OCM,
    SLM,
    SSM
}
