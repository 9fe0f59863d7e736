package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wifi {

    @Expose
    @SerializedName("ipaddress")
    private Boolean ipaddress;
    @Expose
    @SerializedName("internetserviceprovider")
    private Boolean internetserviceprovider;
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

    public Boolean hasIpAddress() {
        return ipaddress;
    }

    public Boolean hasInternetServiceProvider() {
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
