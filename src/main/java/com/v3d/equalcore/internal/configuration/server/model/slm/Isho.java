package com.v3d.equalcore.internal.configuration.server.model.slm;

import annotations.ConfigField;
import annotations.ConfigKey;

/**
 * Wrapper that reads the "slm" key into an SlmIsho.
 */
public class Isho {
    /**
     * Starts as an empty SlmIsho rather than null.
     */
    @ConfigKey("slm")
    @ConfigField
    private SlmIsho slm = new SlmIsho();

    public SlmIsho getSlm() {
        return this.slm;
    }
}
