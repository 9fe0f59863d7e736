package com.v3d.equalcore.internal.configuration.server.model.mscore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mscore {

    @Expose
    @SerializedName("launcher")
    private Boolean launcher;
    @Expose
    @SerializedName("launchport")
    private int launchport;
    @Expose
    @SerializedName("posttimeout")
    private int posttimeout;

    public Mscore() {
    }

    public Boolean isLauncher() {
        return launcher;
    }

    public int getLaunchport() {
        return launchport;
    }

    public int getPosttimeout() {
        return posttimeout;
    }

}
