package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsEnrichment {

    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("gateway")
    private String gateway;

    public SmsEnrichment() {
    }

    public boolean isEnable() {
        return enable;
    }

    public String getGateway() {
        return gateway;
    }

}
