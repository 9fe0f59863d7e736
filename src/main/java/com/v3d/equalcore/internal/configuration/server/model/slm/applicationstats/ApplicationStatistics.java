package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatistics {

    @Expose
    @SerializedName("slm")
    private com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationStatistics slm;

    public ApplicationStatistics() {
    }

    public com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationStatistics getSlm() {
        return slm;
    }

}
