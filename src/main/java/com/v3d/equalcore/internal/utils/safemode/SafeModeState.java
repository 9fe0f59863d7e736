package com.v3d.equalcore.internal.utils.safemode;

/**
 * Crash protection level of the agent.
 */
public enum SafeModeState {
    DISABLED,
    LIMITED_MODE,
    SAFE_MODE
}
