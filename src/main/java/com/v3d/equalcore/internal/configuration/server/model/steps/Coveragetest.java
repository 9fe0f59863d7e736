package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coveragetest extends Step {

    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;

    public Coveragetest() {
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

}
