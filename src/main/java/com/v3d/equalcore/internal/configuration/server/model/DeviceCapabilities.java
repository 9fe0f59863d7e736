package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceCapabilities {

    @Expose
    @SerializedName("spatialstreams")
    private Integer spatialstreams;
    @Expose
    @SerializedName("maximumbandwidth")
    private Integer maximumbandwidth;
    @Expose
    @SerializedName("rssidegradation")
    private RssiDegradation rssidegradation;

    public DeviceCapabilities() {
    }

    public Integer getSpatialStreams() {
        return spatialstreams;
    }

    public Integer getMaximumBandwidth() {
        return maximumbandwidth;
    }

    public RssiDegradation getRssiDegradation() {
        return rssidegradation;
    }

}
