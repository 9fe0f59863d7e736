package com.v3d.equalcore.internal.configuration.server.model;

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
    private Unk__AdaptiveTimer__Maxiteration maxiteration;
    @Expose
    @SerializedName("default")
    private Unk__AdaptiveTimer__Default default;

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

    public Unk__AdaptiveTimer__Maxiteration getMaxiteration() {
        return maxiteration;
    }

    public Unk__AdaptiveTimer__Default getDefault() {
        return default;
    }

    public static class Unk__AdaptiveTimer__Maxiteration implements java.io.Serializable {
    }

    public static class Unk__AdaptiveTimer__Default implements java.io.Serializable {
    }

}
