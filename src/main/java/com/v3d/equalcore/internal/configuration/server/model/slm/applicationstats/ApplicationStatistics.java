package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

public class ApplicationStatistics {

    @Expose
    @SerializedName("slm")
    private Unk__ApplicationStatistics__Slm slm;

    public ApplicationStatistics() {
    }

    public Unk__ApplicationStatistics__Slm getSlm() {
        return slm;
    }

    public static class Unk__ApplicationStatistics__Slm implements java.io.Serializable {
    }

}
