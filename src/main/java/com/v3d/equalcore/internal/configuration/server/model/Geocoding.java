package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geocoding {

    @Expose
    @SerializedName("enable")
    private Boolean enable;
    @Expose
    @SerializedName("timeout")
    private int timeout;

    public Geocoding() {
    }

    public Boolean isEnable() {
        return enable;
    }

    public int getTimeout() {
        return timeout;
    }

}
