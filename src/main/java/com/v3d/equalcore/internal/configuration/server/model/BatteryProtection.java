package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatteryProtection {

    @Expose
    @SerializedName("threshold")
    private Integer threshold;
    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("restartoncharge")
    private Boolean restartoncharge;

    public BatteryProtection() {
    }

    public Integer getThreshold() {
        return threshold;
    }

    public Boolean isEnable() {
        return enable;
    }

    public Boolean isRestartoncharge() {
        return restartoncharge;
    }

}
