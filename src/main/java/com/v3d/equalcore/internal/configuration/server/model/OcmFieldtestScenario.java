package com.v3d.equalcore.internal.configuration.server.model;

public class OcmFieldtestScenario {

    @Expose
    @SerializedName("gps")
    private Unk__OcmFieldtestScenario__Gps gps;
    @Expose
    @SerializedName("steps")
    private Unk__OcmFieldtestScenario__Steps steps;
    @Expose
    @SerializedName("iteration")
    private Integer iteration;
    @Expose
    @SerializedName("label")
    private String label;

    public OcmFieldtestScenario() {
    }

    public Unk__OcmFieldtestScenario__Gps getGps() {
        return gps;
    }

    public Unk__OcmFieldtestScenario__Steps getSteps() {
        return steps;
    }

    public Integer getIteration() {
        return iteration;
    }

    public String getLabel() {
        return label;
    }

    public static class Unk__OcmFieldtestScenario__Gps implements java.io.Serializable {
    }

    public static class Unk__OcmFieldtestScenario__Steps implements java.io.Serializable {
    }

}
