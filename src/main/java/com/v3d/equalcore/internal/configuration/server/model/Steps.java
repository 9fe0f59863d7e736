package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.steps.Step;
import java.util.ArrayList;

public class Steps {

    @Expose
    @SerializedName("steps")
    private ArrayList<Step> steps;

    public Steps() {
    }

    public ArrayList<Step> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<Step> value) {
        steps = value;
    }

}
