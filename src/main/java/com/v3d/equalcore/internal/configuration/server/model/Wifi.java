package com.v3d.equalcore.internal.configuration.server.model;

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

}
