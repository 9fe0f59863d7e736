package com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats;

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
