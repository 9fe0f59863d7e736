package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coverage {

    @Expose
    @SerializedName("slm")
    private com.v3d.equalcore.internal.configuration.server.model.slm.SlmCoverage slm;

    public Coverage() {
    }

    public com.v3d.equalcore.internal.configuration.server.model.slm.SlmCoverage getSlm() {
        return slm;
    }

}
