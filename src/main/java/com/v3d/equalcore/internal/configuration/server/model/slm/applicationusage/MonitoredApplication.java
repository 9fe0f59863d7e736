package com.v3d.equalcore.internal.configuration.server.model.slm.applicationusage;

public class MonitoredApplication {

    @Expose
    @SerializedName("regex")
    private Unk__MonitoredApplication__Regex regex;
    @Expose
    @SerializedName("activity")
    private Unk__MonitoredApplication__Activity activity;
    @Expose
    @SerializedName("surveyid")
    private Unk__MonitoredApplication__Surveyid surveyid;

    public MonitoredApplication() {
    }

    public Unk__MonitoredApplication__Regex getRegex() {
        return regex;
    }

    public Unk__MonitoredApplication__Activity getActivity() {
        return activity;
    }

    public Unk__MonitoredApplication__Surveyid getSurveyid() {
        return surveyid;
    }

    public static class Unk__MonitoredApplication__Regex implements java.io.Serializable {
    }

    public static class Unk__MonitoredApplication__Activity implements java.io.Serializable {
    }

    public static class Unk__MonitoredApplication__Surveyid implements java.io.Serializable {
    }

}
