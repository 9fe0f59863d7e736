package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wifi {

    @Expose
    @SerializedName("ipaddress")
    private boolean ipaddress;
    @Expose
    @SerializedName("internetserviceprovider")
    private boolean internetserviceprovider;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("cacheduration")
    private Long cacheduration;
    @Expose
    @SerializedName("devicecapabilities")
    private DeviceCapabilities devicecapabilities;

    public Wifi() {
    }

    public boolean hasIpAddress() {
        return ipaddress;
    }

    public boolean hasInternetServiceProvider() {
        return internetserviceprovider;
    }

    public String getUrl() {
        return url;
    }

    public Long getCacheDuration() {
        return cacheduration;
    }

    public DeviceCapabilities getDeviceCapabilities() {
        return devicecapabilities;
    }

}
