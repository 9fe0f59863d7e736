package com.v3d.equalcore.internal.configuration.server.model.steps;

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
