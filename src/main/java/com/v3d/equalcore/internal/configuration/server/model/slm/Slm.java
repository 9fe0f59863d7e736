package com.v3d.equalcore.internal.configuration.server.model.slm;

public class Slm {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("rawdata")
    private Boolean rawdata;
    @Expose
    @SerializedName("surveytest")
    private ArrayList<SurveyTest> surveytest;

    public Slm() {
    }

    public void setEnable(Boolean value) {
        enable = value;
    }

    public void setGps(Gps value) {
        gps = value;
    }

    public void setRawdata(Boolean value) {
        rawdata = value;
    }

    public void setSurveyTest(ArrayList<SurveyTest> surveyTest) {
        surveytest = surveyTest;
    }

}
