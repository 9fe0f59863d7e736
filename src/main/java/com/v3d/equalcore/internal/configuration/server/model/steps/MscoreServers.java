package com.v3d.equalcore.internal.configuration.server.model.steps;

public class MscoreServers {

    @Expose
    @SerializedName("servers")
    private ArrayList<MscoreServer> servers;

    public MscoreServers() {
    }

    public void setServers(ArrayList<MscoreServer> value) {
        servers = value;
    }

}
