package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Step {

    @Expose
    @SerializedName("useractivity")
    private Boolean useractivity;

    public Step() {
    }

    public Boolean isUseractivity() {
        return useractivity;
    }

}
