package com.v3d.equalcore.internal.configuration.server.model;

public class OcmChainedtestScenario {

    @Expose
    @SerializedName("steps")
    private Steps steps;
    @Expose
    @SerializedName("surveytest")
    private Unk__OcmChainedtestScenario__SurveyTest surveytest;
    @Expose
    @SerializedName("gps")
    private Unk__OcmChainedtestScenario__Gps gps;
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

    public Unk__OcmChainedtestScenario__SurveyTest getSurveyTest() {
        return surveytest;
    }

    public Unk__OcmChainedtestScenario__Gps getGps() {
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

    public static class Unk__OcmChainedtestScenario__SurveyTest implements java.io.Serializable {
    }

    public static class Unk__OcmChainedtestScenario__Gps implements java.io.Serializable {
    }

}
