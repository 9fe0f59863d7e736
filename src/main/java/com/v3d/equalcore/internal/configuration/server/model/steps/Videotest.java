package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Videotest extends Step {

    @Expose
    @SerializedName("provider")
    private Integer provider;
    @Expose
    @SerializedName("videoid")
    private String videoid;
    @Expose
    @SerializedName("timeout")
    private int timeout;

    public Videotest() {
    }

    public Integer getProvider() {
        return provider;
    }

    public String getVideoid() {
        return videoid;
    }

    public int getTimeout() {
        return timeout;
    }

}
