package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdaptiveTimer {

    @Expose
    @SerializedName("min")
    private Integer min;
    @Expose
    @SerializedName("max")
    private Integer max;
    @Expose
    @SerializedName("distance")
    private Integer distance;
    @Expose
    @SerializedName("maxiteration")
    private Integer maxiteration;
    @Expose
    @SerializedName("default")
    private Integer defaultValue;
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;
    @Expose
    @SerializedName("delay")
    private Unk__AdaptiveTimer__Delay delay;

    public AdaptiveTimer() {
    }

    public Integer getMin() {
        return min;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getMaxiteration() {
        return maxiteration;
    }

    public Integer getDefault() {
        return defaultValue;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public Unk__AdaptiveTimer__Delay getDelay() {
        return delay;
    }

    public static class Unk__AdaptiveTimer__Delay implements java.io.Serializable {
    }

}
