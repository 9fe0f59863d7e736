package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Scheduling {

    @Expose
    @SerializedName("period")
    private ArrayList<Period> period = new ArrayList<>();
    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    public Scheduling() {
    }

    public ArrayList<Period> getPeriod() {
        return period;
    }

    public void setPeriod(ArrayList<Period> value) {
        period = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

}
