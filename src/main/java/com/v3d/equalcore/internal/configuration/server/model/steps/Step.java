package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Step {

    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;

    public Step() {
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

    public void setUseractivity(Boolean value) {
        useractivity = value;
    }

}
