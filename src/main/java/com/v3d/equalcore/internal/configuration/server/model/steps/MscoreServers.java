package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class MscoreServers {

    @Expose
    @SerializedName("servers")
    private ArrayList<MscoreServer> servers;

    public MscoreServers() {
    }

    public ArrayList<MscoreServer> getServers() {
        return servers;
    }

    public void setServers(ArrayList<MscoreServer> value) {
        servers = value;
    }

}
