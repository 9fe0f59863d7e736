package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.kpi3.AccessPolicy;

public class ServerConfiguration implements AccessPolicy {

    @Expose
    @SerializedName("configuration")
    private Configuration configuration;
    @Expose
    @SerializedName("protocol")
    private String protocol;
    @Expose
    @SerializedName("valid")
    private Boolean valid;
    @Expose
    @SerializedName("oneserviceenabled")
    private boolean oneserviceenabled;
    /** The file that this configuration was read from, when it was downloaded to a file. */
    public transient String mPath;
    /** When this configuration was received (ms), null when it was not downloaded. */
    public transient Long mConfigReceptionDate;

    public ServerConfiguration() {
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getProtocol() {
        return protocol;
    }

    public Boolean isValid() {
        return valid;
    }

    public boolean hasOneServiceEnabled() {
        return oneserviceenabled;
    }

}
