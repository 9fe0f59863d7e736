package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import java.util.List;

public class SlmVoice extends Slm {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("voiceparams")
    private Voiceparams voiceparams;
    @Expose
    @SerializedName("surveytest")
    private List surveytest;
    @Expose
    @SerializedName("gps")
    private Gps gps;

    public SlmVoice() {
    }

    public Boolean isEnable() {
        return enable;
    }

    public Voiceparams getVoiceparams() {
        return voiceparams;
    }

    public List getSurveyTest() {
        return surveytest;
    }

    public Gps getGps() {
        return gps;
    }

}
