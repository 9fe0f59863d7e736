package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatteryProtection {

    @Expose
    @SerializedName("threshold")
    private int threshold;
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("restartoncharge")
    private boolean restartoncharge;

    public BatteryProtection() {
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isRestartoncharge() {
        return restartoncharge;
    }

}
