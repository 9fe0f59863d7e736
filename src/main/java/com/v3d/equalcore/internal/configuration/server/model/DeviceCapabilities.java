package com.v3d.equalcore.internal.configuration.server.model;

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
