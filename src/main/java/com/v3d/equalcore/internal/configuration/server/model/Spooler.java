package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Spooler {

    @Expose
    @SerializedName("interval")
    private int interval;

    public Spooler() {
    }

    public int getInterval() {
        return interval;
    }

}
