package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OcmFieldtestScenario {

    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("iteration")
    private Integer iteration;
    @Expose
    @SerializedName("label")
    private String label;

    public OcmFieldtestScenario() {
    }

    public Gps getGps() {
        return gps;
    }

    public Steps getSteps() {
        return steps;
    }

    public Integer getIteration() {
        return iteration;
    }

    public String getLabel() {
        return label;
    }

}
