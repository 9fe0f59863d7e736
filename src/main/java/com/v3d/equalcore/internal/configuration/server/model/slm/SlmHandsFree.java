package com.v3d.equalcore.internal.configuration.server.model.slm;

import annotations.ConfigField;
import annotations.ConfigKey;

import com.v3d.equalcore.internal.configuration.server.model.slm.handsfree.HandsFreeParams;

public class SlmHandsFree extends Slm {
    /**
     * Defaults to an empty HandsFreeParams, so the getter starts non-null, unlike the params in
     * SlmIsho.
     */
    @ConfigKey("handsfreeparams")
    @ConfigField
    private HandsFreeParams mHandsFreeParams = new HandsFreeParams();

    public HandsFreeParams getHandsFreeParams() {
        return this.mHandsFreeParams;
    }
}
