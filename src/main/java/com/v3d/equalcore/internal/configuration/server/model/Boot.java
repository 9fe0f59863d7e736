package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Boot {

    @Expose
    @SerializedName("location")
    private Location location = new Location();

    public Boot() {
    }

    public Location getLocation() {
        return location;
    }

}
