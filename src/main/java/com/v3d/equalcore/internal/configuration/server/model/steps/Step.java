package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Step {

    @Expose
    @SerializedName("useractivity")
    private boolean useractivity;

    public Step() {
    }

    public boolean isUseractivity() {
        return useractivity;
    }

    public void setUseractivity(boolean value) {
        useractivity = value;
    }

}
