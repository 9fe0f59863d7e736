package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Netstat {

    @Expose
    @SerializedName("slm")
    private com.v3d.equalcore.internal.configuration.server.model.slm.Slm slm;

    public Netstat() {
    }

    public com.v3d.equalcore.internal.configuration.server.model.slm.Slm getSlm() {
        return slm;
    }

}
