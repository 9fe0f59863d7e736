package com.v3d.equalcore.internal.configuration.server.model.slm.handsfree;

import annotations.ConfigField;
import annotations.ConfigKey;

public class HandsFreeParams {
    @ConfigField
    @ConfigKey("interval")
    private int interval;
    /**
     * The config key is "technology_detail" while the field is technodetail.
     */
    @ConfigField
    @ConfigKey("technology_detail")
    private int technodetail;
    /**
     * Defaults to 1 when not configured, whereas interval and technodetail default to 0.
     */
    @ConfigField
    @ConfigKey("usage_duration")
    private int mUsageDuration = 1;

    public int getInterval() {
        return this.interval;
    }

    public int getTechnodetail() {
        return this.technodetail;
    }

    public int getUsageDuration() {
        return this.mUsageDuration;
    }
}
