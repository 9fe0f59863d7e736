package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.SurveyTest;
import java.util.ArrayList;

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

    public Boolean isEnable() {
        return enable;
    }

    public void setEnable(Boolean value) {
        enable = value;
    }

    public Gps getGps() {
        return gps;
    }

    public void setGps(Gps value) {
        gps = value;
    }

    public void setRawdata(Boolean value) {
        rawdata = value;
    }

    public ArrayList<SurveyTest> getSurveyTest() {
        return surveytest;
    }

    public void setSurveyTest(ArrayList<SurveyTest> surveyTest) {
        surveytest = surveyTest;
    }

}
