package com.v3d.equalcore.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Application {

    @Expose
    @SerializedName("slm")
    private com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationUsage slm;

    public Application() {
    }

    public com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationUsage getSlm() {
        return slm;
    }

}
