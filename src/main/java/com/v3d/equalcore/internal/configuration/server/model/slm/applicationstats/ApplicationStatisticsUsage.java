package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationStatisticsUsage {

    @Expose
    @SerializedName("refreshfull")
    private Integer refreshfull;
    @Expose
    @SerializedName("refreshidle")
    private Integer refreshidle;
    @Expose
    @SerializedName("others")
    private Integer others;

    public ApplicationStatisticsUsage() {
    }

    public Integer getRefreshFull() {
        return refreshfull;
    }

    public Integer getRefreshIdle() {
        return refreshidle;
    }

    public Integer getOthers() {
        return others;
    }

}
