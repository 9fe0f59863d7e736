package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pingtest extends Step {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("timeout")
    private int timeout;

    public Pingtest() {
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }

}
