package com.v3d.equalcore.internal.configuration.server.model;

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
