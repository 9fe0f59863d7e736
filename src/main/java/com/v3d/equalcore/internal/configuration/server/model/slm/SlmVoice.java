package com.v3d.equalcore.internal.configuration.server.model.slm;

public class SlmVoice extends Slm {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("voiceparams")
    private Unk__SlmVoice__Voiceparams voiceparams;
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

    public Unk__SlmVoice__Voiceparams getVoiceparams() {
        return voiceparams;
    }

    public List getSurveyTest() {
        return surveytest;
    }

    public Gps getGps() {
        return gps;
    }

    public static class Unk__SlmVoice__Voiceparams implements java.io.Serializable {
    }

}
