package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comlink {

    @Expose
    @SerializedName("interval")
    private int interval;

    public Comlink() {
    }

    public int getInterval() {
        return interval;
    }

}
