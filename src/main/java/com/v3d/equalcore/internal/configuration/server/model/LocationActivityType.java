package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationActivityType {

    @Expose
    @SerializedName("enable")
    private Boolean enable;

    public LocationActivityType() {
    }

    public Boolean isEnable() {
        return enable;
    }

}
