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
    private int spoolmode;
    @Expose
    @SerializedName("iteration")
    private int iteration;
    @Expose
    @SerializedName("duration")
    private int duration;
    @Expose
    @SerializedName("surveymode")
    private int surveymode;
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

    public int getSpoolmode() {
        return spoolmode;
    }

    public int getIteration() {
        return iteration;
    }

    public int getDuration() {
        return duration;
    }

    public int getSurveymode() {
        return surveymode;
    }

    public String getLabel() {
        return label;
    }

}
