package com.v3d.equalcore.internal.configuration.server.model.steps;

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
