package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Pause extends Step {

    @Expose
    @SerializedName("period")
    private Unk__Pause__Period period;

    public Pause() {
    }

    public Unk__Pause__Period getPeriod() {
        return period;
    }

    public static class Unk__Pause__Period implements java.io.Serializable {
    }

}
