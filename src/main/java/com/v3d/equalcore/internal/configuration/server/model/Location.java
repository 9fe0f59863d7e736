package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @Expose
    @SerializedName("interval")
    private int interval;
    @Expose
    @SerializedName("gps")
    private Gps gps;

    public Location() {
    }

    public int getInterval() {
        return interval;
    }

    public Gps getGps() {
        return gps;
    }

}
