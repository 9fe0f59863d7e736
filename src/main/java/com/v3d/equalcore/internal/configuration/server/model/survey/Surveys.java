package com.v3d.equalcore.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Surveys {

    @Expose
    @SerializedName("survey")
    private ArrayList<Survey> survey;

    public Surveys() {
    }

    public ArrayList<Survey> getSurvey() {
        return survey;
    }

    public void setSurvey(ArrayList<Survey> value) {
        survey = value;
    }

}
