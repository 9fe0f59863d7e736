package com.v3d.equalcore.internal.configuration.server.model.slm;

import annotations.ConfigField;
import annotations.ConfigKey;

/**
 * Wrapper that reads the "slm" key into an SlmHandsFree.
 */
public class HandsFree {
    /**
     * Starts as an empty SlmHandsFree rather than null.
     */
    @ConfigKey("slm")
    @ConfigField
    private SlmHandsFree slm = new SlmHandsFree();

    public SlmHandsFree getSlm() {
        return this.slm;
    }
}
