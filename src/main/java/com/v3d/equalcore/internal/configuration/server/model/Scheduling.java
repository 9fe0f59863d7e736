package com.v3d.equalcore.internal.configuration.server.model;

public class Scheduling {

    @Expose
    @SerializedName("period")
    private ArrayList period;
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    public Scheduling() {
    }

    public ArrayList getPeriod() {
        return period;
    }

    public void setPeriod(ArrayList value) {
        period = value;
    }

    public void setEnabled(Boolean value) {
        enabled = value;
    }

}
