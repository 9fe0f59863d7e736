package com.v3d.equalcore.internal.configuration.server.model.survey;

public class Surveys {

    @Expose
    @SerializedName("survey")
    private ArrayList<Survey> survey;

    public Surveys() {
    }

    public void setSurvey(ArrayList<Survey> value) {
        survey = value;
    }

}
