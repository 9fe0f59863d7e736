package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MscoreServer {

    @Expose
    @SerializedName("url")
    private String url;

    public MscoreServer() {
    }

    public String getUrl() {
        return url;
    }

}
