package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OcmChainedtestScenario {

    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("surveytest")
    private SurveyTest surveytest;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("spoolmode")
    private Integer spoolmode;
    @Expose
    @SerializedName("iteration")
    private Integer iteration;
    @Expose
    @SerializedName("duration")
    private Integer duration;
    @Expose
    @SerializedName("surveymode")
    private Integer surveymode;
    @Expose
    @SerializedName("label")
    private String label;

    public OcmChainedtestScenario() {
    }

    public Steps getSteps() {
        return steps;
    }

    public SurveyTest getSurveyTest() {
        return surveytest;
    }

    public Gps getGps() {
        return gps;
    }

    public Integer getSpoolmode() {
        return spoolmode;
    }

    public Integer getIteration() {
        return iteration;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getSurveymode() {
        return surveymode;
    }

    public String getLabel() {
        return label;
    }

}
