package com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitoredApplication {

    @Expose
    @SerializedName("regex")
    private String regex;
    @Expose
    @SerializedName("activity")
    private String activity;
    @Expose
    @SerializedName("surveyid")
    private int surveyid;

    public MonitoredApplication() {
    }

    public String getRegex() {
        return regex;
    }

    public String getActivity() {
        return activity;
    }

    public int getSurveyid() {
        return surveyid;
    }

}
