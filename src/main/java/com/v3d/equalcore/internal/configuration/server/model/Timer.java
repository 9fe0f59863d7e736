package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timer {

    @Expose
    @SerializedName("time")
    private int time;

    public Timer() {
    }

    public int getTime() {
        return time;
    }

}
