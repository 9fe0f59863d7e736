package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsVolume {

    @Expose
    @SerializedName("others")
    private Integer others;

    public ApplicationStatisticsVolume() {
    }

    public Integer getOthers() {
        return others;
    }

}
