package com.v3d.equalcore.internal.configuration.server.model.slm.isho;

import annotations.ConfigField;
import annotations.ConfigKey;

public class IshoParams {
    /**
     * Both fields start off: duplicate is false and duplicatetime is 0 when the keys are absent.
     */
    @ConfigField
    @ConfigKey("duplicate")
    private boolean duplicate = false;
    @ConfigField
    @ConfigKey("duplicatetime")
    private int duplicatetime;

    public int getDuplicatetime() {
        return this.duplicatetime;
    }

    public boolean isDuplicate() {
        return this.duplicate;
    }
}
