package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pause extends Step {

    @Expose
    @SerializedName("period")
    private int period;

    public Pause() {
    }

    public int getPeriod() {
        return period;
    }

}
